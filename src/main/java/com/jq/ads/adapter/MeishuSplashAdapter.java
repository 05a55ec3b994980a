/*
 * Loads Meishu splash ads straight into a given container and maps the SDK's splash events onto
 * the AdEventCallback stored by the latest load call. The two load methods differ only in
 * parameter order. loadFromCache answers at once without touching the SDK. The single listener
 * instance reads callback, so a new load redirects events from any earlier request to the new
 * callback.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jq.ads.model.AdItemEntity;
import com.jq.ads.model.ControlConfigBean;
import com.jq.ads.utils.ControlConfigHelper;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;

/**
 * Splash provider built on the Meishu SplashAdLoader. Both load methods issue the same request
 * with the same arguments.
 */
public class MeishuSplashAdapter extends BaseSplashAdapter {

    /**
     * Replaced by every load call; the listener always reads its current value.
     */
    AdEventCallback callback;

    SplashAdListener splashListener = new SplashAdListener() {
        @Override
        public void onAdLoaded() {
            // Loaded is reported with 0, the same value loadFromCache passes.
            callback.onADLoaded(0);
        }

        @Override
        public void onAdExposure() {
            // One exposure is reported to the callback twice: first as present, then as exposure.
            callback.onADPresent();
            callback.onADExposure();
        }

        @Override
        public void onAdClicked() {
            callback.onADClicked();
        }

        @Override
        public void onAdClosed() {
            callback.onADDismissed();
        }

        @Override
        public void onAdFailed(String message) {
            callback.onAdError(message);
        }
    };
    public MeishuSplashAdapter(Activity activity,
                            AdItemEntity adItem,
                            String slotId,
                            String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
        // When the "ms_splash_cache" config is missing, this step is skipped.
        ControlConfigBean.ConfBean config = ControlConfigHelper.getConfigByKey("ms_splash_cache");
        if(null != config){
            config.getSwitchs();
        }
    }

    @Override
    public void loadSplashAd(Activity activity, FrameLayout container, AdEventCallback listener) {
        // Stored on the instance so later work uses the activity from the latest request.
        this.activity = activity;
        this.callback = listener;
        // Each call creates a new loader and keeps no reference to it; only callback links its
        // later events to the caller.
        new SplashAdLoader(activity, container, adItem.getAdId(), splashListener, 5000).loadAd();
    }

    @Override
    public void loadSplashAdInLayout(FrameLayout container, Activity activity, AdEventCallback listener) {
        this.activity = activity;
        this.callback = listener;
        new SplashAdLoader(activity, container, adItem.getAdId(), splashListener, 5000).loadAd();

    }

    /**
     * Reports loaded at once, with 0 as the expiry timestamp, and makes no request.
     */
    @Override
    public void loadFromCache(AdEventCallback listener) {
        // The given listener is called directly and callback is left unchanged, so splash events
        // still go to the callback of the previous load.
        listener.onADLoaded(0);
    }
}
