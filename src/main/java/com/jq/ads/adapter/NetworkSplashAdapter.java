/*
 * Splash base whose entry points only store the activity, listener and container and then hand off
 * to the subclass's requestAd or showLoadedAd; the subclass reports back through the event
 * methods, which report and forward to the listener.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jq.ads.model.AdItemEntity;

/**
 * A network's splash: loadAd preloads it (no container), loadAndShow loads it into the container,
 * show puts a preloaded one there. The subclass requests and shows its network's ad and passes the
 * events to loaded, failed, shown, clicked and closed.
 */
abstract class NetworkSplashAdapter extends BaseSplashAdapter {
    /**
     * Read by every event method, so an entry point must set it before the subclass reports
     * anything.
     */
    AdEventCallback listener;
    FrameLayout container;

    NetworkSplashAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAd(AdEventCallback listener) {
        this.listener = listener;
        // Null here means loaded will not show, even when an earlier loadAndShow left a container
        // behind.
        this.container = null;
        requestAd();
    }

    @Override
    public void loadAndShow(Activity activity, FrameLayout container, AdEventCallback listener) {
        this.activity = activity;
        this.listener = listener;
        this.container = container;
        requestAd();
    }

    @Override
    public void show(FrameLayout container, Activity activity, AdEventCallback listener) {
        this.activity = activity;
        this.listener = listener;
        this.container = container;
        showLoadedAd();
    }

    abstract void requestAd();

    abstract void showLoadedAd();

    void loaded() {
        AdLog.log(tag + "加载成功 " + adItem);
        reportLoaded();
        listener.onADLoaded(0L);
        // Only loadAndShow leaves a container set, so only that path shows right after loading.
        if (container != null) {
            showLoadedAd();
        }
    }

    void failed(String msg) {
        AdLog.log(msg);
        reportError(msg);
        listener.onAdError(msg);
    }

    void shown() {
        reportShow();
        listener.onADPresent();
        // One show report fires both present and exposure, in this order.
        listener.onADExposure();
    }

    void clicked() {
        reportClick();
        listener.onADClicked();
    }

    void closed() {
        listener.onADDismissed();
    }
}
