// Stand-in for the MSA OAID device-id SDK: the device is not supported, so no supplier is ever made.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
