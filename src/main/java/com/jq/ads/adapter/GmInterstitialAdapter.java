/*
 * Loads a GroMore interstitial sized from the screen and shows it. load computes a 2:3 image size
 * in dp, builds the slot and loads with loadCallback. When the load succeeds, the adapter reports
 * it, records the eCPM and, with loadMode 0, shows the ad at once. show installs showListener and
 * displays the ad; it needs gmInterstitialAd from an earlier load. Both listener fields report to
 * the callback field, so events go to the callback of the latest loadAndShow, load or show call.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.utils.DisplayUtils;

/*
gromore插屏
 */
public class GmInterstitialAdapter extends BaseInterstitialProvider{

    /**
     * Latest callback from loadAndShow, load or show; both listener fields below report through
     * it.
     */
    InterstitialListener callback;
    GMInterstitialAd gmInterstitialAd;
    public GmInterstitialAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }


    @Override
    public void loadAndShow(Activity context, final InterstitialListener callback) {

        // The activity is stored before loading because load and the automatic show read the
        // field.
        this.activity = context;
        this.callback = callback;

        load(callback);
    }

    @Override
    public void load(final InterstitialListener callback) {

        this.callback = callback;

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int mAdScreenWidth = dm.widthPixels;
        int mAdScreenHeight = dm.heightPixels;
        Log.i( "adCache", mAdScreenWidth + "--" + mAdScreenHeight);

        // Uses 4/5 of the screen width. For 1080 px: 1080 / 5 * 4 = 864 px. If px2dp turns that
        // into 288 dp, the height is 288 / 2 * 3 = 432 dp. The integer division drops any
        // remainder.
        int width = mAdScreenWidth / 5 * 4;
        int tempWidth = DisplayUtils.px2dp(activity, width);
        int tempHeight = tempWidth / 2 * 3;//按照2比3的比例

        gmInterstitialAd = new GMInterstitialAd(activity, adItem.getAdId());


        GMAdSlotInterstitial interstitialAdParam = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(tempWidth, tempHeight).build();
        // Asynchronous; the outcome arrives in loadCallback.
        gmInterstitialAd.loadAd(interstitialAdParam, loadCallback);

    }

    GMInterstitialAdLoadCallback loadCallback = new GMInterstitialAdLoadCallback() {
        @Override
        public void onInterstitialLoad() {
            AdLog.log(tag+"onInterstitialLoad");
            callback.onLoaded();
            reportLoaded();
            // The eCPM is refreshed whenever getShowEcpm returns a value: at load, at show and at
            // click.
            if (gmInterstitialAd.getShowEcpm() != null) {
                String ecpm = gmInterstitialAd.getShowEcpm().getPreEcpm();
                setEcpm(ecpm);
            }
            if (loadMode == 0) {
                // Automatic show passes a null container, which show never reads.
                show(activity, null, callback);
            }
        }

        @Override
        public void onInterstitialLoadFail(@NonNull AdError adError) {
            String msg = tag+"onInterstitialLoadFail code==="+adError.code+"   msg=="+adError.message;
            AdLog.log(msg);
            callback.onError(msg);
            reportError(msg);
        }
    };

    @Override
    public void show(Activity contex, ViewGroup container, final InterstitialListener callback) {
        this.activity = contex;
        this.callback = callback;
        // The listener is set before showAd so that show, click and close events reach the current
        // callback.
        gmInterstitialAd.setAdInterstitialListener(showListener);
        gmInterstitialAd.showAd(contex);
    }


    /**
     * Forwards show, click, close and show failures to the callback. Opened and left-application
     * events are only logged.
     */
    GMInterstitialAdListener showListener  = new GMInterstitialAdListener() {
        @Override
        public void onInterstitialShow() {//插屏广告展示
            AdLog.log(tag+"onInterstitialShow");
            callback.onAdShow();
            if (gmInterstitialAd.getShowEcpm() != null) {
                String ecpm = gmInterstitialAd.getShowEcpm().getPreEcpm();
                setEcpm(ecpm);
            }
            reportShow();

        }

        @Override
        public void onInterstitialAdClick() {//插屏广告点击
            AdLog.log(tag+"onInterstitialAdClick");
            callback.onAdClicked();

            if (gmInterstitialAd.getShowEcpm() != null) {
                String ecpm = gmInterstitialAd.getShowEcpm().getPreEcpm();
                setEcpm(ecpm);
            }
            reportClick();
        }

        @Override
        public void onInterstitialClosed() {//插屏广告关闭
            AdLog.log(tag+"onInterstitialClosed");
            callback.onAdDismiss();
        }

        @Override
        public void onAdOpened() {
            AdLog.log(tag+"onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            AdLog.log(tag+"onAdLeftApplication");
        }


        @Override
        public void onInterstitialShowFail(@NonNull AdError adError) {
            String msg = tag+"onInterstitialShowFail code==="+adError.code+"   msg=="+adError.message;
            AdLog.log(msg);
            callback.onError(msg);
            reportError(msg);
        }
    };
}
