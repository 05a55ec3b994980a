package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import adstub.AdPanel;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

/** Stand-in for the GroMore mediation ad SDK (not served): the interstitial ad. */
public class GMInterstitialAd extends GMAd {
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * Unlike GroMore, this ignores the slot settings and asks no network; any non-empty unit id
     * loads.
     */
    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        request(new Answer() {
            public void loaded() {
                callback.onInterstitialLoad();
            }

            public void failed(AdError error) {
                callback.onInterstitialLoadFail(error);
            }
        });
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            listener.onInterstitialShowFail(new AdError(4002, "not ready"));
            return;
        }
        ready = false;
        AdPanel.showFullScreen(activity, listener::onInterstitialShow, listener::onInterstitialAdClick, listener::onInterstitialClosed);
    }
}
