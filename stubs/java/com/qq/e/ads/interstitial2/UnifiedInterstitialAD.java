package com.qq.e.ads.interstitial2;

import android.app.Activity;

import adstub.AdPanel;
import com.qq.e.ads.GdtAd;
import com.qq.e.comm.util.AdError;

/** Stand-in for the Tencent GDT ad SDK (not served): the interstitial / full-screen ad. A load answers
 * onADReceive (or onNoAD for an empty slot id); a show puts the placeholder over the activity. */
public class UnifiedInterstitialAD extends GdtAd {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId);
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(posId)) {
                listener.onNoAD(new AdError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG));
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    /**
     * Loads the same placeholder as loadAD here, whereas GDT requests its full-screen video format
     * for this call.
     */
    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        show(activity);
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdPanel.showFullScreen(activity, () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClicked, listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }
}
