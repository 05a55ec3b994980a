package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPanel;
import com.anythink.core.api.ATAd;

/** Stand-in for the AnyThink (TopOn) ad SDK (not served): the splash ad. */
public class ATSplashAd extends ATAd {
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        super(placementId);
        this.listener = listener;
    }

    public void loadAd() {
        // The timeout flag is always false here; the SDK passes true when the load ran past its
        // time limit.
        request(() -> listener.onAdLoaded(false), e -> listener.onNoAdError(e));
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        container.addView(AdPanel.create(activity, () -> listener.onAdClick(info()), () -> listener.onAdDismiss(info())),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(info());
    }
}
