package com.jq.ads.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.jq.ads.model.AdItemEntity;

/**
 * GroMore (platform "5") splash: loadAd preloads it, loadAndShow loads it into the container.
 */
public class SplashAdType5 extends BaseSplashAdapter {
    private AdEventCallback listener;
    private GMSplashAd splashAd;

    public SplashAdType5(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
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
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        splashAd = new GMSplashAd(activity, adItem.getAdId());
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                shown();
            }

            @Override
            public void onAdShowFail(AdError adError) {
                failed(tag + "GroMore开屏展示错误 " + adError.code + " " + adError.message);
            }

            @Override
            public void onAdClicked() {
                clicked();
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdDismiss() {
                closed();
            }
        });
        splashAd.loadAd(new GMAdSlotSplash.Builder().setImageAdSize(dm.widthPixels, dm.heightPixels).build(), new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                loaded();
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                failed(tag + "GroMore开屏加载错误 " + adError.code + " " + adError.message);
            }

            @Override
            public void onAdLoadTimeout() {
                failed(tag + "GroMore开屏加载超时");
            }
        });
    }

    private void showLoadedAd() {
        if (splashAd == null || !splashAd.isReady()) {
            failed(tag + "GroMore开屏未加载");
            return;
        }
        splashAd.showAd(container);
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
