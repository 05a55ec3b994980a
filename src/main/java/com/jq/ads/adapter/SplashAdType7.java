package com.jq.ads.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.cat.sdk.ad.ADSplashAd;
import com.jq.ads.model.AdItemEntity;

/**
 * Cat (platform "7") splash: loadAd preloads it, loadAndShow loads it into the container.
 */
public class SplashAdType7 extends BaseSplashAdapter {
    private AdEventCallback listener;
    private ADSplashAd splashAd;
    private boolean ready;

    public SplashAdType7(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    private FrameLayout container;

    @Override
    public void loadAd(AdEventCallback listener) {
        this.listener = listener;
        this.container = null;
        requestAd();
    }

    @Override
    public void loadAndShow(Activity activity, FrameLayout container, AdEventCallback listener) {
        this.activity = activity;
        this.listener = listener;
        this.container = container;
        requestAd();
    }

    @Override
    public void show(FrameLayout container, Activity activity, AdEventCallback listener) {
        this.activity = activity;
        this.listener = listener;
        this.container = container;
        showLoadedAd();
    }

    private void requestAd() {
        ready = false;
        splashAd = new ADSplashAd(activity, adItem.getAdId(), new ADSplashAd.ADSplashListener() {
            @Override
            public void onADLoaded() {
                ready = true;
                loaded();
            }

            @Override
            public void onADError(int code, String message) {
                failed(tag + "Cat开屏错误 " + code + " " + message);
            }

            @Override
            public void onADExposure() {
                shown();
            }

            @Override
            public void onADClicked() {
                clicked();
            }

            @Override
            public void onADDismissed() {
                closed();
            }
        });
        splashAd.loadAD();
    }

    private void showLoadedAd() {
        if (!ready) {
            failed(tag + "Cat开屏未加载");
            return;
        }
        ready = false;
        splashAd.showAD(container);
    }

    private void loaded() {
        AdLog.log(tag + "加载成功 " + adItem);
        reportLoaded();
        listener.onADLoaded(0L);
        if (container != null) {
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
        listener.onADPresent();
        listener.onADExposure();
    }

    private void clicked() {
        reportClick();
        listener.onADClicked();
    }

    private void closed() {
        listener.onADDismissed();
    }
}
