package com.jq.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.jq.ads.model.AdItemEntity;

/**
 * Pangle (platform "1") interstitial, shown as its full-screen video (TtScreenAd, as the GroMore
 * style "2" interstitial does); in live mode it shows as soon as the video is cached.
 */
public class InterstitialStyleOneAdapter extends BaseInterstitialProvider implements ScreenAdEvents {
    private AdEventListener2 listener;
    private final TtScreenAd screenAd = new TtScreenAd(this, this);

    public InterstitialStyleOneAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAndShow(Activity activity, AdEventListener2 listener) {
        this.activity = activity;
        load(listener);
    }

    @Override
    public void load(AdEventListener2 listener) {
        this.listener = listener;
        requestAd();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup, AdEventListener2 listener) {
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
        listener.onLoaded();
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
        AdLog.log(tag + "播放完成");
    }

    @Override
    public void closed() {
        listener.onAdDismiss();
    }
}
