/*
 * Runs on the activity's UI thread and displays the GDT ad captured by DelayedShowTask.
 */
package com.jq.ads.adapter;

class UiThreadShowTask implements Runnable {
    final DelayedShowTask delayedTask;

    UiThreadShowTask(DelayedShowTask task) {
        this.delayedTask = task;
    }

    @Override
    public void run() {
        delayedTask.ad.fullScreenAd.showFullScreenAD(delayedTask.activity);
    }
}
