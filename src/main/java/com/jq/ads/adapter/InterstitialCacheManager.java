/*
 * Picks and shows one interstitial ad for a caller's listener. showWithMode first takes a ready
 * provider from AdCacheStore and hands it to showCached. Without one, it reads the entry list from
 * AdConfigStore, and tryShowAd works through that list from the front until an entry shows or the
 * list runs out. tryShowAd skips any entry that fails the interval check, has no adapter or
 * reports a load error. Both show paths forward listener events, and on onAdShow they record the
 * show and start a new cache preload through AdCacheManager.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.jq.ads.model.AdItemEntity;
import com.jq.ads.utils.CharSequenceUtil;

import java.util.List;

/**
 * Chooses an interstitial to show. A cached provider from AdCacheStore comes first. Otherwise
 * it walks the ad list for the position and falls through to the next entry when one is not cached
 * or fails to load.
 */
public class InterstitialCacheManager extends EmptyAdConfig {

    /**
     * Static, so every instance shares these. The error retry in showCached reads them rather than
     * its own arguments, so it uses whatever the latest showWithMode call stored.
     */
    private static String slotId;
    private static ViewGroup adContainer;
    /**
     * Entries still to try in the current non-cached attempt. tryShowAd removes each entry as it
     * tries it, so the list only shrinks until the next showWithMode call replaces it.
     */
    private List<AdItemEntity> pendingAds;
    /**
     * Set before loading starts, so it can name an entry that later failed.
     */
    public AdItemEntity currentAd;

    /**
     * Set only by the one-argument constructor. When it is non-empty, it overrides the extra id of
     * both cached and newly built providers.
     */
    String placementId;

    public InterstitialCacheManager() {
    }

    public void loadAndShow(Activity activity, ViewGroup adContainer, String slotId, InterstitialListener listener) {
        showWithMode(activity, adContainer, slotId,false, listener);
    }

    public void showWithMode(Activity activity, ViewGroup container, String slotId, boolean useSecondary, InterstitialListener listener) {

        InterstitialCacheManager.slotId = slotId;
        InterstitialCacheManager.adContainer = container;

        // A cached provider takes priority over the configured list, and the method returns as
        // soon as it is handed to showCached.
        BaseInterstitialProvider localCache = AdCacheStore.getInstance().pollInterstitial();
        if (localCache != null) {
            //兼容一下动态修改slotId，判断不是空才set进去，否则保持默认的id
            if (!CharSequenceUtil.isEmpty(slotId)){
                localCache.setSlotId(slotId);
            }
            if (!CharSequenceUtil.isEmpty(placementId)){
                localCache.setExtraId(placementId);
            }
            showCached(activity,container,localCache,listener);
            return;
        }

        //没有本地缓存，按广告位取广告列表
        if (useSecondary) {
            // useSecondary only chooses which key's list is read; the loading chain that follows
            // is the same for both.
            pendingAds = AdConfigStore.getInstance(activity).getAdList("3002");
        } else {
            pendingAds = AdConfigStore.getInstance(activity).getAdList("1002");
        }
        // A null or empty list ends here with onError, and the listener is called without a null
        // check on this path.
        if (pendingAds != null && pendingAds.size() != 0) {
            AdItemEntity adItem = pendingAds.get(0);
            tryShowAd(activity, adItem, slotId,listener);
        } else {
            AdLog.log("没有插屏id");
            listener.onError("没有广告id");
        }

    }

    /**
     * Tries one entry and, on any failure, moves on to the new head of pendingAds. For example,
     * with [A, B, C], A is removed and tried. If A fails the interval check, B is removed and
     * tried. If B's adapter reports onError, C is tried next. If C also fails, the list is empty
     * and the listener gets one onError.
     */
    public void tryShowAd(Activity activity, AdItemEntity adItem, String slotId,InterstitialListener listener) {
        AdLog.log("插屏使用没有缓存=="+adItem.toString());
        currentAd=adItem;
        // Removing the entry before trying it means each fallback path (interval, missing adapter
        // or load error) moves to the next entry instead of retrying this one.
        pendingAds.remove(adItem);
        // A false result drops this entry without loading it, and the next entry is tried at once.
        if (!AdConfigStore.getInstance(activity).checkInterval(adItem)) {
            if (pendingAds.size() > 0) {
                AdItemEntity newAdItem = pendingAds.get(0);
                tryShowAd(activity, newAdItem,slotId,listener);
            } else {
                AdLog.log("间隔时间广告全部加载失败 ");
                if (listener != null) {
                    listener.onError("实时请求间隔全部失败");
                }
            }
            return;
        }

        // Every adapter is built with extra id "Interaction" and load mode 0, the mode that loads
        // and shows in one step.
        BaseInterstitialProvider baseInterstitialAdapter = null;
        if (adItem.getPlatform().equals("1")) {
            baseInterstitialAdapter = new TtInterstitialAdapter(activity,adItem,slotId,"Interaction",0);
        } else if (adItem.getPlatform().equals("2")) {
            baseInterstitialAdapter = new GdtInterstitialAd(activity,adItem,slotId,"Interaction",0);
        } else if (adItem.getPlatform().equals("3")) {
            baseInterstitialAdapter=new BaiduExpressInterstitialAdapter(activity,adItem,slotId,"Interaction",0);
        } else if (adItem.getPlatform().equals("4")) {
            // 该平台没有插屏实现
        } else if (adItem.getPlatform().equals("5")) {
            // A null style falls back to GmInterstitialAdapter. A style other than "1", "2" or "3"
            // leaves the adapter null, so the entry is skipped below.
            if (adItem.getStyle() != null) {
                if (adItem.getStyle().equals("1")) {
                    baseInterstitialAdapter = new GmInterstitialAdapter(activity, adItem, slotId, "Interaction", 0);
                } else if (adItem.getStyle().equals("2")) {
                    baseInterstitialAdapter = new FullVideoAdapter(activity, adItem, slotId, "Interaction", 0);
                }else if (adItem.getStyle().equals("3")){
                    baseInterstitialAdapter = new InterstitialFullAdapter(activity, adItem, slotId, "Interaction", 0);
                }
            }else{
                baseInterstitialAdapter = new GmInterstitialAdapter(activity, adItem, slotId, "Interaction", 0);
            }
        }else if (adItem.getPlatform().equals("6")){
            baseInterstitialAdapter = new KsInterstitialAdapter(activity,adItem,slotId,"Interaction",0);
        }else if (adItem.getPlatform().equals("7")){
            baseInterstitialAdapter = new CatInterstitialAdapter(activity, adItem, slotId, "Interaction", 0);
        } else if (adItem.getPlatform().equals("8")) {
            baseInterstitialAdapter = new MeishuInterstitialAdapter(activity, adItem, slotId, "Interaction", 0);
        } else if (adItem.getPlatform().equals("9")) {
            // 该平台没有插屏实现
        } else if (adItem.getPlatform().equals("10")) {
            baseInterstitialAdapter = new AnyThinkInterstitialProvider(activity,adItem,slotId,"Interaction",0);
        }
        // Platforms "4" and "9", an unknown platform or style have no adapter: the next entry is
        // tried, as after a load failure.
        if (baseInterstitialAdapter == null) {
            if (pendingAds.size() > 0) {
                tryShowAd(activity, pendingAds.get(0), slotId, listener);
            } else if (listener != null) {
                listener.onError("插屏没有对应平台");
            }
            return;
        }
        if (!CharSequenceUtil.isEmpty(placementId)){
            baseInterstitialAdapter.setExtraId(placementId);
        }
        // The wrapper passes most events through unchanged. The exceptions are onAdShow, which
        // also records the show, and onError, which tries the next entry while any remain instead
        // of telling the caller.
        baseInterstitialAdapter.loadAndShow(activity, new InterstitialListener() {

            @Override
            public void onLoaded() {
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
                // The show is recorded against this entry. Then a new cache load for the same slot
                // starts with reason "adShow", and its result is ignored.
                AdConfigStore.getInstance(activity).recordShow(adItem);
                AdCacheManager manager=new AdCacheManager();
                manager.preload(activity,slotId, "adShow",new AdCacheStore.CacheCallback(){

                    @Override
                    public void onResult(AdItemEntity adItemEntity, int errorCode) {

                    }
                });
            }

            @Override
            public void onError(String error) {
                // pendingAds is read when the error arrives, so a showWithMode call on this
                // instance in the meantime changes which entry comes next.
                if (pendingAds == null||pendingAds.size() == 0) {
                    listener.onError(error);
                    return;
                }
                AdItemEntity newAdItem = pendingAds.get(0);
                tryShowAd(activity, newAdItem,slotId,listener);
            }

            @Override
            public void onRenderFail() {
                if (listener != null) {
                    listener.onRenderFail();
                }
            }

            @Override
            public void onRenderSuccess() {
                if (listener != null) {
                    listener.onRenderSuccess();
                }
            }
        });

    }

    /**
     * Shows a provider that was polled from AdCacheStore.
     */
    public void showCached(Activity activity, ViewGroup container, BaseInterstitialProvider localCache,InterstitialListener listener) {
        AdLog.log("插屏使用缓存=="+localCache.adItem.toString());
       currentAd=localCache.adItem;
        // Errors from the cached provider are not passed on; they restart the whole lookup
        // instead.
        localCache.show(activity, container, new InterstitialListener() {

            @Override
            public void onError(String error) {
                if (listener != null) {
                    // The retry uses the static slotId and adContainer, not this method's
                    // container, and uses the "1002" list when no other cached provider is
                    // available. With a null listener, the error is dropped.
                    showWithMode(activity, adContainer, slotId,false, listener);
                }
            }

            @Override
            public void onLoaded() {
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
                AdConfigStore.getInstance(activity).recordShow(localCache.adItem);
                AdCacheManager manager=new AdCacheManager();
                // Uses the provider's own slot id, which showWithMode replaced with the caller's
                // slot id if that was non-empty.
                manager.preload(activity,localCache.slotId, "adShow",new AdCacheStore.CacheCallback(){

                    @Override
                    public void onResult(AdItemEntity adItemEntity, int errorCode) {

                    }

                });
            }

            @Override
            public void onRenderFail() {
                if (listener != null) {
                    listener.onRenderFail();
                }
            }

            @Override
            public void onRenderSuccess() {
                if (listener != null) {
                    listener.onRenderSuccess();
                }
            }

        });
    }


    public  InterstitialCacheManager(String placementId){
        super();
        this.placementId=placementId;
    }

}
