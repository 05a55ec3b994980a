package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle ad SDK (not served): init answers success on the main thread when an app id is
 * given, else fail.
 */
public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    /** The ad manager the ad layer's Pangle adapters load through. */
    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only the app id is checked, since the config builder drops every other setting.
            if (config.appId == null || config.appId.isEmpty()) {
                callback.fail(4000, "appId is empty");
            } else {
                callback.success();
            }
        });
    }
}
