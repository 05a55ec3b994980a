/*
 * Drives a Meishu express ad whose loader renders straight into the given container. One listener
 * is shared by the preload and the display requests. It tells the two apart by whether container
 * is null, and ready carries the result of a preload to renderAd.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;
import com.meishu.sdk.core.ad.express.ExpressAdListener;
import com.meishu.sdk.core.ad.express.ExpressAdLoader;

/**
 * Meishu (platform "8") feed ad. Its loader renders the ad into the container it is given, so a
 * preload (no container) loads once to learn the ad is there and renderAd loads it again into the
 * container.
 */
public class MeishuNativeExpressAdapter extends NetworkExpressRenderer {
    private boolean ready;

    public MeishuNativeExpressAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    void requestAd() {
        new ExpressAdLoader(activity, container, adItem.getAdId(), expressListener).loadAd();
    }

    @Override
    void showLoadedAd() {
        if (!ready) {
            failed(tag + "美数信息流未加载");
            return;
        }
        // Cleared before the second request, so one preload allows exactly one render.
        ready = false;
        new ExpressAdLoader(activity, container, adItem.getAdId(), expressListener).loadAd();
    }

    private final ExpressAdListener expressListener = new ExpressAdListener() {
        @Override
        public void onAdLoaded() {
            if (container == null) {
                ready = true;
                loaded();
            } else {
                // A display-time load reports and notifies directly instead of calling loaded,
                // because loaded would call showLoadedAd again while container is set.
                reportLoaded();
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String message) {
            failed(tag + "美数信息流错误 " + message);
        }

        @Override
        public void onAdExposure() {
            // Exposure counts both as render success and as a show.
            listener.onRenderSuccess();
            shown();
        }

        @Override
        public void onAdClicked() {
            clicked();
        }

        @Override
        public void onAdClosed() {
            closed();
        }
    };
}
