/*
 * Loads an AnyThink native ad and draws it with its own layout inside a container supplied by the
 * caller. prepareAd stores the activity and container, then loadAd creates the ATNative with a
 * network listener and local extras and sends the request. When the load succeeds with loadMode 0,
 * renderDelayed runs renderAd after 1000 ms; other modes wait for the caller to call
 * renderDelayed. renderAd attaches a reused ATNativeAdView to the container and registers event
 * and dislike listeners. After a further 2000 ms it fills the view through NativeAdRenderer and
 * registers the renderer's click views. Each entry point overwrites the shared listener, activity
 * and container fields.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.jq.ads.R;
import com.jq.ads.feedback.InterceptFeedback;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * anythink专属render api
 */
public class AtNativeAdapter extends BaseAdProvider{

    /**
     * Receives the ad view. Only prepareAd and renderDelayed set it, so one of them must run
     * before renderAd.
     */
    ViewGroup container;
    ATNative atNative;
    /**
     * Width in pixels, converted from the dp value given to loadAd or prepareAd; sent to the SDK
     * as the "key_width" extra.
     */
    int adWidth;
    /**
     * Created once and reused across renders; its child views are removed before each new ad is
     * attached.
     */
    ATNativeAdView adView;
    NativeAd nativeAd;
    /**
     * Tag for the Log.i output only; AdLog messages use the inherited tag instead.
     */
    String logTag = "CExpressAT";
    /**
     * Callback of the most recent loadAd, prepareAd or renderDelayed call; the render path and the
     * event listeners report through it.
     */
    AdCallback listener;
    public AtNativeAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    /**
     * 获取第三方原生渲染好的广告view，需要自己手动添加到界面，而且这种方式能灵活的自己定制广告ui
     */
    private void renderAd() {
        // atNative is still null when loadAd has never run, so the error is reported and nothing
        // is attached.
        if (atNative == null) {
            String msg = tag+"atNatives==null";
            AdLog.log(msg);
            listener.onAdError(msg);
            reportError(msg);
            return;
        }
        // The view is built from the container's context, which is why container must already be
        // set here.
        if (adView == null) {
            adView = new ATNativeAdView(container.getContext());
        }
        // A null ad is reported as an error, and the previous nativeAd and adView are left as they
        // were.
        NativeAd tempNativeAd = atNative.getNativeAd();
        if (tempNativeAd == null) {
            String msg = tag+"nativeAd==null";
            AdLog.log(msg);
            listener.onAdError(msg);
            reportError(msg);
            return;
        }
        // Clears the previous ad's views and adds adView only when it has no parent, because
        // adding a view that already has a parent throws in Android.
        if (adView != null) {
            adView.removeAllViews();
            if (adView.getParent() == null) {
                ViewGroup.LayoutParams adViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(adView, adViewParams);
            }
        }

        // nativeAd is replaced only after both null checks pass, so the delayed render below
        // always uses the ad that was just checked.
        nativeAd = tempNativeAd;

        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

                AdLog.log(tag+" onAdImpressed");
                listener.onAdShow();
                reportAtInfo(atAdInfo);
                // Only for network firm id 46 does InterceptFeedback receive the container, slotId
                // and extraId to handle the dislike view.
                if (atAdInfo.getNetworkFirmId() == 46) {
                    InterceptFeedback.interceptDislikeView(activity, container, slotId, extraId);
                }
                reportShow();
                Log.i(logTag, "native ad onAdImpressed:\n" + atAdInfo.toString());
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

                Log.i(logTag, "native ad onAdClicked:\n" + atAdInfo.toString());
                AdLog.log(tag+" onAdClicked");
                listener.onAdClicked();
                reportAtInfo(atAdInfo);
                reportClick();
            }


            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                Log.i(logTag, "native ad onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                Log.i(logTag, "native ad onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                Log.i(logTag, "native ad onAdVideoProgress:" + i);
            }
        });

        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Log.i(logTag, "native ad onAdCloseButtonClick");
                // Closing detaches the ad view from whatever parent holds it; the dislike report
                // is sent only when ad info is present.
                if (atNativeAdView.getParent() != null) {
                    ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                }

                if (atAdInfo != null) {
                    String msg = tag+" onAdCloseButtonClick atAdInfo="+atAdInfo.toString();
                    AdLog.log(msg);
                    reportDislike(msg);
                }
            }
        });

        // Rendering waits 2000 ms after adView is attached. In loadMode 0 the ad is filled about
        // 3000 ms after loading, after the 1000 ms in renderDelayed and these 2000 ms. The Handler
        // posts to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new renderer is made for each render, so prepare receives only the click views
                // collected for this ad.
                NativeAdRenderer render = new NativeAdRenderer(container.getContext());
                nativeAd.renderAdView(adView, render);
                nativeAd.prepare(adView, render.getClickViews(), null);
            }
        }, 2000);
    }

    @Override
    public void loadAd(final AdCallback callback, int adW, int adH) {
        listener = callback;
        // The width is converted here, so a later prepareAd or loadAd call overwrites the value
        // set earlier.
        adWidth = DisplayUtils.dp2px(activity, adW);

        // The load listener reports through the callback passed to this call, while renderAd
        // reports through the listener field. Both refer to the same object when the call comes
        // through prepareAd.
        atNative = new ATNative(activity, adItem.getAdId(), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                //监听广告加载成功回调

                AdLog.log(tag+" onNativeAdLoaded");
                callback.onAdLoaded();
                reportLoaded();
                // Only loadMode 0 renders automatically after loading, and it uses the container
                // stored by prepareAd.
                if (loadMode == 0) {
                    renderDelayed(container, activity, callback);
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                //监听加载异常回调
                String msg = tag+adError.getFullErrorInfo();
                AdLog.log(msg);
                callback.onAdError(msg);

                reportError(msg);
            }
        });

        //在加载广告前，可传入一些扩展参数
        Map<String, Object> localMap = new HashMap<>();
        // The extra keys and their values are passed to the SDK as they stand, together with the
        // width in pixels.
        localMap.put("key_width", adWidth);
        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", -2);
        atNative.setLocalExtra(localMap);

        // The request is asynchronous; the result arrives in onNativeAdLoaded or
        // onNativeAdLoadFail.
        atNative.makeAdRequest();
    }

    //加载并预渲染
    @Override
    public void prepareAd(Activity activity, ViewGroup container, int width, int height, AdCallback callback) {
        this.listener = callback;

        adWidth = DisplayUtils.dp2px(activity, width);

        DisplayUtils.dp2pxFloat(activity, 200.0F);

        // activity and container are stored before loadAd so that the automatic render in loadMode
        // 0 finds a container.
        this.activity = activity;
        this.container = container;

        loadAd(callback, width, height);

    }

    //预渲染后renderAd
    @Override
    public void renderDelayed(ViewGroup container, Activity activity, AdCallback callback) {
        this.listener = callback;
        this.activity = activity;
        this.container = container;
        // renderAd runs 1000 ms later on the calling thread's looper, using the fields stored just
        // above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                renderAd();
            }
        }, 1000);
    }

    /**
     * Fills the fixed layout R.layout.I with a CustomNativeAd's content. createView supplies the
     * single root view, renderAdView binds the title, text, media, icon and choice icon, and
     * clickViews collects the views that renderAd passes to prepare.
     */
    class NativeAdRenderer implements ATNativeAdRenderer<CustomNativeAd> {

        /**
         * Rebuilt on each renderAdView call. renderAd reads it right after rendering.
         */
        List<View> clickViews = new ArrayList<>();
        View rootView;

        Context context;
        public NativeAdRenderer(Context context) {
            this.context = context;
        }

        public List<View> getClickViews() {
            return clickViews;
        }

        @Override
        public void renderAdView(View view, CustomNativeAd networkNativeAd) {
            // Cleared first so that repeated renders do not add views from earlier ads to the
            // list.
            clickViews.clear();
            TextView ttTitle = view.findViewById(R.id.P0);
            TextView ttText = view.findViewById(R.id.K0);
            TextView mCallToActionView = view.findViewById(R.id.N0);
            TextView ttSource = view.findViewById(R.id.L0);
            FrameLayout ttMedia = view.findViewById(R.id.J0);
            FrameLayout ttIcon = view.findViewById(R.id.M0);
            ImageView ttLogo = view.findViewById(R.id.R0);
            ATNativeImageView ttCloseImage = view.findViewById(R.id.O0);

            // Text, media, icon and choice image are reset so that a previous ad's content does
            // not stay visible when the new ad lacks a field.
            ttTitle.setText("");
            ttText.setText("");
            mCallToActionView.setText("");
            ttSource.setText("");
            ttTitle.setText("");

            ttMedia.removeAllViews();
            ttIcon.removeAllViews();
            ttCloseImage.setImageDrawable(null);

            View mediaView = networkNativeAd.getAdMediaView(ttMedia, ttMedia.getWidth());
            // An express ad arrives already drawn by the network. Every field of the layout is
            // hidden, the media view fills ttMedia, and no click views are added.
            if (networkNativeAd.isNativeExpress()) {
                ttTitle.setVisibility(View.GONE);
                ttText.setVisibility(View.GONE);
                mCallToActionView.setVisibility(View.GONE);
                ttCloseImage.setVisibility(View.GONE);
                ttIcon.setVisibility(View.GONE);
                ttSource.setVisibility(View.GONE);
                ttLogo.setVisibility(View.GONE);
                if(mediaView.getParent() != null) {
                    ((ViewGroup)mediaView.getParent()).removeView(mediaView);
                }
                ttMedia.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                ttTitle.setVisibility(View.VISIBLE);
                ttText.setVisibility(View.VISIBLE);
                mCallToActionView.setVisibility(View.VISIBLE);
                ttCloseImage.setVisibility(View.VISIBLE);
                ttIcon.setVisibility(View.VISIBLE);
                ttLogo.setVisibility(View.VISIBLE);
                // The network's own icon view is used when one is provided. Otherwise an
                // ATNativeImageView loads the icon URL and is registered as clickable.
                View iconView = networkNativeAd.getAdIconView();

                ATNativeImageView imageView = new ATNativeImageView(context);
                if (iconView == null) {
                    ttIcon.addView(imageView);
                    imageView.setImage(networkNativeAd.getIconImageUrl());
                    clickViews.add(imageView);
                } else {
                    ttIcon.addView(iconView);
                }

                // The choice icon is drawn into the close image only when its URL is non-empty.
                if (!TextUtils.isEmpty(networkNativeAd.getAdChoiceIconUrl())) {
                    ttCloseImage.setImage(networkNativeAd.getAdChoiceIconUrl());
                }

                // A network media view is moved into ttMedia. Without one, the main image URL is
                // loaded into a full-size ATNativeImageView, which becomes clickable.
                if (mediaView != null) {
                    if (mediaView.getParent() != null) {
                        ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                    }
                    ttMedia.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    ATNativeImageView mainView = new ATNativeImageView(context);
                    mainView.setImage(networkNativeAd.getMainImageUrl());
                    FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    mainView.setLayoutParams(mainLayoutParams);
                    ttMedia.addView(mainView, mainLayoutParams);
                    clickViews.add(mainView);
                }

                ttTitle.setText(networkNativeAd.getTitle());
                ttText.setText(networkNativeAd.getDescriptionText());
                mCallToActionView.setText(networkNativeAd.getCallToActionText());

                // The source line is shown only when the ad gives a non-empty origin; otherwise it
                // is hidden.
                if (!TextUtils.isEmpty(networkNativeAd.getAdFrom())) {
                    ttSource.setText(networkNativeAd.getAdFrom() != null ? networkNativeAd.getAdFrom() : "");
                    ttSource.setVisibility(View.VISIBLE);
                } else {
                    ttSource.setVisibility(View.GONE);
                }
                // Title, description and call-to-action are always clickable in the self-rendered
                // case, together with any image view added above.
                clickViews.add(ttTitle);
                clickViews.add(ttText);
                clickViews.add(mCallToActionView);
            }
        }

        @Override
        public View createView(Context context, int networkType) {
            // The root is inflated once with no parent and then reused. It is detached from its
            // old parent before being returned so that the SDK can attach it again.
            if (rootView == null) {
                rootView = LayoutInflater.from(context).inflate(R.layout.I,
                        null);
            }
            if (rootView.getParent() != null) {
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }


    }
}
