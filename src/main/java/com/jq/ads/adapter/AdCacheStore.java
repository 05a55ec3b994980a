/*
 * Keeps loaded ad adapters in five per-type lists and hands out the best one on demand. Each poll
 * method sorts its list in place by descending price, prunes entries whose expireTime has passed,
 * then removes and returns the head, so every returned ad leaves the cache. getBestCachedAd only
 * reads across all five lists to find the top positive price. checkCached lets a caller test a
 * list by adId before adding a new entry. The store never adds entries itself; additions go
 * straight into the public list fields.
 */
package com.jq.ads.adapter;

import android.os.SystemClock;

import com.jq.ads.model.AdItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lazily created singleton holding one cache list per ad type. Only getInstance is synchronized;
 * the lists are plain ArrayLists, so all access must stay on one thread.
 */
public class AdCacheStore {
    /**
     * Assigned only by getInstance and never cleared, so the five lists last as long as the class
     * stays loaded.
     */
    private static AdCacheStore instance;
    /**
     * Public and mutable; pollSplash reorders it in place, so after a poll its order follows price
     * rather than insertion.
     */
    public ArrayList<BaseSplashAdapter> splashCaches;
    public ArrayList<BaseInterstitialProvider> interstitialCaches;
    public ArrayList<BaseFullScreenAdProvider> fullScreenVideoCaches;
    public ArrayList<BaseRewardVideoAdapter> rewardVideoCaches;
    /**
     * Typed on BaseAdProvider, the base class BaiduFeedExpressAd extends, so feed adapters are
     * queued here.
     */
    public ArrayList<BaseAdProvider> infoFlowCacheList;//信息流缓存列表


    /**
     * All five lists start empty and non-null, so isEmpty sees null here only if a caller
     * reassigns one of the public fields.
     */
    private AdCacheStore() {
        this.splashCaches = new ArrayList<>();
        this.interstitialCaches = new ArrayList<>();
        this.fullScreenVideoCaches = new ArrayList<>();
        this.rewardVideoCaches = new ArrayList<>();
        this.infoFlowCacheList = new ArrayList<>();
    }

    public interface CacheCallback {
        void onResult(AdItemEntity entity, int price);
    }

    /**
     * The lock guards only creation; calls on the returned store are not synchronized.
     */
    public static synchronized AdCacheStore getInstance() {

        if (instance == null) {
            instance = new AdCacheStore();
        }
        return instance;
    }

    /**
     * Returns the highest-priced unexpired info-flow ad and removes it from the cache. Returns
     * null when the list is empty or everything has expired. The other poll methods follow the
     * same steps.
     */
    public BaseAdProvider pollInfoFlow() {
        if (isEmpty(infoFlowCacheList)) {
            AdLog.log("没有缓存信息流");
            return null;
        }
        // Sorts by descending price. Collections.sort is stable, so equal prices keep insertion
        // order and the earliest cached ad comes first.
        Collections.sort(infoFlowCacheList, new Comparator<BaseAdProvider>() {
            @Override
            public int compare(BaseAdProvider o1, BaseAdProvider o2) {
                // A positive result puts o2 first, so higher prices lead; for o1 at 50 and o2 at
                // 80 the result is 30 and o2 sorts ahead.
                return o2.adItem.getPrice() - o1.adItem.getPrice();
            }
        });
        ArrayList<BaseAdProvider> expiredCaches = new ArrayList<>();//过期的缓存
        for (BaseAdProvider provider : infoFlowCacheList) {
            // An expireTime of 0 means the ad never expires. Any other value is compared with
            // elapsedRealtime(), so it must be set on that clock (ms since boot, including sleep).
            if (provider.expireTime != 0) {
                // The test is >=, so an ad whose expireTime equals the current elapsedRealtime
                // already counts as expired.
                if (SystemClock.elapsedRealtime() >= provider.expireTime) {
                    AdLog.log("已经有缓存 时间过期" + provider.toString());
                    expiredCaches.add(provider);
                }
            }
        }
        // Removal happens after the loop because removing inside a for-each over the same list
        // throws ConcurrentModificationException.
        for (BaseAdProvider provider : expiredCaches) {
            // List.remove(Object) drops the first equal element per call; an adapter present twice
            // is also listed twice in expiredCaches, so both copies go.
            infoFlowCacheList.remove(provider);
        }
        // Reached when every remaining ad had expired, for example two entries whose expireTime
        // values are both below the current clock.
        if (isEmpty(infoFlowCacheList)) {
            AdLog.log("信息流缓存时间全部过期");
            return null;
        }

        // After the sort, index 0 is the highest price; for example, prices 50, 80, 80 give the
        // first-added 80.
        BaseAdProvider cachedInfoFlow = infoFlowCacheList.get(0);
        // Removing the winner means a second poll returns the next best ad, or null once the list
        // is exhausted.
        infoFlowCacheList.remove(cachedInfoFlow);
        return cachedInfoFlow;
    }

    /**
     * Same steps as pollInfoFlow on interstitialCaches: sort by price, prune expired, then remove
     * and return the head.
     */
    public BaseInterstitialProvider pollInterstitial() {
        if (isEmpty(interstitialCaches)) {
            AdLog.log("没有缓存插屏");
            return null;
        }
        Collections.sort(interstitialCaches, new Comparator<BaseInterstitialProvider>() {
            @Override
            public int compare(BaseInterstitialProvider o1, BaseInterstitialProvider o2) {
                return o2.adItem.getPrice() - o1.adItem.getPrice();
            }
        });
        ArrayList<BaseInterstitialProvider> expiredCaches = new ArrayList<>();//过期的缓存
        for (BaseInterstitialProvider interstitial : interstitialCaches) {
            if (interstitial.expireTime != 0) {
                if (SystemClock.elapsedRealtime() >= interstitial.expireTime) {
                    AdLog.log("已经有缓存 时间过期" + interstitial.toString());
                    expiredCaches.add(interstitial);
                }
            }
        }
        for (BaseInterstitialProvider provider : expiredCaches) {
            interstitialCaches.remove(provider);
        }
        if (isEmpty(interstitialCaches)) {
            AdLog.log("插屏缓存时间全部过期");
            return null;
        }

        BaseInterstitialProvider cachedInterstitial = interstitialCaches.get(0);
        interstitialCaches.remove(cachedInterstitial);
        return cachedInterstitial;
    }

    /**
     * Same steps as pollInfoFlow, applied to fullScreenVideoCaches.
     */
    public BaseFullScreenAdProvider pollFullScreenVideo() {
        if (isEmpty(fullScreenVideoCaches)) {
            AdLog.log("没有缓存全屏视频");
            return null;
        }
        Collections.sort(fullScreenVideoCaches, new Comparator<BaseFullScreenAdProvider>() {
            @Override
            public int compare(BaseFullScreenAdProvider o1, BaseFullScreenAdProvider o2) {
                return o2.adItem.getPrice() - o1.adItem.getPrice();
            }
        });
        ArrayList<BaseFullScreenAdProvider> expiredCaches = new ArrayList<>();//过期的缓存
        for (BaseFullScreenAdProvider provider : fullScreenVideoCaches) {
            if (provider.expireTime != 0) {
                if (SystemClock.elapsedRealtime() >= provider.expireTime) {
                    AdLog.log("已经有缓存 时间过期" + provider.toString());
                    expiredCaches.add(provider);
                }
            }

        }
        for (BaseFullScreenAdProvider provider : expiredCaches) {
            fullScreenVideoCaches.remove(provider);
        }
        if (isEmpty(fullScreenVideoCaches)) {
            AdLog.log("插屏缓存时间全部过期");
            return null;
        }

        // The head after pruning is the highest-priced full-screen ad still valid.
        BaseFullScreenAdProvider cachedSplash = fullScreenVideoCaches.get(0);
        fullScreenVideoCaches.remove(cachedSplash);
        return cachedSplash;
    }

    /**
     * Peeks across all five caches without removing anything or checking expiry, and only a price
     * above 0 counts. Returns the top item, or null when none has a price.
     */
    public AdItemEntity getBestCachedAd() {
        // Every list element type is a subclass of AdAdapterBase, which is what lets one list
        // collect ads of all five kinds.
        ArrayList<AdAdapterBase> priceCaches = new ArrayList<>();//有价格的缓存
        for (AdAdapterBase obj : splashCaches) {
            AdLog.log("当前开屏缓存广告==" + obj.adItem.toString());
            // Entries priced 0 or below are left out, so a cache holding only unpriced ads yields
            // null.
            if (obj.adItem.getPrice() > 0) {
                priceCaches.add(obj);
            }
        }
        for (AdAdapterBase obj : interstitialCaches) {
            AdLog.log("当前插屏缓存广告==" + obj.adItem.toString());
            if (obj.adItem.getPrice() > 0) {
                priceCaches.add(obj);
            }
        }
        for (AdAdapterBase obj : fullScreenVideoCaches) {
            AdLog.log("当前全屏视频缓存广告==" + obj.adItem.toString());
            if (obj.adItem.getPrice() > 0) {
                priceCaches.add(obj);
            }
        }
        for (AdAdapterBase obj : rewardVideoCaches) {
            AdLog.log("当前激励视频缓存广告==" + obj.adItem.toString());
            if (obj.adItem.getPrice() > 0) {
                priceCaches.add(obj);
            }
        }
        for (AdAdapterBase obj : infoFlowCacheList) {
            AdLog.log("当前信息流缓存广告==" + obj.adItem.toString());
            if (obj.adItem.getPrice() > 0) {
                priceCaches.add(obj);
            }
        }
        if (isEmpty(priceCaches)) {
            AdLog.log("当前无保价广告");
            return null;
        }
        // The sort is stable, so on equal prices the earlier list wins, in the order splash,
        // interstitial, full-screen video, reward video, info flow.
        Collections.sort(priceCaches, new Comparator<AdAdapterBase>() {
            @Override
            public int compare(AdAdapterBase o1, AdAdapterBase o2) {
                return o2.adItem.getPrice() - o1.adItem.getPrice();
            }
        });
        for (AdAdapterBase ad : priceCaches) {
            AdLog.log("当前保价广告=" + ad.adItem.toString());
        }
        // Only the entity is returned and nothing is removed, so the ad can still be polled later.
        // It may also have expired already, since expiry is not checked here.
        AdItemEntity splash = priceCaches.get(0).adItem;
        AdLog.log("当前缓存保价的广告为===" + splash.toString());
        return splash;
    }

    /**
     * Same steps as pollInfoFlow on splashCaches.
     */
    public BaseSplashAdapter pollSplash() {
        if (isEmpty(splashCaches)) {
            AdLog.log("没有缓存开屏");
            return null;
        }
        Collections.sort(splashCaches, new Comparator<BaseSplashAdapter>() {
            @Override
            public int compare(BaseSplashAdapter j1, BaseSplashAdapter j2) {
                return j2.adItem.getPrice() - j1.adItem.getPrice();
            }
        });
        ArrayList<BaseSplashAdapter> expiredCaches = new ArrayList<>();//过期的缓存
        for (BaseSplashAdapter splash : splashCaches) {
            if (splash.expireTime != 0) {
                if (SystemClock.elapsedRealtime() >= splash.expireTime) {
                    AdLog.log("已经有缓存 时间过期" + splash.toString());
                    expiredCaches.add(splash);
                }
            }
        }
        for (BaseSplashAdapter adapter : expiredCaches) {
            splashCaches.remove(adapter);
        }
        if (isEmpty(splashCaches)) {
            AdLog.log("开屏缓存时间全部过期");
            return null;
        }

        BaseSplashAdapter cachedSplash = splashCaches.get(0);
        splashCaches.remove(cachedSplash);
        return cachedSplash;
    }

    /**
     * Same steps as pollInfoFlow on rewardVideoCaches.
     */
    public BaseRewardVideoAdapter pollRewardVideo() {
        if (isEmpty(rewardVideoCaches)) {
            AdLog.log("没有缓存激励视频");
            return null;
        }
        Collections.sort(rewardVideoCaches, new Comparator<BaseRewardVideoAdapter>() {
            @Override
            public int compare(BaseRewardVideoAdapter j1, BaseRewardVideoAdapter j2) {
                return j2.adItem.getPrice() - j1.adItem.getPrice();
            }
        });
        ArrayList<BaseRewardVideoAdapter> expiredCaches = new ArrayList<>();//过期的缓存
        for (BaseRewardVideoAdapter splash : rewardVideoCaches) {
            if (splash.expireTime != 0) {
                if (SystemClock.elapsedRealtime() >= splash.expireTime) {
                    AdLog.log("已经有缓存 时间过期" + splash.toString());
                    expiredCaches.add(splash);
                }
            }

        }
        for (BaseRewardVideoAdapter adapter : expiredCaches) {
            rewardVideoCaches.remove(adapter);
        }
        if (isEmpty(rewardVideoCaches)) {
            AdLog.log("插屏缓存时间全部过期");
            return null;
        }

        BaseRewardVideoAdapter cachedSplash = rewardVideoCaches.get(0);
        rewardVideoCaches.remove(cachedSplash);
        return cachedSplash;
    }

    /**
     * Matches by adId, and only the first match decides. An expired match is removed and reported
     * as not cached, while an expireTime of 0 stays cached forever.
     */
    public boolean checkCached(List<AdAdapterBase> caches, AdItemEntity entity) {
        for (AdAdapterBase adBase : caches) {
            // Only adId is compared, so an entry of another type or platform with the same adId
            // also counts as cached.
            if (adBase.adItem.getAdId().equals(entity.getAdId())) {

                if (adBase.expireTime != 0) {
                    // The return right after the remove ends the loop before the iterator advances
                    // again, so no ConcurrentModificationException is thrown.
                    if (SystemClock.elapsedRealtime() >= adBase.expireTime) {
                        //已经过期
                        caches.remove(adBase);
                        // Returning false after dropping the stale entry tells the caller to cache
                        // a fresh one.
                        return false;
                    }
                    AdLog.log("22已经有缓存不需要在缓存了" + entity.toString());
                    return true;
                }
                AdLog.log("11已经有缓存不需要在缓存了" + entity.toString());
                return true;
            }
        }
        // No entry has this adId, which includes the empty-list case.
        return false;
    }

    /**
     * A null list counts as empty.
     */
    public boolean isEmpty(List list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

}
