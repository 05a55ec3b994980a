package com.jq.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.jq.ads.model.AdItemEntity;

/**
 * Pangle (platform "1") interstitial, shown as its full-screen video (as the GroMore style "2"
 * interstitial does); in live mode it shows as soon as the video is cached.
 */
public class InterstitialStyleOneAdapter extends BaseInterstitialProvider {
    private AdEventListener2 listener;
    private TTFullScreenVideoAd fullScreenAd;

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
        listener.onLoaded();
        if (loadMode == 0) {
            showLoadedAd();
        }
    }

    private void failed(String msg) {
        AdLog.log(msg);
        reportError(msg);
        listener.onError(msg);
    }

    private void shown() {
        reportShow();
        listener.onAdShow();
    }

    private void clicked() {
        reportClick();
        listener.onAdClicked();
    }

    private void completed() {
        AdLog.log(tag + "播放完成");
    }

    private void closed() {
        listener.onAdDismiss();
    }
}
