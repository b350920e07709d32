/* Stand-in for the MSA device-id (OAID) SDK, which no registry serves: gives the device ids. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
