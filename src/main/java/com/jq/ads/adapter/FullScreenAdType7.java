package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;

/**
 * Cat (platform "7") full-screen ad (CatScreenAd); in live mode it shows once loaded.
 */
public class FullScreenAdType7 extends BaseFullScreenAdProvider implements ScreenAdEvents {
    private FullScreenAdListener listener;
    private final CatScreenAd screenAd = new CatScreenAd(this, this, false);

    public FullScreenAdType7(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAndShow(Activity activity, FullScreenAdListener listener) {
        this.activity = activity;
        load(activity, listener);
    }

    @Override
    public void load(Activity activity, FullScreenAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        requestAd();
    }

    @Override
    public void show(Activity activity, FullScreenAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        showLoadedAd();
    }

    private void requestAd() {
        screenAd.load();
    }

    private void showLoadedAd() {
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
        listener.onAdError(msg);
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
