package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPanel;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/** Stand-in for the GroMore mediation ad SDK (not served): the splash ad; showAd puts it into a container, the close
 * control skips it. */
public class GMSplashAd extends GMAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        request(new Answer() {
            public void loaded() {
                callback.onSplashAdLoadSuccess();
            }

            public void failed(AdError error) {
                callback.onSplashAdLoadFail(error);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!ready) {
            listener.onAdShowFail(new AdError(4002, "not ready"));
            return;
        }
        ready = false;
        container.addView(AdPanel.create(activity, listener::onAdClicked, () -> {
            listener.onAdSkip();
            listener.onAdDismiss();
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
    }
}
