package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import adstub.AdPanel;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/** Stand-in for the GroMore mediation ad SDK (not served): the full-screen interstitial ad. */
public class GMInterstitialFullAd extends GMAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        request(new Answer() {
            public void loaded() {
                callback.onInterstitialFullAdLoad();
                callback.onInterstitialFullCached();
            }

            public void failed(AdError error) {
                callback.onInterstitialFullLoadFail(error);
            }
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    /**
     * Closing reports onVideoComplete here whatever was watched; the SDK reports it only when the
     * video actually plays to its end.
     */
    public void showAd(Activity activity) {
        if (!ready) {
            listener.onInterstitialFullShowFail(new AdError(4002, "not ready"));
            return;
        }
        ready = false;
        AdPanel.showFullScreen(activity, listener::onInterstitialFullShow, listener::onInterstitialFullClick, () -> {
            listener.onVideoComplete();
            listener.onInterstitialFullClosed();
        });
    }
}
