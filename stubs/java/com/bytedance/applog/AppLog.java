package com.bytedance.applog;

import android.content.Context;

/** Stand-in for the AppLog analytics SDK (not served): init keeps the settings; nothing is sent anywhere. */
public final class AppLog {
    private static InitConfig config;

    private AppLog() {
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }
}
