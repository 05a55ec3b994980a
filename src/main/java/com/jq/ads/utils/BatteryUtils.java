/*
 * Passing a null receiver to registerReceiver registers nothing and returns the last battery
 * broadcast. The level is scaled to percent, so level 45 with scale 50 gives 90. A scale of 0 or
 * less returns the raw level.
 */
package com.jq.ads.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery level from the sticky battery broadcast.
 */
public class BatteryUtils {

    /** Level in percent, or 0 when the system has not reported one. */
    public static int getBatteryLevel(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return 0;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? level * 100 / scale : level;
    }
}
