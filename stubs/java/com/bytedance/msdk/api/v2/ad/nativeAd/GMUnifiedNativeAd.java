package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import adstub.AdPanel;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the GroMore mediation ad SDK (not served): the native ad loader. */
public class GMUnifiedNativeAd {
    private final Activity activity;
    private final String adUnitId;

    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(adUnitId)) {
                callback.onAdLoadedFail(new AdError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG));
                return;
            }
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new GMNativeAd(activity, adUnitId));
            }
            callback.onAdLoaded(ads);
        });
    }
}
