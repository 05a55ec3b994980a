package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPanel;

/** Stand-in for the Baidu ad SDK (not served): the splash ad. */
public class SplashAd extends BaiduAd {
    private final Context context;
    private final SplashInteractionListener listener;
    private boolean loaded;

    public SplashAd(Context context, String adId, RequestParameters parameters, SplashInteractionListener listener) {
        super(adId);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Unlike Baidu's SDK, nothing is fetched: any non-empty ad id loads and reports cached at
     * once.
     */
    public void load() {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(adId)) {
                listener.onAdFailed(AdPanel.NO_SLOT_MSG);
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        container.addView(AdPanel.create(context, listener::onAdClick, listener::onAdDismissed),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
    }
}
