/*
 * Routes the three splash entry points through forwarding methods to empty hooks. loadAd goes to
 * loadFromCache, loadAndShow goes through showFullScreen to loadSplashAd, and show goes through
 * showIn to loadSplashAdInLayout. Overriding a middle method bypasses the hook after it, as
 * GdtSplashAdapter does with showFullScreen and showIn.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jq.ads.model.AdItemEntity;

/**
 * Splash stages: loadAd preloads for the cache, loadAndShow loads into a container, show puts a
 * preloaded ad into one. Adapters override these names or loadFromCache, showFullScreen /
 * loadSplashAd and showIn / loadSplashAdInLayout, which the callers' names forward to.
 */
public class BaseSplashAdapter extends AdAdapterBase {
    public BaseSplashAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    public void loadAd(AdEventCallback callback) {
        loadFromCache(callback);
    }

    /**
     * Does nothing by default, so the callback never fires unless a subclass overrides this or
     * loadAd.
     */
    public void loadFromCache(AdEventCallback callback) {
    }

    public void loadAndShow(Activity activity, FrameLayout container, AdEventCallback callback) {
        showFullScreen(activity, container, callback);
    }

    public void showFullScreen(Activity activity, FrameLayout container, AdEventCallback callback) {
        loadSplashAd(activity, container, callback);
    }

    public void loadSplashAd(Activity activity, FrameLayout container, AdEventCallback callback) {
    }

    /**
     * Takes the container before the activity, the reverse of loadAndShow's order.
     */
    public void show(FrameLayout container, Activity activity, AdEventCallback callback) {
        showIn(container, activity, callback);
    }

    public void showIn(FrameLayout container, Activity activity, AdEventCallback callback) {
        loadSplashAdInLayout(container, activity, callback);
    }

    public void loadSplashAdInLayout(FrameLayout container, Activity activity, AdEventCallback callback) {
    }
}
