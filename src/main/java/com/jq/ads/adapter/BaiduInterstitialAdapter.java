/*
 * Wraps the Baidu SDK's express interstitial ad. Its load, exposure, click, close and error events
 * go to a FullScreenAdListener and to the inherited report methods. load builds a new
 * ExpressInterstitialAd and starts it loading, and onADLoaded then decides whether the ad counts
 * as loaded. For bidding items, checkBidding compares the SDK's eCPM with the item's minimum price
 * and tells the SDK whether the bid won. With loadMode 0 a loaded ad is shown at once, which needs
 * activity to be set, as loadAndShow does before it loads.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.utils.CharSequenceUtil;

public class BaiduInterstitialAdapter extends BaseFullScreenAdProvider {
    /**
     * Replaced by every load, loadAndShow and show call. The listener methods use it without a
     * null check, so it must be set before the SDK fires any event.
     */
    FullScreenAdListener callback;
    /**
     * Replaced on each load. show and checkBidding act on the newest instance, so load must run
     * before either of them.
     */
    ExpressInterstitialAd interstitialAd;
    String tag="CInterActionBD";
    ViewGroup container;

    /**
     * Built when the adapter is constructed and handed to each new ad in load, so one listener
     * serves every load of this adapter.
     */
    ExpressInterstitialListener interactionListener = new ExpressInterstitialListener() {
        @Override
        public void onLpClosed() {
            Log.e(tag, "onLpClosed");
            String msg=tag+"onLpClosed ";
            AdLog.log(msg);
        }

        @Override
        public void onADExposed() {
            Log.e(tag, "onADExposed");
            String msg=tag+"onADExposed ";
            AdLog.log(msg);
            callback.onAdShow();

            // The listener hears of the exposure before it is reported.
            reportShow();
        }

        @Override
        public void onADExposureFailed() {
            Log.e(tag, "onADExposureFailed");
            String msg=tag+"onADExposureFailed ";
            AdLog.log(msg);
            // A failed exposure counts as an error, both for the listener and in the reports.
            callback.onAdError(msg);
            reportError(msg);
        }

        @Override
        public void onAdClick() {
            Log.e(tag, "onAdClick");
            String msg=tag+"onAdClick ";
            AdLog.log(msg);
            callback.onADClicked();

            reportClick();

        }

        @Override
        public void onAdCacheSuccess() {
        }

        @Override
        public void onAdCacheFailed() {
        }

        @Override
        public void onAdClose() {
            Log.e(tag, "onAdClose");
            String msg=tag+"onAdClose ";
            AdLog.log(msg);
            callback.onAdClose();
        }

        @Override
        public void onADLoaded() {
            Log.e(tag, "onADLoaded");
            String msg=tag+"onADLoaded ";
            AdLog.log(msg);

            // Bidding example: an eCPM of "120" against a minimum price of 100 passes, so the ad
            // is loaded and reported, and it is shown when loadMode is 0. An eCPM of "80" fails,
            // and the load is reported as an error carrying the onADLoaded message.
            if(adItem.getBidding()==1){
                //是竞价
                if(checkBidding()){
                    callback.onAdLoaded();
                    reportLoaded();
                    if(loadMode==0){
                        //加载广告完成后 直接展示广告
                        show(activity,callback);
                    }
                }else{
                    callback.onAdError(msg);
                    reportError(msg);
                }
            }else{
                callback.onAdLoaded();
                reportLoaded();
                if(loadMode==0){
                    //加载广告完成后 直接展示广告
                    show(activity,callback);
                }
            }
        }

        @Override
        public void onNoAd(int i, String s) {
            Log.e(tag, "onNoAd reason:" +s +"errorCode:"+ i);
            String msg=tag+"onNoAd errorCode=="+i+" message==="+s;
            AdLog.log(msg);
            // Both no-fill and failure end as onAdError plus reportError, with the SDK code and
            // message in the text.
            callback.onAdError(msg);
            reportError(msg);
        }

        @Override
        public void onAdFailed(int i, String s) {
            Log.e(tag, "onLoadFail reason:" +s +"errorCode:"+ i);
            String msg=tag+"onNoAd errorCode=="+i+" message==="+s;
            AdLog.log(msg);
            callback.onAdError(msg);
            reportError(msg);
        }

        @Override
        public void onVideoDownloadSuccess() {
            Log.e(tag, "onVideoDownloadSuccess");
            String msg=tag+"onVideoDownloadSuccess ";
            AdLog.log(msg);
        }

        @Override
        public void onVideoDownloadFailed() {
            Log.e(tag, "onVideoDownloadFailed");
            String msg=tag+"onVideoDownloadFailed ";
            AdLog.log(msg);
        }
    };

    public BaiduInterstitialAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity,adItem,slotId,adType,loadMode);
    }

    @Override
    public void loadAndShow(Activity activity, FullScreenAdListener callback) {
        this.activity=activity;
        this.callback=callback;
        load(activity,callback);
    }

    @Override
    public void load(Activity activity, FullScreenAdListener callback) {
        this.callback=callback;

        // The SDK object takes the application context; the activity is only needed when show is
        // called.
        interstitialAd = new ExpressInterstitialAd(activity.getApplicationContext(), adItem.getAdId());
        interstitialAd.setLoadListener(interactionListener);
        // The download-window callbacks below only write to the log.
        interstitialAd.setDownloadListener(downloadListener);
        interstitialAd.load();
    }

    @Override
    public void show(Activity activity, FullScreenAdListener callback) {
        this.callback=callback;
        this.activity=activity;
        this.container=container;
        // Needs load to have created interstitialAd. In loadMode 0, onADLoaded calls this itself.
        interstitialAd.show(activity);
    }

    ExpressInterstitialAd.InterAdDownloadWindowListener downloadListener = new ExpressInterstitialAd.InterAdDownloadWindowListener() {
        @Override
        public void adDownloadWindowShow() {
            Log.e(tag, "adDownloadWindowShow");

        }

        @Override
        public void adDownloadWindowClose() {
            Log.e(tag, "adDownloadWindowClose");
        }

        @Override
        public void onADPermissionClose() {
            Log.e(tag, "onADPermissionClose");
        }

        @Override
        public void onADPermissionShow() {
            Log.e(tag, "onADPermissionShow");
        }

        @Override
        public void onADPrivacyClick() {
            Log.e(tag, "onADPrivacyClick");
        }

        @Override
        public void onADPrivacyClose() {
            Log.e(tag, "onADPrivacyClose");
        }
    };
    /**
     * Returns false when the SDK gives an empty eCPM level, and then calls neither biddingSuccess
     * nor biddingFail. Integer.parseInt throws NumberFormatException if the level is not a decimal
     * integer.
     */
    private boolean checkBidding(){
        String adEcpm = interstitialAd.getECPMLevel();
        if(!CharSequenceUtil.isEmpty(adEcpm)){
            // The eCPM is stored before the price check, so a losing bid still records its price.
            setEcpm(adEcpm);
            AdLog.logWithTag(tag,tag+"BAIDU_ECPM==="+adEcpm);
            int biddingCpm = Integer.parseInt(adEcpm);
            // The check is inclusive: an eCPM of 100 against a minimum of 100 wins.
            if( biddingCpm >= adItem.getMinPrice() ){
                //比价成功
                AdLog.log(tag+"比价成功当前价格 biddingCpm="+biddingCpm+ " 最小价格="+ adItem.getMinPrice() );
                interstitialAd.biddingSuccess(adEcpm);
                return true;
            }else{
                interstitialAd.biddingFail("价格不满足");
                AdLog.log(tag+"竞价失败 当前价格:"+biddingCpm+"最小价格："+adItem.getMinPrice());
                return false;
            }
        }else{
            AdLog.logWithTag(tag,tag+" 是bidding广告位但是adEcpm===null");
            return false;
        }
    }
}
