/*
 * Loads one native ad through the bytedance msdk unified native API and renders it as an express
 * view inside an inflated layout. load, or bindAndLoad (which first stores the activity, container
 * and callback), sends a slot request. nativeLoadCallback keeps the first ad in nativeAd, records
 * its price, reports it as loaded and calls renderInto at once when loadMode is 0. renderInto
 * attaches the express, video and dislike listeners, adds the inflated TTNativeAdView to the
 * container and then triggers render. onRenderSuccess places the SDK's express view inside that
 * layout, while show, click, error and dislike events go to the AdCallback and the base class
 * report methods.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.jq.ads.R;
import com.jq.ads.feedback.InterceptFeedback;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.utils.DisplayUtils;

import java.util.List;

/**
 * 穿山甲类型 信息流 广告加载与渲染
 */
public class GromoNativeAdapter extends BaseAdProvider {

    private ViewGroup container;
    private AdCallback callback;
    /**
     * Inflated in renderInto and read in onRenderSuccess, so render success relies on a prior
     * renderInto call.
     */
    TTNativeAdView adView;
    private GMUnifiedNativeAd unifiedAd;
    /**
     * First ad from the last successful load; renderInto and expressListener dereference it, so
     * they need a completed load.
     */
    GMNativeAd nativeAd;


    public GromoNativeAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
        // Sets the inherited log prefix, including the loadMode.
        tag = "穿山甲保价信息流 cache===" + loadMode;
    }

    @Override
    public void load(AdCallback callback, int width, int height) {
        this.callback = callback;
        unifiedAd = new GMUnifiedNativeAd(activity, adItem.getAdId());
        // Logo placement for the GDT option: 40 by 13 dp, pinned to the top-right corner.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DisplayUtils.dp2px(activity, 40), DisplayUtils.dp2px(activity, 13), Gravity.RIGHT|Gravity.TOP);
        // Requests one ad (setAdCount(1)) of style type 1 at the requested image size; width and
        // height are passed through unchanged.
        GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(layoutParams).build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)
                .setImageAdSize(width, height)
                .setAdCount(1)
                .build();
        unifiedAd.loadAd(adSlotNative, nativeLoadCallback);
    }

    @Override
    public void bindAndLoad(Activity activity, ViewGroup container, int width, int height, AdCallback callback) {
        this.callback = callback;
        this.activity = activity;
        this.container = container;
        load(callback, width, height);
    }

    @Override
    public void renderInto(ViewGroup container, Activity activity, AdCallback callback) {
        this.activity = activity;
        this.container = container;
        this.callback = callback;

        // Listeners are attached before render() is posted, so the render outcome reaches
        // expressListener.
        nativeAd.setNativeAdListener(expressListener);
        nativeAd.setVideoListener(videoListener);
        nativeAd.setDislikeCallback(activity, dislikeCallback);
        // Inflated with a null parent, so the attach flag has no effect; the addView call below is
        // what puts the view into the container.
        adView = (TTNativeAdView) LayoutInflater.from(activity).inflate(R.layout.H, null, true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(adView, params);
        // render runs in a post on adView, after the view has been added to the container.
        adView.post(new Runnable() {
            @Override
            public void run() {
                nativeAd.render();
            }
        });
    }
    GMNativeAdLoadCallback nativeLoadCallback = new GMNativeAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull List<GMNativeAd> list) {
            // An empty or null list is treated as a load error.
            if (list != null && list.size() != 0) {
                AdLog.log(tag + " onAdLoaded" + adItem.toString());
                nativeAd = list.get(0);
                callback.onLoaded();
                // The price comes from getShowEcpm().getPreEcpm() only when the SDK supplies show
                // ecpm data; otherwise no ecpm is set at this point.
                if (nativeAd.getShowEcpm() != null){
                    String ecpm=nativeAd.getShowEcpm().getPreEcpm();
                    setEcpm(ecpm);
                }
                reportLoaded();
                if (loadMode ==0){
                    renderInto(container, activity,callback);
                }
            } else {
                AdLog.log("穿山甲信息流保价返回广告数量为null");
                callback.onError("穿山甲信息流保价返回广告数量为null");
                reportError("穿山甲信息流保价返回广告数量为null");
            }
        }

        @Override
        public void onAdLoadedFail(@NonNull AdError adError) {
            String s = tag + " onAdLoaded code==" + adError.code + "   msg===" + adError.message + "   adItemEntity" +adItem.toString() ;
            AdLog.log(s);
            callback.onError(s);
            reportError(s);
        }
    };

    GMNativeExpressAdListener expressListener = new GMNativeExpressAdListener() {
        @Override
        public void onAdClick() {
            AdLog.log(tag + "onAdClick");
            callback.onAdClicked();
            // The price is read again on click and on show, replacing the value stored at load.
            if (nativeAd.getShowEcpm() != null){
                String ecpm=nativeAd.getShowEcpm().getPreEcpm();
                setEcpm(ecpm);
            }
            reportClick();
        }

        @Override
        public void onAdShow() {
            AdLog.log(tag + "onAdShow");
            callback.onAdShow();
            if (nativeAd.getShowEcpm() != null){
                String ecpm=nativeAd.getShowEcpm().getPreEcpm();
                setEcpm(ecpm);
            }
            // After each show, the activity, container, slotId and extraId are passed to
            // InterceptFeedback.interceptDislikeView before the show is reported.
            InterceptFeedback.interceptDislikeView(activity,container,slotId,extraId);
            reportShow();
        }

        // Render failure goes to onError here, whereas GdtNativeExpressAdapter uses onRenderFail.
        @Override
        public void onRenderFail(View view, String s, int i) {
            String s1 = tag + "onRenderFail   s===" + s + "   i===" + i;
            AdLog.log(s1);
            callback.onError(s1);
            reportError(s1);
        }

        @Override
        public void onRenderSuccess(float width, float height) {
            AdLog.log(tag + "onRenderSuccess   width====" + width + "   height===" + height);
            // A null express view leaves the inflated layout empty. Otherwise the express view
            // replaces anything already inside the R.id.i0 frame, at full width and content
            // height.
            View expressView = nativeAd.getExpressView();
            if (expressView != null) {
                FrameLayout nativeView = adView.findViewById(R.id.i0);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                nativeView.removeAllViews();
                nativeView.addView(expressView, layoutParams);
            }
        }
    };
    /**
     * Video events are only logged and never reach the AdCallback.
     */
    GMVideoListener videoListener = new GMVideoListener() {
        @Override
        public void onVideoCompleted() {
            AdLog.log(tag + "onVideoCompleted");
        }

        @Override
        public void onVideoError(@NonNull AdError adError) {
            AdLog.log(tag + "onVideoError  code===" + adError.code + "  message==" + adError.message);
        }

        @Override
        public void onVideoPause() {
            AdLog.log(tag + "onVideoPause");

        }

        @Override
        public void onVideoResume() {
            AdLog.log(tag + "onVideoResume");
        }

        @Override
        public void onVideoStart() {
            AdLog.log(tag + "onVideoStart");
        }
    };
    /**
     * Dislike events other than onRefuse are logged and sent to reportDislike.
     */
    GMDislikeCallback dislikeCallback = new GMDislikeCallback() {
        @Override
        public void onShow() {
            String s = tag + " onShow";
            AdLog.log(s);
            reportDislike(s);
        }

        @Override
        public void onSelected(int i, @Nullable String s) {
            // Choosing a dislike reason removes all views from the container, which takes the ad
            // off screen.
            container.removeAllViews();
            String s1 = tag + " onSelected i=" + i + " s=" + s;
            AdLog.log(s1);
            reportDislike(s1);
        }

        @Override
        public void onCancel() {
            String s = tag + " onCancel";
            AdLog.log(s);
            reportDislike(s);
        }

        @Override
        public void onRefuse() {

        }
    };
}
