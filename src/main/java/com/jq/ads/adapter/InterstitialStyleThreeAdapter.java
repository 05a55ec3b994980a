package com.jq.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.jq.ads.model.AdItemEntity;

/**
 * Baidu (platform "3") interstitial over ExpressInterstitialAd, as BaiduInterstitialAdapter uses it
 * for full-screen slots; in live mode it shows once loaded.
 */
public class InterstitialStyleThreeAdapter extends BaseInterstitialProvider {
    private AdEventListener2 listener;
    private ExpressInterstitialAd interstitialAd;
    private boolean ready;

    public InterstitialStyleThreeAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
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
        ready = false;
        interstitialAd = new ExpressInterstitialAd(activity, adItem.getAdId());
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                setEcpm(interstitialAd.getECPMLevel());
            }

            @Override
            public void onAdCacheSuccess() {
                ready = true;
                loaded();
            }

            @Override
            public void onAdCacheFailed() {
                failed(tag + "百度插屏缓存失败");
            }

            @Override
            public void onNoAd(int code, String message) {
                failed(tag + "百度插屏无广告 " + code + " " + message);
            }

            @Override
            public void onAdFailed(int code, String message) {
                failed(tag + "百度插屏加载错误 " + code + " " + message);
            }

            @Override
            public void onADExposed() {
                shown();
            }

            @Override
            public void onADExposureFailed() {
                failed(tag + "百度插屏展示失败");
            }

            @Override
            public void onAdClick() {
                clicked();
            }

            @Override
            public void onAdClose() {
                closed();
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }
        });
        interstitialAd.load();
    }

    private void showLoadedAd() {
        if (!ready) {
            failed(tag + "百度插屏未加载");
            return;
        }
        ready = false;
        interstitialAd.show(activity);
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

    private void closed() {
        listener.onAdDismiss();
    }
}
