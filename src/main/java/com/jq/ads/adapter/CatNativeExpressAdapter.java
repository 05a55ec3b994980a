package com.jq.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.cat.sdk.ad.ADNativeExpressAd;
import com.cat.sdk.ad.ADNativeVideolistener;
import com.jq.ads.model.AdItemEntity;

/**
 * The express listener hands the SDK's error, exposure, click and close to the callback of the
 * latest prepareAd or renderDelayed; the video listener is empty. Each of those calls creates a new
 * ad in the container that replaces the previous one and reports it loaded.
 */
public class CatNativeExpressAdapter extends BaseAdProvider{

    ADNativeExpressAd expressAd;

    AdCallback callback;

    ADNativeExpressAd.NativeExpressAdListener expressListener = new ADNativeExpressAd.NativeExpressAdListener() {
        @Override
        public void onADError(int code, String msg) {
            callback.onAdError(msg);
        }

        @Override
        public void onADExposure() {
            callback.onRenderSuccess();
            callback.onAdShow();
        }

        @Override
        public void onADClicked() {
            callback.onAdClicked();
        }

        @Override
        public void onADClosed() {
            callback.onAdDismiss();
        }
    };

    ADNativeVideolistener videoListener = new ADNativeVideolistener() {};

    public CatNativeExpressAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAd(AdCallback callback, int adW, int adH) {
        // Reports success at once, without making any request.
        callback.onAdLoaded();
    }

    @Override
    public void prepareAd(Activity activity, ViewGroup container, int adW, int adH, AdCallback callback) {

        this.callback = callback;
        expressAd = new ADNativeExpressAd(activity, container, adItem.getAdId(), expressListener);
        //视频播放监听
        expressAd.setADMediaListener(videoListener);
        expressAd.loadAD();
        reportLoaded();
    }

    @Override
    public void renderDelayed(ViewGroup container, Activity activity, AdCallback callback) {

        this.callback = callback;
        expressAd = new ADNativeExpressAd(activity, container, adItem.getAdId(), expressListener);
        //视频播放监听
        expressAd.setADMediaListener(videoListener);
        expressAd.loadAD();
        reportLoaded();
    }
}
