/*
 * Starts an intent from any context and swallows any start failure after printing it.
 */
package com.jq.ads.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the screens shown outside the app; from a non-activity context they open in a new task.
 */
public class ActivityLauncher {

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android requires this flag when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
