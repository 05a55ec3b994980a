package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstub.AdPanel;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Pangle (TT) ad SDK (not served): the loader; every load answers on the main thread, or
 * onError for an empty code id. */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(slot.getCodeId())) {
                listener.onError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // A count of 0 or less still yields one ad.
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTNativeExpressAd(context));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(slot.getCodeId())) {
                listener.onError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            // Both cached callbacks fire right after the load, with no download in between.
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(slot.getCodeId())) {
                listener.onError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    /**
     * The timeout is ignored here, so onTimeout is never called.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        AdPanel.post(() -> {
            if (AdPanel.noSlot(slot.getCodeId())) {
                listener.onError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG);
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String msg);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
