package com.kwad.sdk.api;

import adstub.AdPanel;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Kuaishou ad SDK (not served): the loader; every load answers on the main thread with
 * one ad, or onError for slot 0. */
public class KsLoadManager {
    KsLoadManager() {
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        AdPanel.post(() -> {
            // Only posId 0 fails here, and every other slot always fills with exactly one ad,
            // while Kuaishou may answer any request with onError, for instance when it has no ad
            // to serve.
            if (scene.getPosId() == 0) {
                listener.onError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG);
                return;
            }
            List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd(scene.getPosId()));
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdPanel.post(() -> {
            if (scene.getPosId() == 0) {
                listener.onError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG);
                return;
            }
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(scene.getPosId())));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdPanel.post(() -> {
            if (scene.getPosId() == 0) {
                listener.onError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG);
                return;
            }
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd(scene.getPosId()));
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdPanel.post(() -> {
            if (scene.getPosId() == 0) {
                listener.onError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG);
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.getPosId()));
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        AdPanel.post(() -> {
            if (scene.getPosId() == 0) {
                listener.onError(AdPanel.NO_SLOT, AdPanel.NO_SLOT_MSG);
                return;
            }
            listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd(scene.getPosId())));
        });
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
