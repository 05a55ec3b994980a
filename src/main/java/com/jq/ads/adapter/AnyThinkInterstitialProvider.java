/*
 * Wraps an AnyThink ATInterstitial. load builds a fresh ad with the stored activity, asks for a
 * render width of four fifths of the screen, and binds the shared interstitialListener. That
 * listener forwards load, failure, show, click and close events to the current
 * InterstitialListener and the report methods. Video, deeplink and download events are only
 * logged. loadAndShow stores the activity and listener before loading, because in loadMode 0 the
 * loaded callback calls show with exactly those stored values. show reads interstitialAd directly,
 * so it needs a prior load.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.jq.ads.feedback.InterceptFeedback;
import com.jq.ads.model.AdItemEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * AnyThink interstitial provider. In loadMode 0 the ad is shown as soon as it loads. In any other
 * mode, show must be called after load.
 */
public class AnyThinkInterstitialProvider extends BaseInterstitialProvider {

    /**
     * Null until the first load, and replaced by each later load; show dereferences it without a
     * check, so load must come first.
     */
    ATInterstitial interstitialAd;

    /**
     * The target of every forwarded event. load, loadAndShow and show each replace it, so events
     * reach whichever listener was passed last.
     */
    InterstitialListener callback;

    /**
     * One listener object is bound to every ATInterstitial this provider creates, so it always
     * acts on the current fields rather than on values captured at load time.
     */
    ATInterstitialExListener interstitialListener = new ATInterstitialExListener() {
        @Override
        public void onInterstitialAdLoaded() {
            AdLog.log(tag + "onInterstitialAdLoaded");
            callback.onLoaded();
            reportCached();
            // In loadMode 0 a finished load goes straight into show, using the activity and
            // callback stored earlier. In any other mode the caller must call show later.
            if(loadMode == 0){
                show(activity,null,callback);
            }
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            String msg = tag + "onInterstitialAdLoadFail adError===" + adError.toString();
            AdLog.log(msg);
            callback.onError(msg);
            reportError(msg);
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            AdLog.log(tag + "onInterstitialAdClicked   atAdInfo===" + atAdInfo.toString());
            callback.onAdClicked();
            reportAtInfo(atAdInfo);
            reportClick();
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            AdLog.log(tag + "onInterstitialAdShow   atAdInfo===" + atAdInfo.toString());
            callback.onAdShow();
            reportAtInfo(atAdInfo);
            // Firm id 46 opens an extra feedback page, keyed by this provider's slotId and
            // extraId, before the show is reported.
            if (atAdInfo.getNetworkFirmId() == 46) {
                InterceptFeedback.interceptFeedbackPage(activity, "intercept_new_interaction_feedback", slotId, extraId);
            }
            reportShow();
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            AdLog.log(tag + "onInterstitialAdShow   atAdInfo===" + atAdInfo.toString());
            callback.onAdDismiss();
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            AdLog.log(tag + "onInterstitialAdVideoStart   atAdInfo===" + atAdInfo.toString());
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            AdLog.log(tag + "onInterstitialAdVideoEnd   atAdInfo===" + atAdInfo.toString());
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            AdLog.log(tag + "onInterstitialAdVideoError   adError===" + adError.toString());
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
            AdLog.log(tag + "onDeeplinkCallback atAdInfo==" + atAdInfo.toString() + "   b==" + b);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            AdLog.log(tag + "onDownloadConfirm  atAdInfo" + atAdInfo.toString());
        }
    };

    public AnyThinkInterstitialProvider(Activity activity,
                                        AdItemEntity adItem,
                                        String slotId,
                                        String adType,
                                        int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    public void loadAndShow(Activity activity, InterstitialListener listener) {
        this.activity = activity;
        this.callback = listener;
        // The callback is stored before loading so that the events fired later by the SDK already
        // have a listener to reach.
        load(listener);
    }

    @Override
    public void load(InterstitialListener listener) {
        callback = listener;
        // The ad is built with the activity field, not a parameter. A direct load call therefore
        // uses the activity from the constructor or from an earlier loadAndShow or show.
        interstitialAd = new ATInterstitial(activity, adItem.getAdId());
        interstitialAd.setAdListener(interstitialListener);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        Log.i("adCache",  width + "--" + height);

        // Dividing first drops the remainder. A 1080-pixel-wide screen gives 1080 / 5 = 216, then
        // 216 * 4 = 864; a 1082-pixel screen also gives 864.
        int renderw = width / 5 * 4;
        Map<String, Object> srvExt = new HashMap<>();
        srvExt.put("key_width", renderw);

        // The width travels to the ad in the local-extra map under the key key_width, and is set
        // before load is called.
        interstitialAd.setLocalExtra(srvExt);
        interstitialAd.load();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup, InterstitialListener listener) {
        this.activity = activity;
        this.callback = listener;
        // If the ad is not ready, nothing is shown; the listener gets onError and the same message
        // goes to reportError.
        if(interstitialAd.isAdReady()){
            interstitialAd.show(activity);
        }else {
            String msg = tag + "  mInterstitialAd没有Ready";
            AdLog.log(msg);
            listener.onError(msg);
            reportError(msg);
        }
    }
}
