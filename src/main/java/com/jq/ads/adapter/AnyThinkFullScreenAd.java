/*
 * requestAd creates and loads an ATInterstitial for the entry's adId. Its listener turns SDK
 * events into the base class hooks loaded, failed, shown, clicked, closed and completed.
 * showLoadedAd shows the latest instance once the SDK reports it ready.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.jq.ads.model.AdItemEntity;

/**
 * AnyThink (platform "10") full-screen ad over ATInterstitial, as AnyThinkInterstitialProvider loads
 * it; in live mode it shows once loaded.
 */
public class AnyThinkFullScreenAd extends NetworkFullScreenAd {
    /**
     * Replaced by each requestAd, so showLoadedAd always checks the most recent request.
     */
    private ATInterstitial interstitial;

    public AnyThinkFullScreenAd(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    void requestAd() {
        interstitial = new ATInterstitial(activity, adItem.getAdId());
        interstitial.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                loaded();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                failed(tag + "AnyThink全屏加载错误 " + adError);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                // reportAtInfo runs before shown(), so the SDK's impression info is handled ahead
                // of the show hook.
                reportAtInfo(atAdInfo);
                shown();
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                clicked();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                closed();
            }

            // Video start needs no action; only the end is forwarded.
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                // Video end maps to completed(), separate from the closed() that comes on
                // dismissal.
                completed();
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // Video playback errors are only logged, so no failed() follows them.
                AdLog.log(tag + "onInterstitialAdVideoError " + adError);
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean success) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo info) {
            }
        });
        interstitial.load();
    }

    @Override
    void showLoadedAd() {
        // A missing or not-ready ad goes through failed() instead of reaching the SDK's show.
        if (interstitial == null || !interstitial.isAdReady()) {
            failed(tag + "AnyThink全屏未加载");
            return;
        }
        interstitial.show(activity);
    }
}
