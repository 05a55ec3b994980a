package com.jq.ads.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * Asks the MIIT identifier SDK for the OAID. Its listener (OaidUtil$1) caches a non-empty OAID under
 * "oaid" and hands it to callback. No anonymous class here: OaidUtil$1 is that listener's own file.
 */
public class OaidUtil {

    public static void getOaid(Context context, StringCallback callback) {
        MdidSdkHelper.InitSdk(context, true, new OaidUtil$1(callback));
    }
}
