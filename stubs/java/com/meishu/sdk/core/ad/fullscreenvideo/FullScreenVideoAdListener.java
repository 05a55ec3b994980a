package com.meishu.sdk.core.ad.fullscreenvideo;

/** Stand-in for the Meishu ad SDK (not served): full-screen video load and play events. */
public interface FullScreenVideoAdListener {
    void onAdLoaded(IFullScreenVideoAd ad);

    void onAdFailed(String message);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdSkipped();

    void onVideoPlayStart();

    void onVideoPlayError(String message);

    void onVideoPlayComplete();
}
