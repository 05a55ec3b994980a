/*
 * Requests one Kuaishou feed ad by numeric scene id, keeps the first result with its eCPM, and
 * later puts that ad's view into the container. Load results go through the inherited loaded and
 * failed hooks, so when show has supplied a container, the base shows the ad right after it loads.
 * feedAd is the hand-off between the request and the show.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import java.util.List;

/**
 * Kuaishou (platform "6", numeric slot id) feed ad: show loads it and puts its view into the
 * container; loadAd preloads it for renderAd.
 */
public class KsNativeExpressAdapter extends NetworkExpressRenderer {
    private KsFeedAd feedAd;

    public KsNativeExpressAdapter(Activity activity, AdItemEntity adItem, String slotId, String adType, int loadMode) {
        super(activity, adItem, slotId, adType, loadMode);
    }

    @Override
    void requestAd() {
        // A non-numeric ad id makes Long.parseLong throw before any request is sent.
        KsScene scene = new KsScene.Builder(Long.parseLong(adItem.getAdId())).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                failed(tag + "快手信息流加载错误 " + code + " " + message);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    failed(tag + "快手信息流无广告");
                    return;
                }
                // Only the first ad is kept; any others in the list are discarded.
                feedAd = list.get(0);
                setEcpm(String.valueOf(feedAd.getECPM()));
                loaded();
            }
        });
    }

    @Override
    void showLoadedAd() {
        if (feedAd == null) {
            failed(tag + "快手信息流未加载");
            return;
        }
        KsFeedAd ad = feedAd;
        // The field is cleared before showing, so each loaded ad is shown at most once, and a
        // second renderAd without a new load fails.
        feedAd = null;
        ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                clicked();
            }

            @Override
            public void onAdShow() {
                shown();
            }

            @Override
            public void onDislikeClicked() {
                // A dislike removes the ad view before reporting the close, so the container is
                // empty when the listener hears of it.
                container.removeAllViews();
                closed();
            }
        });
        container.removeAllViews();
        container.addView(ad.getFeedView(activity));
        // Render success is reported as soon as the view is added, before the SDK's own onAdShow.
        listener.onRenderSuccess();
    }
}
