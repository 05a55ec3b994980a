package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;

/**
 * Baidu (platform "3") reward video (BaiduScreenAd); in live mode it shows once loaded.
 */
public class RewardAdapterType3 extends BaseAdapter2 implements ScreenAdEvents {
    private AdEventListener listener;
    private final BaiduScreenAd screenAd = new BaiduScreenAd(this, this, true);

    public RewardAdapterType3(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAd(Activity activity, AdEventListener listener) {
        this.activity = activity;
        this.listener = listener;
        requestAd();
    }

    @Override
    public void loadAndShow(Activity activity, AdEventListener listener) {
        loadAd(activity, listener);
    }

    @Override
    public void showAd(Activity activity, AdEventListener listener) {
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
