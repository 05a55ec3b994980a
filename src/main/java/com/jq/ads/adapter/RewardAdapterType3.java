package com.jq.ads.adapter;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.ScreenVideoAdListener;
import com.jq.ads.model.AdItemEntity;

/**
 * Baidu (platform "3") reward video; in live mode it shows once loaded.
 */
public class RewardAdapterType3 extends BaseAdapter2 {
    private AdEventListener listener;
    private RewardVideoAd videoAd;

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
        videoAd = new RewardVideoAd(activity, adItem.getAdId(), new ScreenVideoAdListener() {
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
        listener.onAdFailed(msg);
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
