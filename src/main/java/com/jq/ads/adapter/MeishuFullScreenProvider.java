/*
 * Loads a Meishu full-screen video through FullScreenVideoAdLoader and keeps the returned ad in
 * fullScreenVideoAd; show attaches an interaction listener and calls showAd. In the loader
 * listener, only load success and failure are acted on. Show, click and close come from the
 * interaction listener set in show instead. None of the shown methods call the report methods.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdListener;
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdLoader;
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.meishu.sdk.core.loader.InteractionListener;

/**
 * Meishu full-screen provider. Load events go to the shared fullScreenVideoListener field, which
 * hands them to the listener of the latest load.
 */
public class MeishuFullScreenProvider extends BaseFullScreenAdProvider {
    FullScreenVideoAdLoader fullScreenVideoLoader;
    /**
     * Set only by a successful load and never cleared, so after a failed load show still finds the
     * previous ad.
     */
    IFullScreenVideoAd fullScreenVideoAd;
    /**
     * Replaced by each load and used for load events; show uses its own parameter instead.
     */
    FullScreenAdListener listener;
    FullScreenVideoAdListener fullScreenVideoListener = new FullScreenVideoAdListener() {
        // Display events on the loader listener are left empty, because the interaction listener
        // set in show handles them.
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
        public void onVideoPlayStart() {

        }

        @Override
        public void onVideoPlayError(String message) {

        }

        @Override
        public void onVideoPlayComplete() {

        }

        @Override
        public void onAdLoaded(IFullScreenVideoAd ad) {
            fullScreenVideoAd = ad;
            listener.onAdLoaded();
            // In loadMode 0 the loaded ad is shown at once, using the activity stored by
            // loadAndShow or by an earlier show.
            if (loadMode == 0) {
                show(activity, listener);
            }
        }

        @Override
        public void onAdFailed(String message) {
            listener.onAdError(message);
        }

        @Override
        public void onAdSkipped() {

        }
    };

    public MeishuFullScreenProvider(Activity activity,
                                    AdItemEntity entity,
                                    String slotId,
                                    String adType,
                                    int loadMode) {
        super(activity, entity, slotId, adType, loadMode);
    }

    /**
     * Stores the activity and then loads; the load shows the ad (loadMode 0).
     */
    @Override
    public void loadAndShow(Activity activity, FullScreenAdListener listener) {
        this.activity = activity;
        load(activity, listener);
    }

    @Override
    public void load(Activity activity, FullScreenAdListener listener) {
        this.listener = listener;
        // A new loader is created for each load and bound to the shared listener field.
        fullScreenVideoLoader = new FullScreenVideoAdLoader(activity, adItem.getAdId(), fullScreenVideoListener);
        fullScreenVideoLoader.loadAd();
    }

    @Override
    public void show(Activity activity, FullScreenAdListener listener) {
        this.activity = activity;
        // Without a loaded ad, the listener gets an error instead of a show.
        if (null != fullScreenVideoAd) {
            fullScreenVideoAd.setInteractionListener(new InteractionListener() {
                @Override
                public void onShow() {
                    listener.onAdShow();
                }

                @Override
                public void onClick() {
                    listener.onADClicked();
                }

                @Override
                public void onClose() {
                    listener.onAdClose();
                }

                // Video errors, reward verification and completion are ignored.
                @Override
                public void onVideoError(int i, String s) {
                }

                @Override
                public void onRewardVerify() {
                }

                @Override
                public void onVideoComplete() {
                }
            });
            fullScreenVideoAd.showAd();
        }else {
            listener.onAdError("MS 全屏视频加载失败");
        }
    }
}
