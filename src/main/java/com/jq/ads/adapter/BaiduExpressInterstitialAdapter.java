/*
 * requestAd creates and loads an ExpressInterstitialAd. Its listener records the eCPM level when
 * the ad arrives, but marks it ready and calls loaded() only once the creative is cached. No-ad,
 * load, cache and exposure failures all go to failed(). showLoadedAd consumes the ready flag, so
 * each successful load allows only one show.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.jq.ads.model.AdItemEntity;

/**
 * Baidu (platform "3") interstitial over ExpressInterstitialAd, as BaiduInterstitialAdapter uses it
 * for full-screen slots; in live mode it shows once loaded.
 */
public class BaiduExpressInterstitialAdapter extends NetworkInterstitialAdapter {
    private ExpressInterstitialAd interstitialAd;
    /**
     * True only between onAdCacheSuccess and the next show or request.
     */
    private boolean ready;

    public BaiduExpressInterstitialAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    void requestAd() {
        // Cleared first so that a show during a new request cannot use the previous ad.
        ready = false;
        interstitialAd = new ExpressInterstitialAd(activity, adItem.getAdId());
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                // The price is recorded when the ad arrives, before caching finishes; no minimum
                // price is checked here.
                setEcpm(interstitialAd.getECPMLevel());
            }

            @Override
            public void onAdCacheSuccess() {
                // loaded() waits for the cache, so callers are told only when the ad can be shown.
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
                // An exposure failure reaches the same failed() as a load failure.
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

    @Override
    void showLoadedAd() {
        if (!ready) {
            failed(tag + "百度插屏未加载");
            return;
        }
        // Cleared before show, so a second showLoadedAd without a new load fails.
        ready = false;
        interstitialAd.show(activity);
    }
}
