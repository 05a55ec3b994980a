package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.AdPanel;

/** Stand-in for the Kuaishou ad SDK (not served): a splash ad; its view is the placeholder, shown
 * once attached, the close control skips it. */
public class KsSplashScreenAd extends KsAd {
    KsSplashScreenAd(long posId) {
        super(posId);
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = AdPanel.create(context, listener::onAdClicked, listener::onSkippedAd);
        // No countdown here, so onAdShowEnd never fires, unlike Kuaishou.
        AdPanel.onShown(view, listener::onAdShowStart);
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);

        void onSkippedAd();
    }
}
