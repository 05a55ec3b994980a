package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAd;

/** Stand-in for the AnyThink (TopOn) ad SDK (not served): the native ad loader. */
public class ATNative extends ATAd {
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        super(placementId);
        this.listener = listener;
    }

    public void makeAdRequest() {
        // Unlike the real SDK, any load with a non-empty placement id succeeds offline.
        request(() -> {
            nativeAd = new NativeAd(placementId);
            listener.onNativeAdLoaded();
        }, e -> listener.onNativeAdLoadFail(e));
    }

    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
