/*
 * Stand-in for the MSA device-id (OAID) SDK, which no registry serves: told whether ids are
 * supported.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
