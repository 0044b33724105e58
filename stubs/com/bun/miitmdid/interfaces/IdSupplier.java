// Stand-in for the MSA SDK (the device's OAID service, not served): hands over the device's OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
