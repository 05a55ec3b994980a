package com.jq.ads.adapter;

import android.app.Activity;

import com.cat.sdk.ad.ADFullScreenListener;
import com.cat.sdk.ad.ADRewardVideoAd;
import com.jq.ads.model.AdItemEntity;

/**
 * Cat (platform "7") reward video; in live mode it shows once loaded.
 */
public class RewardAdapterType7 extends BaseAdapter2 {
    private AdEventListener listener;
    private ADRewardVideoAd catAd;

    public RewardAdapterType7(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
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
        catAd = new ADRewardVideoAd(activity, adItem.getAdId(), new ADFullScreenListener() {
            @Override
            public void onADLoaded() {
                setEcpm(String.valueOf(catAd.getECPM()));
                loaded();
            }

            @Override
            public void onADError(int code, String message) {
                failed(tag + "Cat广告错误 " + code + " " + message);
            }

            @Override
            public void onADShow() {
                shown();
            }

            @Override
            public void onADClicked() {
                clicked();
            }

            @Override
            public void onVideoComplete() {
                completed();
            }

            @Override
            public void onReward() {
                AdLog.log(tag + "onReward");
            }

            @Override
            public void onADClosed() {
                closed();
            }
        });
        catAd.loadAD();
    }

    private void showLoadedAd() {
        if (catAd == null) {
            failed(tag + "Cat广告未加载");
            return;
        }
        catAd.showAD();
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
