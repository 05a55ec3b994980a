/*
 * Loads one Pangle express ad and renders it into a view group: loadAd stores the callback and
 * sends the request, loadListener keeps the first returned ad, and renderAd attaches
 * interactionListener and renders it, after which the rendered view is added to the stored
 * container. show is the one-step form; it stores the container before loading so that a loadMode
 * 0 render has somewhere to go. callback and container are shared fields the listeners read when
 * events arrive.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jq.ads.model.AdItemEntity;

import java.util.List;

/**
 * Express ad through TTAdSdk. With loadMode 0 it renders right after loading. Other modes wait for
 * an explicit renderAd call.
 */
public class TtNativeExpressAdapter extends BaseAdProvider {
    public TtNativeExpressAdapter(Activity activity, AdItemEntity adItem, String slotId, String extraId, int loadMode) {
        super(activity, adItem, slotId, extraId, loadMode);
        // The tag puts the class name and load mode in front of every log and error message.
        tag = TtNativeExpressAdapter.class.getSimpleName() + "  cache===" + loadMode + "  ";
    }

    private AdCallback callback;
    TTNativeExpressAd nativeAd;
    /**
     * Set only by show and renderAd; a loadMode 0 load must come through show so that a container
     * is stored.
     */
    private ViewGroup container;

    /**
     * Both listeners read the callback and container fields when an event fires, so the values
     * from the latest show or renderAd call apply.
     */
    TTAdNative.NativeExpressAdListener loadListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int i, String s) {
            String errorMsg = tag + "i===" + i + "  s====" + s;
            AdLog.log(errorMsg);
            callback.onError(errorMsg);
            reportError(errorMsg);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // Only the first ad is used; the request asks for one.
            if (list.isEmpty()) {
                String s = tag + "加载广告返回为null";
                AdLog.log(s);
                callback.onError(s);
                reportError(s);
                return;
            }
            nativeAd = list.get(0);
            AdLog.log(tag + "onNativeExpressAdLoad");
            // callback hears onLoaded before the load is reported and before any automatic render.
            callback.onLoaded();
            reportLoaded();
            // With loadMode 0, the ad renders straight into the container set by show.
            if (loadMode == 0) {
                // Passing the stored fields back in leaves callback, activity and container
                // unchanged.
                renderAd(container, activity, callback);
            }
        }

    };

    TTNativeExpressAd.ExpressAdInteractionListener interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onAdClicked(View view, int i) {
            AdLog.log(tag + "onAdClicked");
            callback.onAdClicked();
            reportClick();
        }

        @Override
        public void onAdShow(View view, int i) {
            AdLog.log(tag + "onAdShow");
            callback.onAdShow();
            reportShow();
        }

        @Override
        public void onRenderFail(View view, String s, int i) {
            String errorMsg = tag + " onRenderFail s===" + s + "   i===" + i;
            AdLog.log(errorMsg);
            callback.onError(errorMsg);
            reportError(errorMsg);
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            AdLog.log(tag + " onRenderSuccess");
            // MATCH_PARENT in both directions makes the view take the container's full size.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            // The rendered view fills the container and is added next to any existing children.
            container.addView(view, params);
        }
    };

    @Override
    public void loadAd(AdCallback callback, int width, int height) {
        // Stored before the request so that load errors and results reach this callback.
        this.callback = callback;
        // Requests a single ad sized by width and height as express view dimensions.
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(
                new AdSlot.Builder()
                        .setCodeId(adItem.getAdId())
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(width, height)
                        .build(), loadListener);
    }

    @Override
    public void show(Activity activity, ViewGroup container, int width, int height, AdCallback callback) {
        this.callback = callback;
        this.activity = activity;
        this.container = container;
        // show always starts a fresh load; it never renders an ad loaded earlier.
        loadAd(callback, width, height);
    }

    @Override
    public void renderAd(ViewGroup container, Activity activity, AdCallback callback) {
        this.callback = callback;
        this.activity = activity;
        this.container = container;
        // The interaction listener is attached before render, so render success or failure reaches
        // it. nativeAd must already be loaded.
        nativeAd.setExpressInteractionListener(interactionListener);
        nativeAd.render();
    }
}
