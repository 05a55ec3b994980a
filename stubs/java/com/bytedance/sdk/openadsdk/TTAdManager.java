package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle (TT) ad SDK (not served): the ad manager TTAdSdk hands out. */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
