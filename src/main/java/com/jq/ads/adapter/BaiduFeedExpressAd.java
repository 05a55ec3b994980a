/*
 * Requests Baidu feed native ads and renders the first response as a FeedNativeView inside a
 * caller's container. prepareAd stores activity, container and callback, then calls loadAd. On
 * load, feedListener keeps the first response, runs the price check on bidding slots, reports the
 * load, and renders at once when loadMode is 0; other modes wait for a later renderAd.
 * nativeResponse, callback, container and activity are shared fields that each entry point
 * overwrites, so the most recent caller receives every later event. renderAd must follow a
 * successful load, since it reads nativeResponse.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.utils.CharSequenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流
 */

public class BaiduFeedExpressAd extends BaseAdProvider {


    /**
     * Holds only the first response of the latest load. Both renderAd and checkBiddingPrice read
     * it.
     */
    NativeResponse nativeResponse;
    /**
     * Recreated by each loadAd, using the application context rather than the activity.
     */
    BaiduNativeManager nativeManager;
    /**
     * Tag for the android Log output and for AdLog.logWithTag in checkBiddingPrice.
     */
    String logTag = "CExpressBD";
    /**
     * Written by loadAd, prepareAd and renderAd. Every listener below calls it directly, so it
     * must be set before any load event fires.
     */
    private AdCallback callback;
    /**
     * Set by prepareAd and renderAd. onNativeLoad renders into it when rendering happens right
     * after the load.
     */
    ViewGroup container;

    public BaiduFeedExpressAd(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAd(AdCallback callBack, int width, int height) {
        // Overwrites any callback set by prepareAd, though prepareAd passes the same one.
        this.callback = callBack;
        // The slot id is the entry's adId.
        nativeManager = new BaiduNativeManager(activity.getApplicationContext(), adItem.getAdId());

        // 声明参数构造类
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .addExtra("sex", "1")
                .addExtra("page_title", "测试书名")
                .addExtra("page_content_id", "10930484090")
                .addExtra("page_content_category", "一级分类/二级分类")
                .addExtra("page_content_label", "标签1/标签2/标签3")
                .addExtra("fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3")
                .addExtra("page_ctnts_l1", "测试一级目录，001")
                .addExtra("page_chptr_num", "12345")
                .addExtra("page_series_stat", "0")
                .addExtra("page_author_id", "123456")
                .addExtra("page_ctnts_l2", "测试二级目录，2000")
                .build();

        // feedListener is one shared field. Its callbacks read callback, container and activity
        // from fields at the moment they fire, so a later prepareAd or renderAd call redirects
        // them.
        nativeManager.loadFeedAd(requestParameters, feedListener);
    }


    /**
     * Created once with the object and reused by every load, so it holds no per-request state of
     * its own.
     */
    final BaiduNativeManager.FeedAdListener feedListener = new BaiduNativeManager.FeedAdListener() {

        @Override
        public void onNativeFail(int reason, String message) {
            Log.w(logTag, "onLoadFail reason:" + message + "errorCode:" + reason);
            String msg=tag + "onNativeFail errorCode===" + reason + "  message===" + message;
            AdLog.log(msg);
            // The failure reaches the callback first and then the report; nothing is rendered.
            callback.onAdFailed(msg);
            reportError(msg);
        }

        @Override
        public void onNativeLoad(List<NativeResponse> arg0) {
            // Only the first response is used; any others are dropped.
            Log.i(logTag, "onNativeLoad:" + (arg0 == null ? null : arg0.size()));
            if (arg0 != null) {
                arg0.size();
            }
            // 请求到广告物料以后需要为feedAdView的各项元素绑定数据
            nativeResponse = arg0.get(0);
            // The same msg serves as the failure message if the bid loses.
            String msg=tag + "onNativeLoad ";
            AdLog.log(msg);
            // Bidding slots must clear the price check before onAdLoaded. A loss is reported as a
            // failure with the load message.
            if(adItem.getBidding()==1){
                if(!checkBiddingPrice()){
                    callback.onAdFailed(msg);
                    reportError(msg);
                    return;
                }
            }

            // onAdLoaded and the success report come before rendering. Rendering happens here only
            // when renderState is 0; otherwise it waits for an explicit renderAd call.
            callback.onAdLoaded();
            reportLoaded();

            // The container used here is the one stored by prepareAd or by an earlier renderAd.
            if(loadMode==0){
                renderAd(container,activity,callback);
            }
        }

        @Override
        public void onNoAd(int errorCode, String msg) {
            Log.i(logTag, "onNoAd reason:" + msg);
            String message=tag + "onNoAd code===" + errorCode+"  msg=="+msg;
            AdLog.log(message);
            // No-ad is handled exactly like onNativeFail.
            callback.onAdFailed(message);
            reportError(message);
        }

        @Override
        public void onLpClosed() {
            Log.i(logTag, "onLpClosed.");
            AdLog.log(tag + "onLpClosed");
        }

        @Override
        public void onVideoDownloadFailed() {
            AdLog.log(tag + "onVideoDownloadFailed");
        }

        @Override
        public void onVideoDownloadSuccess() {
            AdLog.log(tag + "onVideoDownloadSuccess");
        }

    };

    @Override
    public void prepareAd(Activity activity, ViewGroup container, int width, int height, AdCallback callback) {
        // These fields are stored before loading because the load callback renders into this
        // container and reports to this callback.
        this.activity=activity;
        this.container=container;
        this.callback=callback;
        loadAd(callback,width,height);
    }

    /**
     * Needs nativeResponse from a successful load, and casts it to XAdNativeResponse. Each call
     * creates a new view and replaces whatever the container held.
     */
    @Override
    public void renderAd(ViewGroup container, final Activity activity, final AdCallback callback) {
        // Overwriting these fields also redirects feedListener, since it reads them when it fires.
        this.container = container;
        this.activity=activity;
        this.callback=callback;
        // A new view is made on each call, so rendering the same response twice builds two views;
        // removeAllViews below drops the first.
        final FeedNativeView feedAdView = new FeedNativeView(activity);
        if (feedAdView.getParent() != null) {
            ((ViewGroup) feedAdView.getParent()).removeView(feedAdView);
        }
        // The cast requires the SDK to have returned an XAdNativeResponse; any other
        // NativeResponse type throws ClassCastException.
        final XAdNativeResponse xAdResponse = (XAdNativeResponse) nativeResponse;
        /*
         * 通过setAdDislikeListener接口设置监听器，在点击反馈窗口中关闭按钮后调用
         */
        xAdResponse.setAdDislikeListener(new NativeResponse.AdDislikeListener() {
            @Override
            public void onDislikeClick() {
                // Dismissing from the feedback window empties the whole container, not just the ad
                // view.
                container.removeAllViews();
                callback.onAdDismiss();
            }
        });
        // The data is bound before the view is attached.
        feedAdView.setAdData((XAdNativeResponse) nativeResponse);
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(feedAdView);
        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        // The whole container is the click target, and no creative views are registered.
        clickViews.add(container);
        // The container is both the root view and the only click view, so a tap anywhere in it
        // counts as an ad click.
        xAdResponse.registerViewForInteraction(container, clickViews, creativeViews,
                new NativeResponse.AdInteractionListener() {

                    @Override
                    public void onADExposed() {
                        Log.i(logTag, "onADExposed:" + xAdResponse.getTitle() + ", actionType = "+ xAdResponse.getAdActionType());
                        AdLog.log(tag + "onADExposed ");
                        // onAdShow and reportShow fire on exposure, not when the view is added.
                        callback.onAdShow();
                        reportShow();
                    }

                    @Override
                    public void onADExposureFailed(int reason) {
                        Log.i(logTag, "onADExposureFailed: "+ reason);
                        String message=tag + "onADExposureFailed  reason==="+reason;
                        AdLog.log(message);
                        // This can follow an earlier onAdLoaded, so one callback may see both
                        // loaded and failed for the same ad.
                        callback.onAdFailed(message);
                        reportError(message);
                    }

                    @Override
                    public void onADStatusChanged() {
                        // Status changes are only logged.
                        AdLog.log(tag + "onADStatusChanged");
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(logTag, "onAdClick:" + xAdResponse.getTitle());
                        AdLog.log(tag + "onAdClick ");
                        callback.onAdClicked();
                        // Clicks reach both the callback and the report, unlike the union clicks
                        // below.
                        reportClick();
                    }

                    @Override
                    public void onAdUnionClick() {
                        // Union clicks are only logged. They are neither passed on nor reported.
                        Log.i(logTag, "onADUnionClick");
                        AdLog.log(tag + "onAdUnionClick");
                    }
                });

        // Privacy and download-window events are only logged; none reach the callback.
        xAdResponse
                .setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {

                    @Override
                    public void onADPermissionShow() {
                        Log.i(logTag, "onADPermissionShow");
                    }

                    @Override
                    public void onADPermissionClose() {
                        Log.i(logTag, "onADPermissionClose");
                    }

                    @Override
                    public void onADPrivacyClick() {
                        Log.i(logTag, "onADPrivacyClick");
                    }

                    @Override
                    public void adDownloadWindowShow() {
                        Log.e(logTag, "AdDownloadWindowShow");
                    }

                    @Override
                    public void adDownloadWindowClose() {
                        Log.e(logTag, "adDownloadWindowClose");
                    }
                });
    }

    /**
     * 比价
     * @return 价格不低于最小价格时返回true
     */
    private boolean checkBiddingPrice(){
        // A null or empty level returns false without sending either biddingSuccess or
        // biddingFail.
        String bd_ecpm=null;
        // The level comes from the response kept by onNativeLoad, so the check always uses the
        // first ad of the latest load.
        bd_ecpm=nativeResponse.getECPMLevel();
        if (!CharSequenceUtil.isEmpty(bd_ecpm)) {
            // The price is stored before the comparison, so it is kept even when the bid loses.
            setEcpm(bd_ecpm);
            AdLog.logWithTag(logTag, tag + "BAIDU_ECPM===" + bd_ecpm);
        }else{
            AdLog.logWithTag(logTag, tag+" 是bidding广告位但是adEcpm===null");
            return false;
        }
        // The level must be a decimal integer string, or Integer.parseInt throws. With a minimum
        // of 100, "150" sends biddingSuccess("150") and returns true, while "90" sends biddingFail
        // and returns false.
        int baidu_ECPM=Integer.parseInt(bd_ecpm);
        // The minimum comes from adItem, and an equal price wins: a level of "100" against a
        // minimum of 100 passes.
        if(baidu_ECPM>=adItem.getMinBiddingPrice()){
            AdLog.log(tag+"比价成功当前价格 biddingCpm="+baidu_ECPM+ " 最小价格="+adItem.getMinBiddingPrice());
            // The winning price is passed back as the same string that was read.
            nativeResponse.biddingSuccess(bd_ecpm);
            return true;
        }else{
            // A loss is reported to the SDK with a fixed reason text and no price.
            nativeResponse.biddingFail("价格不满足");
            AdLog.log(tag+"竞价失败 当前价格:"+baidu_ECPM+"最小价格："+adItem.getMinBiddingPrice());
            return false;
        }
    }

}
