/*
 * Requests a Kuaishou splash by numeric scene id, keeps the returned ad with its eCPM, and on show
 * adds the ad's view to the container at full size. SDK load and interaction events go to the
 * inherited loaded, failed, shown, clicked and closed hooks. splashAd hands the ad from the
 * request to the show and is cleared when shown.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.jq.ads.model.AdItemEntity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Kuaishou (platform "6", numeric slot id) splash: loadAd preloads it, loadAndShow loads it into
 * the container.
 */
public class KsSplashAdapter extends NetworkSplashAdapter {
    private KsSplashScreenAd splashAd;

    public KsSplashAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    void requestAd() {
        KsScene scene = new KsScene.Builder(Long.parseLong(adItem.getAdId())).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                failed(tag + "快手开屏加载错误 " + code + " " + message);
            }

            // The count of returned ads is ignored; only onSplashScreenAdLoad and onError decide
            // the outcome.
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

    @Override
    void showLoadedAd() {
        if (splashAd == null) {
            failed(tag + "快手开屏未加载");
            return;
        }
        KsSplashScreenAd ad = splashAd;
        // The field is cleared first, so one loaded ad is added to the container at most once, and
        // a repeated show fails.
        splashAd = null;
        // The view is added without first removing existing children, unlike the Kuaishou feed
        // adapter, and it fills the container in both directions.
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

            // A skip is treated the same as the end of the show, so both reach the caller as
            // closed.
            @Override
            public void onSkippedAd() {
                closed();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
