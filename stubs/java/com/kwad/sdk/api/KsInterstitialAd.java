package com.kwad.sdk.api;

import android.app.Activity;

import adstub.AdPanel;

/** Stand-in for the Kuaishou ad SDK (not served): an interstitial ad. */
public class KsInterstitialAd extends KsAd {
    private AdInteractionListener listener;

    KsInterstitialAd(long posId) {
        super(posId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * config is ignored here, whereas Kuaishou applies its sound and orientation settings.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdPanel.showFullScreen(activity, listener::onAdShow, listener::onAdClicked, () -> {
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
