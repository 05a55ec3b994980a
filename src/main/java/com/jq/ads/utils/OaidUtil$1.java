package com.jq.ads.utils;

import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.jq.ads.prefs.SweeperCache;

/**
 * Receives the identifier result and hands the OAID to listener.
 */
class OaidUtil$1 implements IIdentifierListener{
    final StringCallback listener;

    OaidUtil$1(StringCallback listener) {
        this.listener = listener;
    }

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
            SweeperCache.getDefault().putString2("oaid", oaid, true);
        }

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
