package com.meishu.sdk.core.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPanel;

/** Stand-in for the Meishu ad SDK (not served): the splash loader; it renders the splash into the
 * container it is given as soon as the ad arrives. */
public class SplashAdLoader {
    private final Activity activity;
    private final FrameLayout container;
    private final String adId;
    private final SplashAdListener listener;

    public SplashAdLoader(Activity activity, FrameLayout container, String adId, SplashAdListener listener, int timeoutMs) {
        this.activity = activity;
        this.container = container;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(adId)) {
                listener.onAdFailed(AdPanel.NO_SLOT_MSG);
                return;
            }
            listener.onAdLoaded();
            if (container != null) {
                container.addView(AdPanel.create(activity, listener::onAdClicked, listener::onAdClosed),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdExposure();
            }
        });
    }
}
