/* Stand-in for the MSA OAID SDK (device ids); written from its callers, not the real library. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
