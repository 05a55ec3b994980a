package com.jq.ads.utils;

import android.app.Activity;
import android.app.Application;

public class ActivityTracker {

    static ActivityTracker instance;

    private ActivityTracker(Application app) {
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

    public Activity getActivity() {
        return activity;
    }
}
