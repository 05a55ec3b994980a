/*
 * Wraps the Baidu SDK's splash ad and forwards its events to an AdEventCallback and to the
 * inherited report methods. loadAd builds a SplashAd with request extras and starts loading.
 * onADLoaded applies the bidding check for bidding items, and onAdCacheSuccess shows the ad when
 * loadMode is 0. show places the ad in the container, and the dismissed flag makes sure the
 * listener is told of a dismissal only once.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.utils.CharSequenceUtil;

public class BaiduSplashAdapter extends BaseSplashAdapter{
    SplashAd splashAd;
    AdEventCallback adListener;
    String TAG="CSplashBD";
    FrameLayout container;
    /**
     * Set when onADLoaded rejects a bid. onAdCacheSuccess reads it to hold back the automatic
     * show. Nothing in this adapter clears it.
     */
    boolean biddingFailed;
    /**
     * Shared by onAdDismissed and onLpClosed, so onADDismissed reaches the listener once for each
     * adapter instance.
     */
    boolean dismissed;
    SplashInteractionListener interactionListener = new SplashInteractionListener() {
        @Override
        public void onADLoaded() {
            Log.i(TAG, "onADLoaded");
            String  adLoadedInfo=tag+"onADLoaded ";
            AdLog.log(adLoadedInfo);
            // For a bidding item the eCPM must meet the minimum price before the load counts. The
            // ad is not shown here; in loadMode 0 that waits for onAdCacheSuccess.
            if(adItem.getBidding()==1){
                //是竞价
                if(checkBidding()){
                    adListener.onADLoaded(0L);
                    reportLoaded();
                }else{
                    // Recorded before the error is sent, so a cache success that comes later will
                    // not show the losing ad.
                    biddingFailed = true;
                    adListener.onAdError(adLoadedInfo);
                    reportError(adLoadedInfo);
                }
            }else{
                adListener.onADLoaded(0L);
                reportLoaded();
            }
        }

        @Override
        public void onAdCacheFailed() {
            Log.i(TAG, "onAdCacheFailed");
            String errorInfo=tag+"onAdCacheFailed ";
            AdLog.log(errorInfo);
            // Failing to cache the material is reported as an error, even when the load itself
            // succeeded.
            adListener.onAdError(errorInfo);
            reportError(errorInfo);
        }

        @Override
        public void onAdCacheSuccess() {
            Log.i(TAG, "onAdCacheSuccess");
            String cacheSuccessInfo=tag+"onAdCacheSuccess ";
            AdLog.log(cacheSuccessInfo);
            // With showState 0 the ad is shown as soon as its material is cached, unless its bid
            // failed. This needs container and activity already set, which loadAndShow does before
            // it calls loadAd.
            if(loadMode==0 && !biddingFailed){
                //加载广告完成后 直接展示广告
                show(container,activity,adListener);
            }
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
            String adClickInfo=tag+"onAdClick ";
            AdLog.log(adClickInfo);
            adListener.onADClicked();
            reportClick();

        }

        @Override
        public void onAdDismissed() {
            Log.i(TAG, "onAdDismissed");
            String adDismissedInfo=tag+"onAdDismissed ";
            AdLog.log(adDismissedInfo);
            if (!dismissed) {
                dismissed = true;
                adListener.onADDismissed();
            }
        }

        @Override
        public void onAdFailed(String errorMsg) {
            Log.i(TAG, errorMsg+"");
            String noBidInfo=tag+"onADLoaded arg0=="+errorMsg;
            AdLog.log(noBidInfo);
            // A load failure goes to the listener and the reports with the SDK's message added to
            // the text.
            adListener.onAdError(noBidInfo);
            reportError(noBidInfo);
        }

        @Override
        public void onAdPresent() {
            Log.i(TAG, "onAdPresent");
            String adPresentInfo=tag+"onAdPresent ";
            AdLog.log(adPresentInfo);
            // The ad's appearance on screen is passed on as an exposure and then reported as a
            // show.
            adListener.onADExposure();
            reportShow();
        }

        @Override
        public void onLpClosed() {
            Log.i(TAG, "lp页面关闭");
            String  lpClose=tag+"onLpClosed ";
            AdLog.log(lpClose);
            // Closing the landing page is also reported as a dismissal. The listener hears
            // onADDismissed once, from here or from onAdDismissed, whichever comes first.
            if (!dismissed) {
                dismissed = true;
                adListener.onADDismissed();
            }
        }

    };

    public BaiduSplashAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAd(AdEventCallback listener) {
        // Set first, because every callback of the SDK listener calls adListener.
        adListener=listener;
        RequestParameters.Builder requestBuilder= new RequestParameters.Builder();
        // Request extras go to the SDK as string key-value pairs.
        RequestParameters params = requestBuilder.addExtra("fetchAd", "true")
                .addExtra("shake_logo_size", "80")
                .build();
        // A new SplashAd is built on each call with the application context and the shared
        // listener, and splashAd then points to it.
        splashAd = new SplashAd(activity.getApplicationContext(), adItem.getAdId(), params, interactionListener);
        splashAd.load();
    }

    @Override
    public void loadAndShow(Activity activity, FrameLayout container, AdEventCallback listener) {
        this.activity=activity;
        this.container=container;
        this.adListener=listener;
        // loadAd sets adListener again to the same listener.
        loadAd(listener);
    }

    @Override
    public void show(FrameLayout container, Activity activity, AdEventCallback listener) {
        this.adListener=listener;
        this.container=container;
        this.activity=activity;
        // splashAd must come from an earlier loadAd. In loadMode 0, onAdCacheSuccess calls this
        // itself.
        splashAd.show(container);
    }
    /**
     * Works the same way as the interstitial check: an empty eCPM level returns false with no call
     * to the SDK. An inclusive price comparison then calls biddingSuccess or biddingFail, and
     * parseInt throws on a non-numeric level.
     */
    private boolean checkBidding(){
        String adEcpm = splashAd.getECPMLevel();
        if(!CharSequenceUtil.isEmpty(adEcpm)){
            setEcpm(adEcpm);
            AdLog.logWithTag(TAG,tag+"BAIDU_ECPM==="+adEcpm);
            int biddingCpm = Integer.parseInt(adEcpm);
            if( biddingCpm >= adItem.getMinPrice() ){
                //比价成功
                AdLog.log(tag+"比价成功当前价格 biddingCpm="+biddingCpm+ " 最小价格="+ adItem.getMinPrice() );
                splashAd.biddingSuccess(adEcpm);
                return true;
            }else{
                splashAd.biddingFail("价格不满足");
                AdLog.log(tag+"竞价失败 当前价格:"+biddingCpm+"最小价格："+ adItem.getMinPrice());
                return false;
            }
        }else{
            AdLog.logWithTag(TAG,tag+" 是bidding广告位但是adEcpm===null");
            return false;
        }
    }

}
