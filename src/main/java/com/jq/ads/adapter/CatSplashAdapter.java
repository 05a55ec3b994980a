/*
 * Fills NetworkSplashAdapter's requestAd and showLoadedAd hooks with an ADSplashAd and turns its
 * listener callbacks into loaded, failed, shown, clicked and closed. The ready flag gates showing.
 * It is set on load and cleared on each new request and on show, so one loaded splash is shown at
 * most once.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.cat.sdk.ad.ADSplashAd;
import com.jq.ads.model.AdItemEntity;

/**
 * Cat (platform "7") splash: loadAd preloads it, loadAndShow loads it into the container.
 */
public class CatSplashAdapter extends NetworkSplashAdapter {
    private ADSplashAd splashAd;
    private boolean ready;

    public CatSplashAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    void requestAd() {
        // Cleared before the new request, so a show issued while this load is pending fails rather
        // than touching the replaced ad.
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

    @Override
    void showLoadedAd() {
        if (!ready) {
            failed(tag + "Cat开屏未加载");
            return;
        }
        // Cleared before showAD, so a second show without a new load reports failure.
        ready = false;
        splashAd.showAD(container);
    }
}
