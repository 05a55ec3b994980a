package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.AdPanel;
import com.qq.e.ads.GdtAd;
import com.qq.e.comm.util.AdError;

/** Stand-in for the Tencent GDT ad SDK (not served): the splash ad. A fetch answers onADLoaded with an expiry
 * 30 minutes ahead on the elapsedRealtime clock; a show puts the placeholder into the container. */
public class SplashAD extends GdtAd {
    private final Activity activity;
    private final SplashADListener listener;
    private boolean loaded;

    /**
     * fetchDelay is ignored here; GDT uses it as the fetch timeout.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        super(posId);
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        fetch(null);
    }

    public void fetchFullScreenAndShowIn(ViewGroup container) {
        fetch(container);
    }

    private void fetch(ViewGroup container) {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(posId)) {
                listener.onNoAD(new AdError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG));
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            if (container != null) {
                showAd(container);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        container.addView(AdPanel.create(activity, listener::onADClicked, listener::onADDismissed),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // No countdown here: onADTick never fires and only the close control dismisses, unlike
        // GDT.
        listener.onADPresent();
        listener.onADExposure();
    }
}
