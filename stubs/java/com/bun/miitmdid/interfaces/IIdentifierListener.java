/** Stand-in for the MIIT/MSA device identifier SDK (not served): the listener that receives the result. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier idSupplier);
}
