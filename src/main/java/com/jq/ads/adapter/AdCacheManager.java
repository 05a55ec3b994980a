/*
 * Preloads at most one ad into the shared per-format lists of AdCacheStore by walking a candidate
 * list, and reports the outcome through a CacheCallback. preload checks the cache switch and scene
 * limit, fetches candidates from AdConfigStore and passes the head to loadNextAd. loadNextAd
 * removes that candidate, filters it by interval and by any ad already cached, then dispatches on
 * its type code to one of five format loaders. Each loader builds a platform adapter in preload
 * mode (last constructor argument 1) and, when the candidate is skipped or its load errors, calls
 * loadNextAd again with the new head. cachedAds, callback and scene are instance state shared by
 * every step, so a second preload on the same instance replaces them while an earlier chain may
 * still be waiting on a load callback.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;
import com.jq.ads.prefs.SweeperCache;
import com.jq.ads.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Preloads one ad into the shared caches in AdCacheStore. It walks a candidate list from
 * AdConfigStore and falls through to the next candidate whenever one is skipped or fails. The
 * callback receives (entity, 1) on success and (null, 0) when the list runs out.
 */
public class AdCacheManager {
    /**
     * Remaining candidates, head first. loadNextAd removes each candidate before trying it, and
     * every fallback path reads index 0 of what is left. preload replaces the whole list.
     */
    List<AdItemEntity> cachedAds = new ArrayList<>();
    /**
     * Set only by preload, and only from a non-null argument, so a later preload with null keeps
     * the earlier callback. Every outcome path checks it for null before calling it.
     */
    private AdCacheStore.CacheCallback callback;
    /**
     * Scene of the latest preload. In this class it is used only in log lines.
     */
    private String scene;

    /**
     * Returns false when the int switch ad_cache_jh is 0, which is also its default when unset.
     * Otherwise, with no ad_cache_jh_E1 string every scene passes. With one set, String.contains
     * makes this a substring test rather than a split into items, so "home,splash" accepts "home"
     * and also "spl".
     */
    public static boolean isSceneCacheable(String scene) {
        int cacheSwitch = SweeperCache.getDefault().getInt("ad_cache_jh", 0);
        if (cacheSwitch == 0) {
            AdLog.log("不使用缓存广告ad_cache_status====" + cacheSwitch);
            return false;
        }
        // 如果场景限定不为空，且场景不在列表中, 不使用缓存策略
        String cacheScenes = SweeperCache.getDefault().getString("ad_cache_jh_E1", null);
        if (cacheScenes != null) {
            // 场景限定不为空
            if (!cacheScenes.contains(scene)) {
                AdLog.log(scene + "不在缓存广告场景中");
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Builds a full-screen adapter for nextAd from its platform and, for platforms 3 and 5, its
     * style. Platforms 4 and 9, an unknown platform or an unmatched style leave the provider null,
     * which moves on to the next candidate.
     */
    private void loadFullVideo(Activity activity, String codeId, AdItemEntity nextAd) {
        // 首先从缓存中获取, 如果有的话返回
        List<AdAdapterBase> caches = new ArrayList<>();
        // checkCached takes a List<AdAdapterBase>, and a list of a subclass type is not assignable
        // to it, so the typed cache entries are copied into a fresh list.
        for (BaseFullScreenAdProvider i : AdCacheStore.getInstance().fullScreenVideoCaches) {
            caches.add(i);
        }

        // On a match the callback gets the adItem of the first cached entry, which need not be
        // nextAd, and no request is sent. nextAd has already been removed from cachedAds by then.
        if (AdCacheStore.getInstance().checkCached(caches, nextAd)) {
            if (callback != null) {
                callback.onResult(AdCacheStore.getInstance().fullScreenVideoCaches.get(0).adItem, 1);
            }
            return;
        }

        BaseFullScreenAdProvider adProvider = null;
        if (nextAd.getPlatform().equals("1")) {
            adProvider = new TtFullScreenVideoAd(activity, nextAd, codeId, "fullVideo", 1);
        } else if (nextAd.getPlatform().equals("2")) {
            adProvider = new GdtFullScreenVideoAd(activity, nextAd, codeId, "fullVideo", 1);
        } else if (nextAd.getPlatform().equals("3")) {
            // A null style falls back to the same adapter as style 1. Any style other than 1 or 2
            // leaves the provider null.
            if (nextAd.getStyle() != null) {
                if (nextAd.getStyle().equals("1")) {
                    adProvider = new BaiduFullScreenVideoAd(activity, nextAd, codeId, "fullVideo", 1);
                } else if (nextAd.getStyle().equals("2")) {
                    adProvider = new BaiduInterstitialAdapter(activity, nextAd, codeId, "fullVideo", 1);
                }
            } else {
                adProvider = new BaiduFullScreenVideoAd(activity, nextAd, codeId, "fullVideo", 1);
            }
        } else if (nextAd.getPlatform().equals("4")) {
            // 该平台没有缓存广告
        } else if (nextAd.getPlatform().equals("5")) {
            // Styles 1 and 2 and a null style all build the same adapter. Only style 3 switches to
            // the GroMore provider, and any other style leaves the provider null.
            if (nextAd.getStyle() != null) {
                if (nextAd.getStyle().equals("1")) {
                    adProvider = new FullVideoCacheAd(activity, nextAd, codeId, "fullVideo", 1);
                } else if (nextAd.getStyle().equals("2")) {
                    adProvider = new FullVideoCacheAd(activity, nextAd, codeId, "fullVideo", 1);
                } else if (nextAd.getStyle().equals("3")) {
                    adProvider = new GroMoreFullScreenProvider(activity, nextAd, codeId, "fullVideo", 1);
                }
            } else {
                adProvider = new FullVideoCacheAd(activity, nextAd, codeId, "fullVideo", 1);
            }
        } else if (nextAd.getPlatform().equals("6")) {
            adProvider = new KsFullScreenVideoProvider(activity, nextAd, codeId, "fullVideo", 1);
        } else if (nextAd.getPlatform().equals("7")) {
            adProvider = new CatFullScreenAd(activity, nextAd, codeId, "fullVideo", 1);
        } else if (nextAd.getPlatform().equals("8")) {
            adProvider = new MeishuFullScreenProvider(activity, nextAd, codeId, "fullVideo", 1);
        } else if (nextAd.getPlatform().equals("9")) {
            // 该平台没有缓存广告
        } else if (nextAd.getPlatform().equals("10")) {
            adProvider = new AnyThinkFullScreenAd(activity, nextAd, codeId, "fullVideo", 1);
        }

        // Without a provider, the next candidate is tried. If none is left, the callback gets
        // (null, 0).
        if (adProvider == null) {
            if (cachedAds.size() > 0) {
                loadNextAd(activity, codeId, cachedAds.get(0));
            } else if (callback != null) {
                callback.onResult(null, 0);
            }
            return;
        }


        // Effectively final copy, so that the anonymous listener can capture the provider.
        BaseFullScreenAdProvider finalAdProvider = adProvider;
        adProvider.load(activity, new FullScreenAdListener() {
            @Override
            public void onAdLoaded() {
                AdLog.log("全屏视频缓存加载成功" + finalAdProvider.adItem.toString());
                // The adapter joins the shared cache only after a successful load, so later
                // checkCached and getBestCachedAd calls can see it.
                AdCacheStore.getInstance().fullScreenVideoCaches.add(finalAdProvider);
                if (callback != null) {
                    callback.onResult(finalAdProvider.adItem, 1);
                }
            }

            @Override
            public void onAdError(String msg) {
                // A failed load continues with the new head. Because nextAd was already removed,
                // the chain never revisits it.
                if (cachedAds.size() > 0) {
                    loadNextAd(activity, codeId, cachedAds.get(0));
                } else {
                    AdLog.log("缓存广告全部加载失败 " + scene);
                    if (callback != null) {
                        callback.onResult(null, 0);
                    }
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });

    }

    /**
     * Follows the same flow as loadFullVideo, for interstitials: cache check, platform and style
     * dispatch, fallthrough on a null provider, and a listener that acts only on loaded and error
     * events.
     */
    private void loadInteraction(Activity activity, String codeId, AdItemEntity nextAd) {
        // 首先从缓存中获取, 如果有的话返回
        List<AdAdapterBase> caches = new ArrayList<>();
        for (BaseInterstitialProvider i : AdCacheStore.getInstance().interstitialCaches) {
            caches.add(i);
        }
        if (AdCacheStore.getInstance().checkCached(caches, nextAd)) {
            if (callback != null) {
                callback.onResult(AdCacheStore.getInstance().interstitialCaches.get(0).adItem, 1);
            }
            return;
        }

        // 最终广告
        BaseInterstitialProvider adProvider = null;
        // getPriority must hold a decimal integer. Otherwise parseInt throws NumberFormatException
        // here, before any adapter is built or the callback is reached.
        int priority = Integer.parseInt(nextAd.getPriority());
        String adId = nextAd.getAdId();
        if (nextAd.getPlatform().equals("1")) {
            adProvider = new TtInterstitialAdapter(activity, nextAd, codeId, "Interaction", 1);
        } else if (nextAd.getPlatform().equals("2")) {
            adProvider = new GdtInterstitialAd(activity, nextAd, codeId, "Interaction", 1);
        } else if (nextAd.getPlatform().equals("3")) {
            adProvider = new BaiduExpressInterstitialAdapter(activity, nextAd, codeId, "Interaction", 1);
        } else if (nextAd.getPlatform().equals("4")) {
            // 该平台没有缓存广告
        } else if (nextAd.getPlatform().equals("5")) {
            // For platform 5 the style picks one of three adapter classes. A null style behaves
            // like style 1, and any other style leaves the provider null.
            if (nextAd.getStyle() != null) {
                if (nextAd.getStyle().equals("1")) {
                    AdLog.log("使用穿山甲老插屏");
                    adProvider = new GmInterstitialAdapter(activity, nextAd, codeId, "Interaction", 1);
                } else if (nextAd.getStyle().equals("2")) {
                    AdLog.log("使用穿山甲新插屏");
                    adProvider = new FullVideoAdapter(activity, nextAd, codeId, "Interaction", 1);
                } else if (nextAd.getStyle().equals("3")) {
                    AdLog.log("使用穿山甲新插屏v3");
                    adProvider = new InterstitialFullAdapter(activity, nextAd, codeId, "Interaction", 1);
                }
            } else {
                AdLog.log("使用穿山甲老插屏");
                adProvider = new GmInterstitialAdapter(activity, nextAd, codeId, "Interaction", 1);
            }
        } else if (nextAd.getPlatform().equals("6")) {
            adProvider = new KsInterstitialAdapter(activity, nextAd, codeId, "Interaction", 1);
        } else if (nextAd.getPlatform().equals("7")) {
            adProvider = new CatInterstitialAdapter(activity, nextAd, codeId, "Interaction", 1);
        } else if (nextAd.getPlatform().equals("8")) {
            adProvider = new MeishuInterstitialAdapter(activity, nextAd, codeId, "Interaction", 1);
        } else if (nextAd.getPlatform().equals("9")) {
            // 该平台没有缓存广告
        } else if (nextAd.getPlatform().equals("10")) {
            adProvider = new AnyThinkInterstitialProvider(activity, nextAd, codeId, "Interaction", 1);
        }
        if (adProvider == null) {
            if (cachedAds.size() > 0) {
                loadNextAd(activity, codeId, cachedAds.get(0));
            } else if (callback != null) {
                callback.onResult(null, 0);
            }
            return;
        }

        BaseInterstitialProvider finalAdProvider = adProvider;
        // This load takes only the listener; the activity was already given to the constructor.
        adProvider.load(new InterstitialListener() {
            @Override
            public void onLoaded() {
                AdLog.log("插屏缓存加载成功" + finalAdProvider.adItem.toString());
                // By the time the callback runs, the adapter is already in interstitialCaches.
                AdCacheStore.getInstance().interstitialCaches.add(finalAdProvider);
                if (callback != null) {
                    callback.onResult(finalAdProvider.adItem, 1);
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onError(String msg) {
                if (cachedAds.size() > 0) {
                    loadNextAd(activity, codeId, cachedAds.get(0));
                } else {
                    AdLog.log("缓存广告全部加载失败 " + scene);
                    if (callback != null) {
                        callback.onResult(null, 0);
                    }
                }
            }
        });
    }

    /**
     * Splash variant. Its adapters report an expiry timestamp on load, and that timestamp is kept
     * on the adapter.
     */
    private void loadSplash(Activity activity, String codeId, AdItemEntity nextAd) {
        // 首先从缓存中获取, 如果有的话返回
        List<AdAdapterBase> caches = new ArrayList<>();
        for (BaseSplashAdapter i : AdCacheStore.getInstance().splashCaches) {
            caches.add(i);
        }
        if (AdCacheStore.getInstance().checkCached(caches, nextAd)) {
            if (callback != null) {
                callback.onResult(AdCacheStore.getInstance().splashCaches.get(0).adItem, 1);
            }
            return;
        }

        // 最终广告
        BaseSplashAdapter adProvider = null;
        // The same integer requirement on getPriority applies as in loadInteraction.
        int priority = Integer.parseInt(nextAd.getPriority());
        String adId = nextAd.getAdId();
        if (nextAd.getPlatform().equals("1")) {
            adProvider = new TtSplashAdapter(activity, nextAd, codeId, "splash", 1);
        } else if (nextAd.getPlatform().equals("2")) {
            adProvider = new GdtSplashAdapter(activity, nextAd, codeId, "splash", 1);
        } else if (nextAd.getPlatform().equals("3")) {
            adProvider = new BaiduSplashAdapter(activity, nextAd, codeId, "splash", 1);
        } else if (nextAd.getPlatform().equals("4")) {
            // 该平台没有缓存广告
        } else if (nextAd.getPlatform().equals("5")) {
            adProvider = new GmSplashAdapter(activity, nextAd, codeId, "splash", 1);
        } else if (nextAd.getPlatform().equals("6")) {
            adProvider = new KsSplashAdapter(activity, nextAd, codeId, "splash", 1);
        } else if (nextAd.getPlatform().equals("7")) {
            adProvider = new CatSplashAdapter(activity, nextAd, codeId, "splash", 1);
        } else if (nextAd.getPlatform().equals("8")) {
            // Platform 8 is the only splash platform with a style switch. Null or 1 picks the
            // default adapter, 2 picks the style-2 adapter, and anything else leaves the provider
            // null.
            if (nextAd.getStyle() == null) {
                adProvider = new MeishuSplashAdapter(activity, nextAd, codeId, "splash", 1);
            } else if (nextAd.getStyle().equals("1")) {
                adProvider = new MeishuSplashAdapter(activity, nextAd, codeId, "splash", 1);
            } else if (nextAd.getStyle().equals("2")) {
                adProvider = new MeishuSplashStyle2Adapter(activity, nextAd, codeId, "splash", 1);
            }
        } else if (nextAd.getPlatform().equals("9")) {
            // 该平台没有缓存广告
        } else if (nextAd.getPlatform().equals("10")) {
            adProvider = new AnyThinkSplashAdapter(activity, nextAd, codeId, "splash", 1);
        }
        if (adProvider == null) {
            if (cachedAds.size() > 0) {
                loadNextAd(activity, codeId, cachedAds.get(0));
            } else if (callback != null) {
                callback.onResult(null, 0);
            }
            return;
        }

        BaseSplashAdapter finalAdProvider = adProvider;
        adProvider.loadAd(new AdEventCallback() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                // The expiry is stored before the adapter enters splashCaches, so any reader of
                // that list finds it already set.
                finalAdProvider.expireTime = expireTimestamp;
                AdLog.log("开屏缓存加载成功" + finalAdProvider.adItem.toString());
                AdCacheStore.getInstance().splashCaches.add(finalAdProvider);
                if (callback != null) {
                    // Unlike the other loaders, this one passes nextAd itself to the callback
                    // rather than the adapter's adItem.
                    callback.onResult(nextAd, 1);
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADDismissed() {

            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onAdError(String msg) {
                if (cachedAds.size() > 0) {
                    loadNextAd(activity, codeId, cachedAds.get(0));
                } else {
                    AdLog.log("缓存广告全部加载失败 " + scene);
                    if (callback != null) {
                        callback.onResult(null, 0);
                    }
                }
            }
        });
    }

    /**
     * Feed variant. It checks and fills infoFlowCacheList, and its load needs a width.
     */
    private void loadExpress(Activity activity, String codeId, AdItemEntity nextAd) {
        // 首先从缓存中获取, 如果有的话返回
        List<AdAdapterBase> caches = new ArrayList<>();
        for (BaseAdProvider i : AdCacheStore.getInstance().infoFlowCacheList) {
            caches.add(i);
        }
        if (AdCacheStore.getInstance().checkCached(caches, nextAd)) {
            if (callback != null) {
                callback.onResult(AdCacheStore.getInstance().infoFlowCacheList.get(0).adItem, 1);
            }
            return;
        }

        // 最终广告
        BaseAdProvider adProvider = null;
        if (nextAd.getPlatform().equals("1")) {
            adProvider = new TtNativeExpressAdapter(activity, nextAd, codeId, "express", 1);
        } else if (nextAd.getPlatform().equals("2")) {
            adProvider = new GdtNativeExpressAdapter(activity, nextAd, codeId, "express", 1);
        } else if (nextAd.getPlatform().equals("3")) {
            adProvider = new BaiduFeedExpressAd(activity, nextAd, codeId, "express", 1);
        } else if (nextAd.getPlatform().equals("4")) {
            // 该平台没有缓存广告
        } else if (nextAd.getPlatform().equals("5")) {
            adProvider = new GromoNativeAdapter(activity, nextAd, codeId, "express", 1);
        } else if (nextAd.getPlatform().equals("6")) {
            adProvider = new KsNativeExpressAdapter(activity, nextAd, codeId, "express", 1);
        } else if (nextAd.getPlatform().equals("7")) {
            adProvider = new CatNativeExpressAdapter(activity, nextAd, codeId, "express", 1);
        } else if (nextAd.getPlatform().equals("8")) {
            adProvider = new MeishuNativeExpressAdapter(activity, nextAd, codeId, "express", 1);
        } else if (nextAd.getPlatform().equals("9")) {
            // 该平台没有缓存广告
        } else if (nextAd.getPlatform().equals("10")) {
            adProvider = new AtNativeAdapter(activity, nextAd, codeId, "express", 1);
        }
        if (adProvider == null) {
            if (cachedAds.size() > 0) {
                loadNextAd(activity, codeId, cachedAds.get(0));
            } else if (callback != null) {
                callback.onResult(null, 0);
            }
            return;
        }

        BaseAdProvider finalAdProvider = adProvider;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The width is the screen width minus 50 dp of margin on each side, converted back to dp.
        // For example, on a 1080 px screen where 50 dp is 150 px, 1080 - 300 = 780 px, which at
        // that density is 260 dp.
        int width = DisplayUtils.px2dp(activity, screenWidth - DisplayUtils.dp2px(activity, 50.0F) * 2);

        // The trailing arguments are the width computed above and 0.
        adProvider.loadAd(new AdCallback() {
            @Override
            public void onAdLoaded() {
                AdLog.log("信息流缓存加载成功" + finalAdProvider.adItem.toString());
                AdCacheStore.getInstance().infoFlowCacheList.add(finalAdProvider);
                if (callback != null) {
                    callback.onResult(finalAdProvider.adItem, 1);
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onAdError(String msg) {
                if (cachedAds.size() > 0) {
                    loadNextAd(activity, codeId, cachedAds.get(0));
                } else {
                    AdLog.log("缓存广告全部加载失败 " + scene);
                    if (callback != null) {
                        callback.onResult(null, 0);
                    }
                }
            }
        }, width, 0);
    }

    /**
     * Rewarded video variant. Each mapped platform has exactly one adapter class here, with no
     * style switch.
     */
    private void loadRewardVideo(Activity activity, String codeId, AdItemEntity nextAd) {
        List<AdAdapterBase> caches = new ArrayList<>();
        for (BaseRewardVideoAdapter i : AdCacheStore.getInstance().rewardVideoCaches) {
            caches.add(i);
        }
        if (AdCacheStore.getInstance().checkCached(caches, nextAd)) {
            if (callback != null) {
                callback.onResult(AdCacheStore.getInstance().rewardVideoCaches.get(0).adItem, 1);
            }
            return;
        }
        BaseRewardVideoAdapter adProvider = null;
        if (nextAd.getPlatform().equals("1")) {
            adProvider = new TtRewardVideoAdapter(activity, nextAd, codeId, "videoReward", 1);
        } else if (nextAd.getPlatform().equals("2")) {
            adProvider = new GdtRewardVideoAdapter(activity, nextAd, codeId, "videoReward", 1);
        } else if (nextAd.getPlatform().equals("3")) {
            adProvider = new BaiduRewardVideoAdapter(activity, nextAd, codeId, "videoReward", 1);
        } else if (nextAd.getPlatform().equals("4")) {
            // 该平台没有缓存广告
        } else if (nextAd.getPlatform().equals("5")) {
            adProvider = new GmRewardVideoAdapter(activity, nextAd, codeId, "videoReward", 1);
        } else if (nextAd.getPlatform().equals("6")) {
            adProvider = new KsRewardVideoAdapter(activity, nextAd, codeId, "videoReward", 1);
        } else if (nextAd.getPlatform().equals("7")) {
            adProvider = new CatRewardVideoAdapter(activity, nextAd, codeId, "videoReward", 1);
        } else if (nextAd.getPlatform().equals("8")) {
            adProvider = new MeishuRewardAdapter(activity, nextAd, codeId, "videoReward", 1);
        } else if (nextAd.getPlatform().equals("9")) {
            // 该平台没有缓存广告
        } else if (nextAd.getPlatform().equals("10")) {
            adProvider = new AnyThinkRewardVideoProvider(activity, nextAd, codeId, "videoReward", 1);
        }

        if (adProvider == null) {
            if (cachedAds.size() > 0) {
                loadNextAd(activity, codeId, cachedAds.get(0));
            } else if (callback != null) {
                callback.onResult(null, 0);
            }
            return;
        }

        BaseRewardVideoAdapter finalAdProvider = adProvider;
        // This loadAd takes the activity again, in addition to the one given to the constructor.
        adProvider.loadAd(activity, new RewardVideoListener() {
            @Override
            public void onAdLoaded() {
                AdLog.log("激励视频缓存加载成功" + finalAdProvider.adItem.toString());
                AdCacheStore.getInstance().rewardVideoCaches.add(finalAdProvider);
                if (callback != null) {
                    callback.onResult(finalAdProvider.adItem, 1);
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onAdFailed(String msg) {
                if (cachedAds.size() > 0) {
                    loadNextAd(activity, codeId, cachedAds.get(0));
                } else {
                    AdLog.log("缓存广告全部加载失败 " + scene);
                    if (callback != null) {
                        callback.onResult(null, 0);
                    }
                }
            }
        });
    }

    /**
     * Returns true for a null list as well as an empty one, which lets preload treat a null result
     * from getAdList as "no candidates".
     */
    public boolean isListEmpty(List list) {
        if (list == null || list.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Entry point for one preload chain. It reads the cache settings and candidate list, then
     * starts loadNextAd with the head of the list.
     */
    public void preload(Activity activity, String codeId, String scene, AdCacheStore.CacheCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }

        this.scene = scene;
        // This value is read only for the log line below; isSceneCacheable re-reads the same
        // switch to make the decision.
        int cacheStatus = SweeperCache.getDefault().getInt("ad_cache_jh", 0);

        // An uncacheable scene still reports (null, 0), so the caller is answered on this exit
        // too.
        if (!isSceneCacheable(scene)) {
            if (this.callback != null) {
                this.callback.onResult(null, 0);
            }
            return;
        }

        int maxCache = SweeperCache.getDefault().getInt("ad_cache_jh_max", 1);
        AdLog.log("使用缓存广告ad_cache_status====" + cacheStatus);
        // ad_sort_e1 selects the filter: "type" filters getAdList by the ad_cache config value,
        // while "all" and any other value pass null. ad_sort_e2, default "1", is passed through as
        // the second argument.
        String filterMode = SweeperCache.getDefault().getString("ad_sort_e1", "all");
        String sortKey = SweeperCache.getDefault().getString("ad_sort_e2", "1");

        if (filterMode.equals("all")) {
            cachedAds = AdConfigStore.getInstance(activity)
                    .getAdList(null, sortKey);
        } else if (filterMode.equals("type")) {
            String adCache = AdConfigStore.getInstance(activity).getConfig("ad_cache");
            cachedAds = AdConfigStore.getInstance(activity)
                    .getAdList(adCache, sortKey);
        } else {
            cachedAds = AdConfigStore.getInstance(activity)
                    .getAdList(null, sortKey);
        }

        // An empty or null candidate list ends the chain before any request is sent.
        if (isListEmpty(cachedAds)) {
            if (this.callback != null) {
                this.callback.onResult(null, 0);
            }
            AdLog.log("没有获取到price广告id");
            return;
        }
        AdLog.log("当前需要请求缓存广告数量===" + cachedAds.size());
        AdItemEntity nextAd = cachedAds.get(0);
        loadNextAd(activity, codeId, nextAd);
    }

    /**
     * Handles one candidate and, through the loaders, its successors. For example, with candidates
     * [A, B], if A fails its interval check, A is dropped and B is tried; if B's load then errors,
     * the list is empty and the callback gets (null, 0).
     */
    public void loadNextAd(Activity activity, String codeId, AdItemEntity nextAd) {
        // Removal comes before every check, so each recursive or asynchronous retry works on a
        // strictly shorter list, and a skipped or failed candidate is not retried in this chain.
        cachedAds.remove(nextAd);
        // 判断上次请求时间间隔
        if (!AdConfigStore.getInstance(activity)
                .checkInterval(nextAd)) {
            if (cachedAds.size() > 0) {
                loadNextAd(activity, codeId, cachedAds.get(0));
            } else {
                AdLog.log("间隔时间缓存广告全部加载失败 " + scene);
                if (callback != null) {
                    callback.onResult(null, 0);
                }
            }
            return;
        }

        // Any ad already held by AdCacheStore wins. Its entity is returned with 1 and no new
        // request is made.
        AdItemEntity bestEntity = AdCacheStore.getInstance().getBestCachedAd();
        if (bestEntity != null) {
            if (callback != null) {
                callback.onResult(bestEntity, 1);
            }
            AdLog.log("当前有高价广告不去请求   " + bestEntity.toString());
            return;
        }
        // The type code picks the format loader. An unrecognized code is treated like a skipped
        // candidate.
        AdLog.log("当前请求缓存广告:" + nextAd.toString());
        // 主要获取广告类型
        if (nextAd.getType().equals("7001")) {
            loadSplash(activity, codeId, nextAd);
        } else if (nextAd.getType().equals("8001")) {
            loadInteraction(activity, codeId, nextAd);
        } else if (nextAd.getType().equals("9001")) {
            loadFullVideo(activity, codeId, nextAd);
        } else if (nextAd.getType().equals("1101")) {
            loadRewardVideo(activity, codeId, nextAd);
        } else if (nextAd.getType().equals("1201")) {
            loadExpress(activity, codeId, nextAd);
        } else {
            AdLog.log("缓存没有找到广告类型");
            if (cachedAds.size() > 0) {
                loadNextAd(activity, codeId, cachedAds.get(0));
            } else if (callback != null) {
                callback.onResult(null, 0);
            }
        }
    }

}
