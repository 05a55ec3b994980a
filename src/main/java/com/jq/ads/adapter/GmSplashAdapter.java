/*
 * Wraps one GroMore splash ad object: requestAd creates it for the configured ad id, attaches
 * event forwarding, and loads it sized to the whole display. showLoadedAd then shows it into the
 * inherited container. Load and show outcomes all flow into the inherited loaded, failed, shown,
 * clicked and closed hooks. splashAd is the only state carried from the request step to the show
 * step.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.jq.ads.model.AdItemEntity;

/**
 * GroMore (platform "5") splash: loadAd preloads it, loadAndShow loads it into the container.
 */
public class GmSplashAdapter extends NetworkSplashAdapter {
    private GMSplashAd splashAd;

    public GmSplashAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    void requestAd() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Each request replaces splashAd with a new object, so an earlier loaded but unshown ad is
        // dropped.
        splashAd = new GMSplashAd(activity, adItem.getAdId());
        // The interaction listener is attached before loading, so the same object already routes
        // show, click and dismiss events once showLoadedAd calls showAd.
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

            // A skip reports nothing here; the caller hears of the end only through onAdDismiss
            // calling closed.
            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdDismiss() {
                closed();
            }
        });
        // The requested image size is the display size in pixels. For example, a 1080 by 2340
        // pixel screen asks for a 1080 by 2340 splash.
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

    @Override
    void showLoadedAd() {
        // A missing object and one the SDK does not report as ready both end in failed rather than
        // a silent return, so the caller always gets an outcome.
        if (splashAd == null || !splashAd.isReady()) {
            failed(tag + "GroMore开屏未加载");
            return;
        }
        splashAd.showAd(container);
    }
}
