package com.meishu.sdk.core.ad.splash;

/** Stand-in for the Meishu ad SDK (not served): splash events (all optional). */
public interface SplashAdListener {
    default void onAdLoaded() {
    }

    default void onAdExposure() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onAdFailed(String message) {
    }
}
