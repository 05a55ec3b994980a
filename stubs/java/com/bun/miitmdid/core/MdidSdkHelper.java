/**
 * Stand-in for the MIIT/MSA device identifier SDK (not served): the call that starts it. Like a device
 * that supports the service, it answers at once with identifiers made on first use and kept on the device
 * (a file of the stand-in's own), so the same device always gives the same OAID.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    /**
     * Returns nothing here, unlike the MSA SDK, whose InitSdk returns a result code for the caller
     * to check.
     */
    public static void InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        final SharedPreferences ids = context.getSharedPreferences("msa_device_ids", Context.MODE_PRIVATE);
        listener.OnSupport(true, new IdSupplier() {
            public String getOAID() {
                return id(ids, "oaid");
            }

            public String getVAID() {
                return id(ids, "vaid");
            }

            public String getAAID() {
                return id(ids, "aaid");
            }
        });
    }

    private static String id(SharedPreferences ids, String name) {
        String id = ids.getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            ids.edit().putString(name, id).commit();
        }
        return id;
    }
}
