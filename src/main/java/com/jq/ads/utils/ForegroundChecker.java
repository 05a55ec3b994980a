/*
 * getMyMemoryState fills in the importance of the calling process. Only IMPORTANCE_FOREGROUND
 * counts, so a process that is merely visible returns false.
 */
package com.jq.ads.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Whether this app's process is the one the user sees.
 */
public class ForegroundChecker {

    public static boolean isAppInForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
