/*
 * Shows a reward video by first taking a preloaded adapter from AdCacheStore and otherwise walking
 * an ad list from AdConfigStore item by item, building a network adapter for each platform code
 * and moving on after every failure. The instance's adList and currentAd are shared by the whole
 * walk. Every listener call is relayed through a wrapper that also records the show and starts a
 * new preload. Callers reach everything through showVideo or showVideoInternal; showAdItem expects
 * adList to already hold the list it is walking.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;
import com.jq.ads.utils.CharSequenceUtil;

import java.util.List;

/**
 * 激励视频广告，优先使用缓存，没有缓存时按广告列表依次实时加载
 */
public class RewardVideoAdManager extends EmptyAdConfig {

    /**
     * When non-empty, this replaces the extra id on every adapter this class shows, whether cached
     * or freshly built.
     */
    String posId;
    /**
     * Remaining items of the current walk; showAdItem removes from it, so it shrinks by one per
     * attempt.
     */
    private List<AdItemEntity> adList;

    /**
     * The item last handed to an adapter, cached or from the list; it changes on each waterfall
     * step, so after a failover it names the item tried last.
     */
    public AdItemEntity currentAd;

    public RewardVideoAdManager() {
    }

    public RewardVideoAdManager(String posId) {
        this.posId = posId;
    }

    /**
     * Same as showVideoInternal with noRetry false.
     */
    public void showVideo(final Activity activity, final String placementId, final RewardVideoListener listener) {
        showVideoInternal(activity, placementId, false, listener);
    }

    /**
     * A cached adapter always takes priority. Only when none is available is an id list fetched.
     * noRetry true reads list "3004", false reads "1004" (both through getAdList). A null or empty list is reported to the listener as a failure.
     */
    public void showVideoInternal(final Activity activity, final String placementId, boolean noRetry, final RewardVideoListener listener) {
        BaseRewardVideoAdapter cachedAd = AdCacheStore.getInstance().pollRewardVideo();
        if (cachedAd != null) {
            // Empty values leave the slot id and extra id the cached adapter already carries.
            if (!CharSequenceUtil.isEmpty(placementId)) {
                // This slot id is also what showCachedAd's preload uses afterwards.
                cachedAd.setSlotId(placementId);
            }
            if (!CharSequenceUtil.isEmpty(posId)) {
                cachedAd.setExtraId(posId);
            }
            // The return keeps the list path from starting while the cached ad is in use; a cached
            // failure re-enters this method instead.
            showCachedAd(activity, cachedAd, placementId, listener);
            return;
        }
        if (noRetry) {
            // This assigns the shared adList field, which showAdItem and its failure fallback keep
            // consuming. A new call here replaces the list an earlier waterfall is still walking.
            adList = AdConfigStore.getInstance(activity).getAdList("3004");
        } else {
            adList = AdConfigStore.getInstance(activity).getAdList("1004");//默认都是1004
        }
        // Only the first item is started here; the rest are reached through showAdItem's failure
        // handling.
        if (adList != null && adList.size() != 0) {
            // This local, not the currentAd field, is passed on; showAdItem sets the field.
            AdItemEntity currentAd = adList.get(0);
            showAdItem(activity, currentAd, placementId, listener);
        } else {
            AdLog.log("没有激励视频id");
            // On this path listener must be non-null, since it is called directly.
            listener.onAdFailed("没有激励视频id");
        }
    }

    /**
     * Waterfall over adList. Each item is removed before it is tried, so no entry is tried twice.
     * With [A, B, C], if A fails the cache check and B fails to load, C is tried. If C also fails,
     * the listener gets C's failure message.
     */
    public void showAdItem(final Activity activity, final AdItemEntity adItemEntity, final String placementId, final RewardVideoListener listener) {
        AdLog.log("激励视频使用没有缓存==" + adItemEntity.toString());
        AdLog.log("adItemEntity====" + adItemEntity);
        // Removing before loading means the failure fallback can always read adList.get(0) as the
        // next item. Example: with [A, B], trying A leaves [B], and A's failure then starts B,
        // leaving [].
        adList.remove(adItemEntity);
        currentAd = adItemEntity;
        AdConfigStore adConfigStore=AdConfigStore.getInstance(activity);
        // Items that fail the cache check are skipped without loading. When every remaining item
        // is skipped, the listener gets one fixed failure message.
        if (!adConfigStore.checkInterval(adItemEntity)) {
            // Recursion steps straight to the next item without any load, so a run of skipped
            // items nests that many calls.
            if (adList.size() > 0) {
                AdItemEntity nextItem = adList.get(0);
                showAdItem(activity, nextItem, placementId, listener);
            } else {
                AdLog.log("间隔时间广告全部加载失败 ");
                if (listener != null) {
                    listener.onAdFailed("开屏实时请求间隔全部失败");
                }
            }
            return;
        }

        // Stays null for codes with no branch; getPlatform() must not return null, since equals is
        // called on it.
        BaseRewardVideoAdapter rewardAdapter = null;
        // The platform code picks the adapter. Every adapter gets extra id "videoReward" and type
        // 0.
        if (adItemEntity.getPlatform().equals("1")) {
            rewardAdapter = new TtRewardVideoAdapter(activity, adItemEntity, placementId, "videoReward",0);
        } else if (adItemEntity.getPlatform().equals("2")) {
            rewardAdapter = new GdtRewardVideoAdapter(activity, adItemEntity, placementId, "videoReward",0);
        } else if (adItemEntity.getPlatform().equals("3")) {
            rewardAdapter = new BaiduRewardVideoAdapter(activity, adItemEntity, placementId, "videoReward",0);
        } else if (adItemEntity.getPlatform().equals("4")) {
            // 无对应实现
        } else if (adItemEntity.getPlatform().equals("5")) {
            rewardAdapter = new GmRewardVideoAdapter(activity, adItemEntity, placementId, "videoReward",0);
        } else if (adItemEntity.getPlatform().equals("6")) {
            rewardAdapter = new KsRewardVideoAdapter(activity, adItemEntity, placementId, "videoReward",0);
        } else if (adItemEntity.getPlatform().equals("7")) {
            rewardAdapter = new CatRewardVideoAdapter(activity, adItemEntity, placementId, "videoReward",0);
        } else if (adItemEntity.getPlatform().equals("8")) {
            rewardAdapter = new MeishuRewardAdapter(activity, adItemEntity, placementId, "videoReward",0);
        } else if (adItemEntity.getPlatform().equals("9")) {
            // 无对应实现
        } else if (adItemEntity.getPlatform().equals("10")) {
            rewardAdapter = new AnyThinkRewardVideoProvider(activity, adItemEntity, placementId, "videoReward",0);
        }
        // Platforms "4", "9" and an unknown platform have no adapter: the next item is tried, as
        // after a load failure.
        if (rewardAdapter == null) {
            if (adList.size() > 0) {
                showAdItem(activity, adList.get(0), placementId, listener);
            } else if (listener != null) {
                listener.onAdFailed("激励视频没有对应平台");
            }
            return;
        }
        // Set after construction, so posId overrides the "videoReward" extra id given to the
        // constructor.
        if (!CharSequenceUtil.isEmpty(posId)) {
            rewardAdapter.setExtraId(posId);
        }

        // The wrapper forwards each event to the caller's listener when it is non-null, and adds
        // its own handling for show and failure.
        rewardAdapter.loadAndShow(activity, new RewardVideoListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onADClicked() {
                if (listener != null) {
                    listener.onADClicked();
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
                // After a show, the item is marked used and a preload for the next show starts.
                // The preload result is ignored.
                AdConfigStore.getInstance(activity).recordShow(adItemEntity);
                AdCacheManager cacheManager=new AdCacheManager();
                cacheManager.preload(activity, placementId, "adShow", new AdCacheStore.CacheCallback() {
                    @Override
                    public void onResult(AdItemEntity adItemEntity, int errorCode) {

                    }
                });
            }

            @Override
            public void onAdFailed(String message) {
                // With items left, the caller never hears this message; the null check covers
                // adList having been replaced by a later call.
                if (adList == null || adList.size() == 0) {
                    if (listener != null) {
                        listener.onAdFailed(message);
                    }
                } else {
                    AdItemEntity nextItem = adList.get(0);
                    // The recursive call builds a new adapter and a new wrapper; this wrapper's
                    // adapter is not reused.
                    showAdItem(activity, nextItem, placementId, listener);
                }
            }

            @Override
            public void onSkippedVideo() {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }
        });
    }

    /**
     * If a cached adapter fails, this falls back to the full showVideoInternal path, which may
     * take another cached adapter before trying any list. With a null listener the failure is
     * dropped.
     */
    public void showCachedAd(final Activity activity, final BaseRewardVideoAdapter cachedAd, final String placementId, final RewardVideoListener listener) {
        AdLog.log("激励视频使用缓存===" + cachedAd.adItem.toString());
        // Set before showing, so currentAd already names the cached item while it plays.
        currentAd = cachedAd.adItem;
        cachedAd.showAd(activity, new RewardVideoListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onADClicked() {
                if (listener != null) {
                    listener.onADClicked();
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
                // The cached adapter's own item is recorded, whatever placementId the caller
                // passed.
                AdConfigStore.getInstance(activity).recordShow(cachedAd.adItem);
                AdCacheManager cacheManager=new AdCacheManager();
                // The preload uses the adapter's own placementId rather than the argument, which
                // may be empty.
                cacheManager.preload(activity, cachedAd.slotId, "adShow", new AdCacheStore.CacheCallback() {
                    @Override
                    public void onResult(AdItemEntity adItemEntity, int errorCode) {

                    }
                });

            }

            @Override
            public void onAdFailed(String message) {
                // The retry runs only with a listener, and always with noRetry false, so a cached
                // failure falls back to list 1004 even when the first call asked for 3004.
                if (listener != null) {
                    showVideoInternal(activity, placementId, false, listener);
                }
            }

            @Override
            public void onSkippedVideo() {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }
        });
    }

}
