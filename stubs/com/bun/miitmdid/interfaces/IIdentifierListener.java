// Stand-in for the MSA OAID device-id SDK: told "not supported" with no id supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
