/*
 * Runnable posted with a delay by GdtFullScreenVideoAd.show. When it runs, it moves the actual
 * display onto the activity's UI thread through UiThreadShowTask, which reads the ad and activity
 * held here.
 */
package com.jq.ads.adapter;

import android.app.Activity;

class DelayedShowTask implements Runnable {
    final GdtFullScreenVideoAd ad;
    final Activity activity;

    DelayedShowTask(GdtFullScreenVideoAd ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new UiThreadShowTask(this));
    }
}
