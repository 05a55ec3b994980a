/*
 * Gets the tracker instance for the application and compares the front activity's simple class
 * name, so activities with the same simple name in different packages both match.
 */
package com.jq.ads.utils;

import android.app.Application;
import android.content.Context;

/**
 * Activity state as the app's ActivityTracker has recorded it.
 */
public class ActivityUtil {

    /** True when the activity in front is resumed and has this simple class name. */
    public static boolean isActivityShowing(Context context, String simpleName) {
        ActivityTracker tracker = ActivityTracker.getInstance((Application) context.getApplicationContext());
        return tracker.isResumed() && tracker.getActivity().getClass().getSimpleName().equals(simpleName);
    }
}
