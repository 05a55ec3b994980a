package com.jq.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.cat.sdk.ad.ADFullScreenListener;
import com.cat.sdk.ad.ADInterstitialAd;
import com.jq.ads.model.AdItemEntity;

/**
 * Cat (platform "7") interstitial; in live mode it shows once loaded.
 */
public class InterstitialStyleSevenAdapter extends BaseInterstitialProvider {
    private AdEventListener2 listener;
    private ADInterstitialAd catAd;

    public InterstitialStyleSevenAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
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
        catAd = new ADInterstitialAd(activity, adItem.getAdId(), new ADFullScreenListener() {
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
