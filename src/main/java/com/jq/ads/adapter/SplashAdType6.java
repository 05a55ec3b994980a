package com.jq.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jq.ads.model.AdItemEntity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Kuaishou (platform "6", numeric slot id) splash: loadAd preloads it, loadAndShow loads it into
 * the container.
 */
public class SplashAdType6 extends BaseSplashAdapter {
    private AdEventCallback listener;
    private KsSplashScreenAd splashAd;

    public SplashAdType6(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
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
        KsScene scene = new KsScene.Builder(Long.parseLong(adItem.getAdId())).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                failed(tag + "快手开屏加载错误 " + code + " " + message);
            }

            @Override
            public void onRequestResult(int count) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                splashAd = ad;
                setEcpm(String.valueOf(ad.getECPM()));
                loaded();
            }
        });
    }

    private void showLoadedAd() {
        if (splashAd == null) {
            failed(tag + "快手开屏未加载");
            return;
        }
        KsSplashScreenAd ad = splashAd;
        splashAd = null;
        container.addView(ad.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                clicked();
            }

            @Override
            public void onAdShowStart() {
                shown();
            }

            @Override
            public void onAdShowEnd() {
                closed();
            }

            @Override
            public void onAdShowError(int code, String message) {
                failed(tag + "快手开屏展示错误 " + code + " " + message);
            }

            @Override
            public void onSkippedAd() {
                closed();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
