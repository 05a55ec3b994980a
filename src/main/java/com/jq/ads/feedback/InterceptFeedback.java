/*
 * Looks up a config entry by key and, when its switch is 1, registers a one-shot lifecycle watcher
 * on the application that finishes the first other activity whose class name contains "feedback".
 * The watcher removes itself either then or when the given activity is destroyed, so it lives at
 * most as long as that activity.
 */
package com.jq.ads.feedback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.jq.ads.adapter.AdLog;
import com.jq.ads.model.ControlConfigBean;
import com.jq.ads.utils.ControlConfigHelper;

import java.util.Locale;

/**
 * Keeps a network's feedback page from opening over a showing ad: when the config key is
 * switched on, the next feedback activity started after the ad's activity is closed at once.
 */
public class InterceptFeedback {
    static final String DISLIKE_KEY = "intercept_dislike_feedback";

    public static void interceptFeedbackPage(Activity activity, String key, String slotId, String extraId) {
        ControlConfigBean.ConfBean conf = ControlConfigHelper.getConfigByKey(key);
        // A missing config or any switch value other than 1 leaves nothing registered.
        if (activity == null || conf == null || conf.getSwitchs() != 1) {
            return;
        }
        AdLog.log("拦截反馈页 " + key + " " + slotId + " " + extraId);
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                // The match is case-insensitive on the full class name, so a package name
                // containing the word also matches.
                if (a != activity && a.getClass().getName().toLowerCase(Locale.ROOT).contains("feedback")) {
                    // Unregistering before finishing means only the first match is closed.
                    app.unregisterActivityLifecycleCallbacks(this);
                    a.finish();
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Without this, a watcher whose activity closed with no feedback page would stay
                // registered on the application.
                if (a == activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    /** The dislike view of a feed ad in container opens the same kind of feedback page. */
    public static void interceptDislikeView(Activity activity, ViewGroup container, String slotId, String extraId) {
        interceptFeedbackPage(activity, DISLIKE_KEY, slotId, extraId);
    }
}
