/** Stand-in for the MIIT/MSA device identifier SDK (not served): the identifiers handed to the listener. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
