package com.kwad.sdk.api;

import android.app.Activity;

import adstub.AdPanel;

/** Stand-in for the Kuaishou ad SDK (not served): a full-screen video ad. */
public class KsFullScreenVideoAd extends KsAd {
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(long posId) {
        super(posId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * config is ignored here, whereas Kuaishou applies its sound and orientation settings.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdPanel.showFullScreen(activity, listener::onVideoPlayStart, listener::onAdClicked, () -> {
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
