/*
 * Holds the listener and container for the current request and passes subclass events on to
 * reporting and AdCallback calls. loadAd clears container so that loaded stops after notifying.
 * show sets it so that loaded goes on to showLoadedAd. renderAd skips the request and shows what a
 * preload stored. Every entry point overwrites listener, so events of an earlier request go to the
 * newest caller.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.jq.ads.model.AdItemEntity;

/**
 * A network's express (feed) ad: loadAd preloads it (no container), show loads it into the
 * container, renderAd puts a preloaded one there. The subclass requests and shows its network's
 * ad and passes the events to loaded, failed, shown, clicked and closed.
 */
abstract class NetworkExpressRenderer extends BaseAdProvider {
    AdCallback listener;
    ViewGroup container;

    NetworkExpressRenderer(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAd(AdCallback listener, int widthDp, int heightDp) {
        this.listener = listener;
        // A null container marks a preload: loaded notifies without showing, and subclasses check
        // it to tell a preload from a display.
        this.container = null;
        requestAd();
    }

    @Override
    public void show(Activity activity, ViewGroup container, int widthDp, int heightDp, AdCallback listener) {
        this.activity = activity;
        this.listener = listener;
        this.container = container;
        requestAd();
    }

    @Override
    public void renderAd(ViewGroup container, Activity activity, AdCallback listener) {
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
        listener.onAdLoaded();
        // For example, show followed by a load success gives onAdLoaded and then showLoadedAd;
        // loadAd followed by a load success stops after onAdLoaded.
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
        listener.onAdShow();
    }

    void clicked() {
        reportClick();
        listener.onAdClicked();
    }

    /**
     * A close is not reported; it is only passed to the listener.
     */
    void closed() {
        listener.onAdDismiss();
    }
}
