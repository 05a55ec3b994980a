package com.jq.ads.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.jq.ads.model.AdItemEntity;

/**
 * Pangle (platform "1") full-screen video: loads a TTFullScreenVideoAd and shows it over the activity;
 * in live mode (loadMode 0) it shows as soon as the video is cached.
 */
public class FullScreenAdType1 extends BaseFullScreenAdProvider {
    private FullScreenAdListener listener;
    private TTFullScreenVideoAd fullScreenAd;

    public FullScreenAdType1(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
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
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adItem.getAdId())
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                failed(tag + "穿山甲全屏视频加载错误 " + code + " " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenAd = ad;
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                fullScreenAd = ad;
                loaded();
            }
        });
    }

    private void showLoadedAd() {
        if (fullScreenAd == null) {
            failed(tag + "穿山甲全屏视频未加载");
            return;
        }
        TTFullScreenVideoAd ad = fullScreenAd;
        fullScreenAd = null;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                shown();
            }

            @Override
            public void onAdVideoBarClick() {
                clicked();
            }

            @Override
            public void onAdClose() {
                closed();
            }

            @Override
            public void onVideoComplete() {
                completed();
            }

            @Override
            public void onSkippedVideo() {
                AdLog.log(tag + "onSkippedVideo");
            }
        });
        ad.showFullScreenVideoAd(activity);
    }

    private void loaded() {
        AdLog.log(tag + "加载成功 " + adItem);
        reportLoaded();
        listener.onAdLoaded();
        if (loadMode == 0) {
            showLoadedAd();
        }
    }

    private void failed(String msg) {
        AdLog.log(msg);
        reportError(msg);
        listener.onAdError(msg);
    }

    private void shown() {
        reportShow();
        listener.onAdShow();
    }

    private void clicked() {
        reportClick();
        listener.onADClicked();
    }

    private void completed() {
        listener.onVideoComplete();
    }

    private void closed() {
        listener.onAdClose();
    }
}
