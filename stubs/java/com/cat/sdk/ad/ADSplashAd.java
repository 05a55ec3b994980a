package com.cat.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPanel;

/** Stand-in for the Cat ad SDK (not served): the splash ad; loadAD fetches it, showAD puts it
 * into the container, the close control dismisses it. */
public class ADSplashAd {
    private final Activity activity;
    private final String adId;
    private final ADSplashListener listener;
    private boolean loaded;

    public ADSplashAd(Activity activity, String adId, ADSplashListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(adId)) {
                listener.onADError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG);
                return;
            }
            loaded = true;
            listener.onADLoaded();
        });
    }

    public void showAD(ViewGroup container) {
        if (!loaded) {
            listener.onADError(4002, "not loaded");
            return;
        }
        loaded = false;
        // Adds the placeholder on top of what the container holds, without clearing it; a null
        // container throws.
        container.addView(AdPanel.create(activity, listener::onADClicked, listener::onADDismissed),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADExposure();
    }

    public interface ADSplashListener {
        void onADLoaded();

        void onADError(int code, String msg);

        void onADExposure();

        void onADClicked();

        void onADDismissed();
    }
}
