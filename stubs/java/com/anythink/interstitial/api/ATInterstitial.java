package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import adstub.AdPanel;
import com.anythink.core.api.ATAd;

/** Stand-in for the AnyThink (TopOn) ad SDK (not served): the interstitial ad. */
public class ATInterstitial extends ATAd {
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Unlike the real SDK, no network request is made; any non-empty placement id loads.
        request(() -> listener.onInterstitialAdLoaded(), e -> listener.onInterstitialAdLoadFail(e));
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        AdPanel.showFullScreen(activity, () -> listener.onInterstitialAdShow(info()),
                () -> listener.onInterstitialAdClicked(info()), () -> listener.onInterstitialAdClose(info()));
    }
}
