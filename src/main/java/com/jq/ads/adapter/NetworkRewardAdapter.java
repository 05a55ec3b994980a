/*
 * Routes reward video loading and showing either through a ScreenAdEvents.Part set by the subclass
 * or through overridden requestAd and showLoadedAd, and implements the ScreenAdEvents callbacks.
 * Each event is logged or reported and then handed to the RewardVideoListener from the latest
 * loadAd or showAd call. showAd must follow a successful load, because it only plays what the
 * subclass stored.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;

/**
 * A reward video: load, show and the events it reports, shared by the networks' adapters. The
 * subclass sets screenAd (BaiduScreenAd, CatScreenAd) or overrides requestAd and showLoadedAd; in
 * live mode (loadMode 0) it shows as soon as it has loaded.
 */
abstract class NetworkRewardAdapter extends BaseRewardVideoAdapter implements ScreenAdEvents {
    private RewardVideoListener listener;
    ScreenAdEvents.Part screenAd;

    NetworkRewardAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAd(Activity activity, RewardVideoListener listener) {
        this.activity = activity;
        this.listener = listener;
        requestAd();
    }

    @Override
    public void loadAndShow(Activity activity, RewardVideoListener listener) {
        // Only loads; the show then follows from loaded when loadMode is 0, so in other modes
        // nothing plays on its own.
        loadAd(activity, listener);
    }

    @Override
    public void showAd(Activity activity, RewardVideoListener listener) {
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
        listener.onAdLoaded();
        if (loadMode == 0) {
            showLoadedAd();
        }
    }

    @Override
    public void failed(String msg) {
        AdLog.log(msg);
        reportError(msg);
        // Failures reach the caller through onAdFailed, the reward listener's error method.
        listener.onAdFailed(msg);
    }

    @Override
    public void shown() {
        reportShow();
        listener.onAdShow();
    }

    @Override
    public void clicked() {
        reportClick();
        listener.onADClicked();
    }

    @Override
    public void completed() {
        listener.onVideoComplete();
    }

    @Override
    public void closed() {
        listener.onAdClose();
    }
}
