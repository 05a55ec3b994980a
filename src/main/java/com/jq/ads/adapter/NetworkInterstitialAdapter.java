/*
 * Routes interstitial loading and showing either through a ScreenAdEvents.Part set by the subclass
 * or through overridden requestAd and showLoadedAd, and implements the ScreenAdEvents callbacks.
 * Each event is logged or reported and then handed to the InterstitialListener from the latest
 * load or show call. load must come before show, because show only displays what the subclass
 * already loaded.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.jq.ads.model.AdItemEntity;

/**
 * An interstitial: load, show and the events it reports, shared by the networks' adapters. The
 * subclass sets screenAd (TtScreenAd, CatScreenAd) or overrides requestAd and showLoadedAd; in live
 * mode (loadMode 0) it shows as soon as it has loaded.
 */
abstract class NetworkInterstitialAdapter extends BaseInterstitialProvider implements ScreenAdEvents {
    private InterstitialListener listener;
    ScreenAdEvents.Part screenAd;

    NetworkInterstitialAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAndShow(Activity activity, InterstitialListener listener) {
        this.activity = activity;
        // activity is set only here and in show; load alone keeps the one from the constructor or
        // an earlier call.
        load(listener);
    }

    @Override
    public void load(InterstitialListener listener) {
        this.listener = listener;
        requestAd();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup, InterstitialListener listener) {
        this.activity = activity;
        this.listener = listener;
        showLoadedAd();
    }

    /** Loads the ad; by default through screenAd. */
    void requestAd() {
        // A subclass that neither sets screenAd nor overrides this gets a NullPointerException
        // here.
        screenAd.load();
    }

    /** Shows the loaded ad; by default through screenAd. */
    void showLoadedAd() {
        screenAd.show();
    }

    @Override
    public void loaded() {
        AdLog.log(tag + "加载成功 " + adItem);
        reportLoaded();
        listener.onLoaded();
        // With any other loadMode, nothing shows until the caller calls show after onLoaded.
        if (loadMode == 0) {
            showLoadedAd();
        }
    }

    @Override
    public void failed(String msg) {
        AdLog.log(msg);
        reportError(msg);
        listener.onError(msg);
    }

    @Override
    public void shown() {
        reportShow();
        listener.onAdShow();
    }

    @Override
    public void clicked() {
        reportClick();
        listener.onAdClicked();
    }

    @Override
    public void completed() {
        // Completion is only logged, because InterstitialListener has no completion callback.
        AdLog.log(tag + "播放完成");
    }

    @Override
    public void closed() {
        listener.onAdDismiss();
    }
}
