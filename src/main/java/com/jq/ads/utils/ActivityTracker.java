package com.jq.ads.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker {

    static ActivityTracker instance;

    private ActivityTracker(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { activity = a; }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { activity = a; resumed = true; }
            public void onActivityPaused(Activity a) { if (a == activity) resumed = false; }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle out) { }
            public void onActivityDestroyed(Activity a) { if (a == activity) activity = null; }
        });
    }

    /**
     * The first call creates the single instance. Later calls return it and ignore their app
     * argument.
     */
    public static ActivityTracker getInstance(Application app) {
        if (instance == null) {
            instance = new ActivityTracker(app);
        }

        return instance;
    }


    private Activity activity;
    private boolean resumed;

    /** True while the recorded activity is resumed (in front). */
    public boolean isResumed() {
        return activity != null && resumed;
    }

    public Activity getActivity() {
        return activity;
    }
}
