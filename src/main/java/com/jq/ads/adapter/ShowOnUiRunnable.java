/*
 * Holds an adapter, activity and layout so the splash ad can be shown later; running it hands the
 * showing to the UI thread.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

class ShowOnUiRunnable implements Runnable {
    final GdtSplashAdapter cache;
    final Activity activity;
    final FrameLayout layout;

    ShowOnUiRunnable(GdtSplashAdapter cache, Activity activity, FrameLayout layout) {
        this.cache = cache;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void run() {
        // Android views may only be changed on the UI thread, so the showing is posted there
        // whatever thread calls run.
        activity.runOnUiThread(new ShowAdRunnable(this));
    }
}
