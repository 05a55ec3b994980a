package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstub.AdPanel;

/** Stand-in for the Baidu ad SDK (not served): the express interstitial ad. */
public class ExpressInterstitialAd extends BaiduAd {
    private ExpressInterstitialListener listener;
    private boolean loaded;

    public ExpressInterstitialAd(Context context, String adId) {
        super(adId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped here, unlike the Baidu SDK, which calls it for its download windows.
     */
    public void setDownloadListener(InterAdDownloadWindowListener listener) {
    }

    public void load() {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(adId)) {
                listener.onNoAd(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG);
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(Activity activity) {
        if (!loaded) {
            listener.onADExposureFailed();
            return;
        }
        loaded = false;
        AdPanel.showFullScreen(activity, listener::onADExposed, listener::onAdClick, listener::onAdClose);
    }

    public interface InterAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();

        void onADPrivacyClose();
    }
}
