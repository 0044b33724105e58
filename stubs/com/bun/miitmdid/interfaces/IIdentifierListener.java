// Stand-in for the MSA SDK (the device's OAID service, not served): hears whether the device
// supports the ids and, if so, their supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
