/*
 * getOaid starts the identifier SDK with a new IdentifierListener and returns at once. The ids
 * arrive later through OnSupport, so callers must wait for the callback rather than read the cache
 * right after the call.
 */
package com.jq.ads.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.jq.ads.prefs.SweeperCache;

/**
 * Asks the MIIT identifier SDK for the OAID. Its listener (IdentifierListener) caches a non-empty OAID
 * under "oaid" and hands it to callback.
 */
public class OaidUtil {

    public static void getOaid(Context context, StringCallback callback) {
        MdidSdkHelper.InitSdk(context, true, new IdentifierListener(callback));
    }

    /**
     * Receives the identifier result and hands the OAID to listener.
     */
    static class IdentifierListener implements IIdentifierListener{
        final StringCallback listener;

        IdentifierListener(StringCallback listener) {
            this.listener = listener;
        }

        /**
         * This runs whether supported is true or false; the flag does not stop the ids being read
         * or the OAID being passed on.
         */
        @Override
        public void OnSupport(boolean supported, IdSupplier idSupplier) {
            // A null supplier ends here, so listener is never called for that result.
            if (idSupplier == null) {
                return;
            }

            String oaid = idSupplier.getOAID();
            String vaid = idSupplier.getVAID();
            String aaid = idSupplier.getAAID();
            // Only a non-empty OAID is cached; listener still receives an empty or null one.
            if (!TextUtils.isEmpty(oaid)) {
                SweeperCache.getDefault().putString("oaid", oaid, true);
            }

            // The cache write above happens even when no callback was given.
            if (listener == null) {
                return;
            }

            listener.onResult(oaid);

            new StringBuilder().append("support: ").append(supported ? "true" : "false").append("\n")
                    .append("OAID: ").append(oaid).append("\n")
                    .append("VAID: ").append(vaid).append("\n")
                    .append("AAID: ").append(aaid).append("\n")
                    .toString();
        }
    }
}
