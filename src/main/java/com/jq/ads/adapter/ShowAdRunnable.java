/*
 * Shows the adapter's splash ad inside the layout captured by the parent runnable, reading both
 * through that parent.
 */
package com.jq.ads.adapter;

class ShowAdRunnable implements Runnable {
    final ShowOnUiRunnable parent;

    ShowAdRunnable(ShowOnUiRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.cache.splashAd.showAd(parent.layout);
    }
}
