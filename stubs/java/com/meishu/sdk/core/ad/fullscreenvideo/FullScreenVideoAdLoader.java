package com.meishu.sdk.core.ad.fullscreenvideo;

import android.app.Activity;

import adstub.AdPanel;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.loader.MsAd;

/** Stand-in for the Meishu ad SDK (not served): the full-screen video loader. */
public class FullScreenVideoAdLoader {
    private final Activity activity;
    private final String adId;
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAdLoader(Activity activity, String adId, FullScreenVideoAdListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(adId)) {
                listener.onAdFailed(AdPanel.NO_SLOT_MSG);
                return;
            }
            MsAd ad = new MsAd(activity);
            listener.onAdLoaded(new IFullScreenVideoAd() {
                public void setInteractionListener(InteractionListener l) {
                    ad.setInteractionListener(l);
                }

                public void showAd() {
                    ad.showAd();
                }
            });
        });
    }
}
