/*
 * Conversions scale by the display density and round to the nearest int: dp2px(16) at density 2.75
 * gives 44, and px2dp(1080) at density 3.0 gives 360.
 */
package com.jq.ads.utils;

import android.app.Activity;
import android.content.Context;

/**
 * dp/px conversions at the display's density, and whether an activity can still show anything.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp2pxFloat(context, dp));
    }

    public static float dp2pxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int px2dp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static boolean isAvailable(Activity activity) {
        // An activity destroyed without finish() reports isFinishing as false, so isDestroyed is
        // checked as well.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
