/*
 * Keeps a process-wide record of the most recently created or resumed activity and whether it is
 * in front. Lifecycle callbacks feed this record; they are registered on the Application once, on
 * the first getInstance call.
 */
package com.jq.ads.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker {

    static ActivityTracker instance;

    private ActivityTracker(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                activity = a;
            }

            @Override
            public void onActivityResumed(Activity a) {
                activity = a;
                resumed = true;
            }

            @Override
            public void onActivityPaused(Activity a) {
                // Only the recorded activity clears the flag: if B resumes before A pauses, A's
                // pause leaves resumed true for B.
                if (a == activity) {
                    resumed = false;
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Clearing the reference makes isResumed false and getActivity null until another
                // activity is created or resumed.
                if (a == activity) {
                    activity = null;
                }
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    /**
     * Later calls return the first instance and ignore their argument.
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
