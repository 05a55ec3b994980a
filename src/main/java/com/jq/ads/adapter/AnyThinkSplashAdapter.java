/*
 * requestAd builds an ATSplashAd whose listener maps SDK events onto the base class hooks.
 * showLoadedAd draws the ready ad into the inherited container.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.jq.ads.model.AdItemEntity;

/**
 * AnyThink (platform "10") splash: loadAd preloads it, loadAndShow loads it into the container.
 */
public class AnyThinkSplashAdapter extends NetworkSplashAdapter {
    private ATSplashAd splashAd;

    public AnyThinkSplashAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    void requestAd() {
        // The listener is passed at construction, so events for this instance are wired before
        // loadAd starts.
        splashAd = new ATSplashAd(activity, adItem.getAdId(), new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // isTimeout is ignored, so a load that arrives after the SDK's timeout still
                // counts as loaded.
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

    @Override
    void showLoadedAd() {
        // A splash that is not yet ready fails through failed() rather than showing nothing.
        if (splashAd == null || !splashAd.isAdReady()) {
            failed(tag + "AnyThink开屏未加载");
            return;
        }
        // Shows into container, a field this class reads but never sets.
        splashAd.show(activity, container);
    }
}
