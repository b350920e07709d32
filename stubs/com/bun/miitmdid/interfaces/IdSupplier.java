package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA device-id (OAID) SDK, which no registry serves: gives the device ids. */
public interface IdSupplier {
    String getOAID();
}
