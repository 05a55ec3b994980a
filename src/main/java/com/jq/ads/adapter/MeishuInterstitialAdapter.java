/*
 * Uses Meishu's full-screen video loader as the interstitial: requestAd loads one ad and stores
 * it, and showLoadedAd attaches an interaction listener and shows it. The loader's own listener
 * passes on only load success and failure, into the inherited loaded and failed hooks. Show, click
 * and close come from the interaction listener set at show time. fullScreenVideoAd carries the ad
 * between the two steps.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdListener;
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdLoader;
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.meishu.sdk.core.loader.InteractionListener;

/**
 * Meishu (platform "8") interstitial, shown as its full-screen video (as MeishuFullScreenProvider
 * loads it); in live mode it shows once loaded.
 */
public class MeishuInterstitialAdapter extends NetworkInterstitialAdapter {
    private IFullScreenVideoAd fullScreenVideoAd;

    public MeishuInterstitialAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    void requestAd() {
        // The loader object is not kept; only the ad it delivers, stored in fullScreenVideoAd,
        // survives the callback.
        new FullScreenVideoAdLoader(activity, adItem.getAdId(), new FullScreenVideoAdListener() {
            @Override
            public void onAdLoaded(IFullScreenVideoAd ad) {
                fullScreenVideoAd = ad;
                loaded();
            }

            @Override
            public void onAdFailed(String message) {
                failed(tag + "美数插屏加载错误 " + message);
            }

            // These loader events are ignored. The caller sees show, click and close only through
            // the InteractionListener set in showLoadedAd, and sees no completion or playback
            // error at all.
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdSkipped() {
            }

            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayError(String message) {
            }

            @Override
            public void onVideoPlayComplete() {
            }
        }).loadAd();
    }

    @Override
    void showLoadedAd() {
        if (fullScreenVideoAd == null) {
            failed(tag + "美数插屏未加载");
            return;
        }
        IFullScreenVideoAd ad = fullScreenVideoAd;
        // The field is cleared before showing, so each load is shown at most once and a repeated
        // show ends in failed.
        fullScreenVideoAd = null;
        // The listener is set before showAd, so the show event of this display is already routed
        // to shown.
        ad.setInteractionListener(new InteractionListener() {
            @Override
            public void onShow() {
                shown();
            }

            @Override
            public void onClick() {
                clicked();
            }

            @Override
            public void onClose() {
                closed();
            }
        });
        ad.showAd();
    }
}
