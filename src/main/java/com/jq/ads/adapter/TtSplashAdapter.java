/*
 * Loads TTAdSdk splash ads in two ways. loadAd only fetches the ad and stores it, and a later show
 * attaches listeners and puts its view into the container. loadAndShow fetches the ad and, in its
 * load callback, attaches listeners and inserts the view at once, without storing the ad. Both ask
 * for an image as large as the display in pixels and set a 5000 ms timeout. Every outcome goes to
 * the AdEventCallback, with a null check, and to PushAdReporter.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.network.PushAdReporter;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSplashAdapter extends BaseSplashAdapter{
    /**
     * Set only by loadAd's onSplashAdLoad; loadAndShow never stores its ad here. If it is still
     * null, show reports an error instead of showing.
     */
    TTSplashAd splashAd;

    /**
     * Replaced by loadAd, loadAndShow and show. The load listeners read this field when an event
     * arrives, so a later call sends the events of an earlier load to the new callback.
     */
    private AdEventCallback callback;
    public TtSplashAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAd(AdEventCallback listener) {
        this.callback=listener;
        slotId =slotId;
        // The accepted image size is the full display, for example 1080 by 2340 pixels on a
        // 1080x2340 screen.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adItem.getAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width,height)
                .build();
        // A new TTAdNative is made from the activity on each call.
        TTAdNative mTTAdNative =TTAdSdk.getAdManager().createAdNative(activity);
        // The final argument 5000 is the load timeout in milliseconds; once it passes, onTimeout
        // reports an error.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                String msg="穿山甲缓存开屏加载错误    "+i+"    "+s;
                Log.e("adCache",msg);
                if(callback!=null){
                    // The callback receives only the SDK message, while the report also carries
                    // the error code.
                    callback.onAdError(s);
                }
                PushAdReporter.getInstance(activity).reportPush(adItem.getAdId(),slotId, "splash","error","1",1,msg);

            }

            @Override
            public void onTimeout() {
                String msg= "穿山甲缓存开屏加载时间超出";
                if(callback!=null){
                    callback.onAdError(msg);
                }
                Log.e("adCache",msg);
                PushAdReporter.getInstance(activity).reportPush(adItem.getAdId(),slotId, "splash","error","1",1,msg);

            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // Stored before the callback is told, so a listener that calls show from
                // onADLoaded finds the ad.
                splashAd=ttSplashAd;
                if(callback!=null){
                    callback.onADLoaded(0L);
                }
                String msg="穿山甲缓存开屏预加载成功";
                Log.e("adCache",msg);
                // loadAd reports with 1 in this argument, the same value show uses, while
                // loadAndShow reports with 0.
                PushAdReporter.getInstance(activity).reportPushSuccess(adItem.getAdId(),slotId, "splash","load","1",1);


            }
        },5000);
    }

    @Override
    public void loadAndShow(Activity activity, FrameLayout container, AdEventCallback listener) {
        // The activity and container used below are this method's parameters, captured by the SDK
        // listener; the fields are not updated.
        this.callback=listener;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adItem.getAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width,height)
                .build();
        TTAdNative mTTAdNative =TTAdSdk.getAdManager().createAdNative(activity);
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                String msg="穿山甲开屏加载错误    "+i+"    "+s;
                Log.e("adCache",msg);
                if(callback!=null){
                    callback.onAdError(s);
                }
                PushAdReporter.getInstance(activity) .reportPush(adItem.getAdId(),slotId, "splash","error","1",0,msg);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                String msg= "开屏预加载成功";
                Log.e("adCache",msg);

                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {

                        if(callback!=null){
                            callback.onADClicked();
                        }

                        PushAdReporter.getInstance(activity).reportPushSuccess(adItem.getAdId(),slotId, "splash","click","1",0);

                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if(callback!=null){
                            callback.onADExposure();
                        }
                        PushAdReporter.getInstance(activity).reportPushSuccess(adItem.getAdId(),slotId, "splash","show","1",0);

                    }

                    @Override
                    public void onAdSkip() {
                        // Both skipping and the countdown ending close the splash, and both are
                        // reported as onADDismissed.
                        if(callback!=null){
                            callback.onADDismissed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if(callback!=null){
                            callback.onADDismissed();
                        }
                    }
                });


                // Clearing the container first leaves the splash view as its only child.
                container.removeAllViews();
                container.addView(ttSplashAd.getSplashView());
                // The load is reported only after the view has been added.
                PushAdReporter.getInstance(activity).reportPushSuccess(adItem.getAdId(),slotId, "splash","load","1",0);
            }

            @Override
            public void onTimeout() {
                String msg= "穿山甲开屏加载时间超出";
                if(callback!=null){
                    callback.onAdError(msg);
                }
                Log.e("adCache",msg);
                PushAdReporter.getInstance(activity)
                        .reportPush(adItem.getAdId(),slotId, "splash","error","1",0,msg );

            }
        },5000);

    }

    @Override
    public void show(FrameLayout container, Activity activity, AdEventCallback listener) {
        this.callback=listener;
        // With no stored ad, the listener gets an error and nothing is added to the container.
        if (splashAd == null) {
            if(listener!=null){
                listener.onAdError("ttSplashAd穿山甲对象为空");
            }
            return;
        }
        // 设置 APP 下载监听器
        splashAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });

        //设置SplashView的交互监听器
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                // These callbacks use the listener parameter, not the callback field, so later
                // calls to loadAd or loadAndShow do not redirect them.
                if(listener!=null){
                    listener.onADClicked();
                }
                PushAdReporter.getInstance(activity).reportPushSuccess(adItem.getAdId(),slotId, "splash","click","1",1);

            }

            @Override
            public void onAdShow(View view, int i) {
                if(listener!=null){
                    listener.onADExposure();
                }
                PushAdReporter.getInstance(activity).reportPushSuccess(adItem.getAdId(),slotId, "splash","show","1",1);

            }

            @Override
            public void onAdSkip() {
                if(listener!=null){
                    listener.onADDismissed();
                }
            }

            @Override
            public void onAdTimeOver() {
                if(listener!=null){
                    listener.onADDismissed();
                }
            }
        });
        // As in loadAndShow, the container is cleared and then holds only the splash view.
        container.removeAllViews();
        container.addView(splashAd.getSplashView());
    }
}
