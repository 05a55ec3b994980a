/*
 * Splits a Meishu splash into a preload and a display request that share one listener, which tells
 * them apart by whether container is null. ready records that a preload succeeded. showLoadedAd
 * consumes it before loading again into the container.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;

/**
 * Meishu (platform "8", style "2") splash. Its loader renders the splash into the container it is
 * given, so a preload (no container) loads once to learn the ad is there and show loads it again
 * into the container.
 */
public class MeishuSplashStyle2Adapter extends NetworkSplashAdapter {
    private boolean ready;

    public MeishuSplashStyle2Adapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    void requestAd() {
        new SplashAdLoader(activity, container, adItem.getAdId(), splashListener, 5000).loadAd();
    }

    @Override
    void showLoadedAd() {
        if (!ready) {
            failed(tag + "美数开屏未加载");
            return;
        }
        // Reset before reloading, so one preload permits exactly one display request.
        ready = false;
        new SplashAdLoader(activity, container, adItem.getAdId(), splashListener, 5000).loadAd();
    }

    private final SplashAdListener splashListener = new SplashAdListener() {
        @Override
        public void onAdLoaded() {
            if (container == null) {
                ready = true;
                loaded();
            } else {
                // With a container set, the ad is already rendering, so this reports and notifies
                // directly instead of going through loaded. 0L is passed as the load value.
                reportLoaded();
                listener.onADLoaded(0L);
            }
        }

        @Override
        public void onAdExposure() {
            shown();
        }

        @Override
        public void onAdClicked() {
            clicked();
        }

        @Override
        public void onAdClosed() {
            closed();
        }

        @Override
        public void onAdFailed(String message) {
            failed(tag + "美数开屏错误 " + message);
        }
    };
}
