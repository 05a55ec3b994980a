package com.jq.ads.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.jq.ads.model.AdItemEntity;

/**
 * AnyThink (platform "10") splash: loadAd preloads it, loadAndShow loads it into the container.
 */
public class SplashAdType10 extends BaseSplashAdapter {
    private AdEventCallback listener;
    private ATSplashAd splashAd;

    public SplashAdType10(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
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
        splashAd = new ATSplashAd(activity, adItem.getAdId(), new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                loaded();
            }

            @Override
            public void onNoAdError(AdError adError) {
                failed(tag + "AnyThink开屏错误 " + adError);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                reportAtInfo(atAdInfo);
                shown();
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                clicked();
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                closed();
            }
        });
        splashAd.loadAd();
    }

    private void showLoadedAd() {
        if (splashAd == null || !splashAd.isAdReady()) {
            failed(tag + "AnyThink开屏未加载");
            return;
        }
        splashAd.show(activity, container);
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
