package com.jq.ads.adapter;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.ScreenVideoAdListener;
import com.jq.ads.model.AdItemEntity;

/**
 * Baidu (platform "3", style "1" or none) full-screen video; in live mode it shows once loaded.
 */
public class FullScreenAdType3Subtype1 extends BaseFullScreenAdProvider {
    private FullScreenAdListener listener;
    private FullScreenVideoAd videoAd;

    public FullScreenAdType3Subtype1(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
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
        videoAd = new FullScreenVideoAd(activity, adItem.getAdId(), new ScreenVideoAdListener() {
            @Override
            public void onAdLoaded() {
                setEcpm(videoAd.getECPMLevel());
                loaded();
            }

            @Override
            public void onAdFailed(String message) {
                failed(tag + "百度视频加载错误 " + message);
            }

            @Override
            public void onAdShow() {
                shown();
            }

            @Override
            public void onAdClick() {
                clicked();
            }

            @Override
            public void onAdClose(float playScale) {
                closed();
            }

            @Override
            public void onPlayCompletion() {
                completed();
            }

            @Override
            public void onRewardVerify(boolean verify) {
                AdLog.log(tag + "onRewardVerify " + verify);
            }
        });
        videoAd.load();
    }

    private void showLoadedAd() {
        if (videoAd == null || !videoAd.isReady()) {
            failed(tag + "百度视频未加载");
            return;
        }
        videoAd.show(activity);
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
