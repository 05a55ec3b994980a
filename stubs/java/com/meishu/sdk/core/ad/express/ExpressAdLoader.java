package com.meishu.sdk.core.ad.express;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPanel;

/** Stand-in for the Meishu ad SDK (not served): the express (feed) loader; it renders the ad into
 * the container it is given as soon as the ad arrives. */
public class ExpressAdLoader {
    private final Activity activity;
    private final ViewGroup container;
    private final String adId;
    private final ExpressAdListener listener;

    public ExpressAdLoader(Activity activity, ViewGroup container, String adId, ExpressAdListener listener) {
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
                container.removeAllViews();
                container.addView(AdPanel.create(activity, listener::onAdClicked, listener::onAdClosed),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listener.onAdExposure();
            }
        });
    }
}
