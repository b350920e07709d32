package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA device-id (OAID) SDK, which no registry serves: told whether ids are supported. */
public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
