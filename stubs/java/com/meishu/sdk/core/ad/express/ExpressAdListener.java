package com.meishu.sdk.core.ad.express;

/** Stand-in for the Meishu ad SDK (not served): express (feed) ad events. */
public interface ExpressAdListener {
    void onAdLoaded();

    void onAdFailed(String message);

    void onAdExposure();

    void onAdClicked();

    void onAdClosed();
}
