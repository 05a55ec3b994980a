/*
 * Shows a full-screen video ad for a request. It uses a provider polled from AdCacheStore when one
 * is available, and otherwise walks a configured ad list in order. fetchAndShow picks the source.
 * tryShowAd removes each item it tries from adQueue and recurses to the next when the interval
 * check rejects the item, no provider matches, or the load reports an error, so the shared queue
 * shrinks as the waterfall advances. Listener events are forwarded to the caller, and each
 * exposure records the show and starts a preload. A cached ad that errors restarts fetchAndShow
 * with the remembered background flag.
 */
package com.jq.ads.adapter;

import android.app.Activity;

import com.jq.ads.model.AdItemEntity;
import com.jq.ads.utils.CharSequenceUtil;

import java.util.List;

public class FullScreenAdManager extends EmptyAdConfig {
    /**
     * Untried items of the current uncached request. tryShowAd removes each item before trying it,
     * so get(0) is the next candidate. The list is replaced on every fetchAndShow that finds
     * nothing cached.
     */
    private List<AdItemEntity> adQueue;
    /**
     * Remembered so the cached-ad error path retries with the same list.
     */
    private boolean requestBackground;
    /**
     * Item being tried or shown, set on both the cached and the live path.
     */
    public AdItemEntity currentAd;
    /**
     * When non-empty, given to each provider as its extra id, on both the cached and the live
     * path.
     */
    String placementId;
    //全屏视频广告管理器构造
    public FullScreenAdManager() {
    }

    /**
     * Foreground request: the same as fetchAndShow with isBackground false, so a live attempt
     * reads list "1003".
     */
    public void showFullScreen(Activity activity, String posId, FullScreenAdListener callback) {
        fetchAndShow(activity, posId, false, callback);
    }

    //全屏视频广告管理器构造
    public FullScreenAdManager(String placementId) {
        this.placementId = placementId;
    }

    /**
     * A cached provider wins: it is re-targeted to posId and placementId when those are non-empty
     * and shown without reading any config list. Otherwise the list for the background flag is
     * tried from its first item. A null or empty list sends the error straight to callback, which
     * must be non-null on that path.
     */
    public void fetchAndShow(final Activity activity, final String posId, boolean isBackground, final FullScreenAdListener callback) {
        // Stored before either branch is taken, so the cached path's error handler can repeat this
        // request with the same flag.
        requestBackground = isBackground;
        final BaseFullScreenAdProvider localProvider = AdCacheStore.getInstance().pollFullScreenVideo();
        if (localProvider != null) {
            if (!CharSequenceUtil.isEmpty(posId)) {
                localProvider.setSlotId(posId);
            }
            if (!CharSequenceUtil.isEmpty(placementId)) {
                localProvider.setExtraId(placementId);
            }
            showCachedFullScreen(activity, localProvider, posId, callback);
            return;
        }
        if (isBackground) {
            adQueue = AdConfigStore.getInstance(activity).getAdList("3003");
        } else {
            adQueue = AdConfigStore.getInstance(activity).getAdList("1003");
        }
        if (adQueue != null && adQueue.size() != 0) {
            AdItemEntity tempAdItem = adQueue.get(0);
            tryShowAd(activity, tempAdItem, posId, callback);
        } else {
            AdLog.log("没有全屏视频id");
            callback.onAdError("没有全屏视频id");
        }
    }

    /**
     * 尝试展示广告
     */
    public void tryShowAd(final Activity activity, final AdItemEntity adItem, final String placement, final FullScreenAdListener callback) {
        // Removing adItem before anything else guarantees progress. Example: with the queue [A,
        // B], if A fails the interval check the queue becomes [B] and B is tried. If B fails too,
        // the queue is empty and the interval error goes to callback.
        AdLog.log("全屏视频使用没有缓存==" + adItem.toString());
        //按顺序实时展示
        currentAd = adItem;
        adQueue.remove(adItem);
        // An item that checkInterval rejects is skipped without being loaded.
        if (!AdConfigStore.getInstance(activity).checkInterval(adItem)) {
            if (adQueue.size() > 0) {
                AdItemEntity tempAdItem = adQueue.get(0);
                tryShowAd(activity, tempAdItem, placement, callback);
            } else {
                AdLog.log("间隔时间广告全部加载失败 ");
                if (callback != null) {
                    callback.onAdError("开屏实时请求间隔全部失败");
                }
            }
            return;
        }
        // The provider class is chosen by platform code, and for platforms "3" and "5" also by
        // style. A missing style falls back to that platform's default class.
        BaseFullScreenAdProvider localProvider = null;
        //根据广告平台，加载对应的处理类
        if (adItem.getPlatform().equals("1")) {
            localProvider = new TtFullScreenVideoAd(activity, adItem, placement, "fullVideo", 0);
        } else if (adItem.getPlatform().equals("2")) {
            //广点通
            localProvider = new GdtFullScreenVideoAd(activity, adItem, placement, "fullVideo", 0);
        } else if (adItem.getPlatform().equals("3")) {
            // Platform "3": style "2" selects the interstitial adapter, style "1" or no style
            // selects the video adapter, and any other style leaves no provider.
            if (adItem.getStyle() != null) {
                if (adItem.getStyle().equals("1")) {
                    localProvider = new BaiduFullScreenVideoAd(activity, adItem, placement, "fullVideo", 0);
                } else if (adItem.getStyle().equals("2")) {
                    localProvider = new BaiduInterstitialAdapter(activity, adItem, placement, "fullVideo", 0);
                }
            } else {
                localProvider = new BaiduFullScreenVideoAd(activity, adItem, placement, "fullVideo", 0);
            }
        } else if (adItem.getPlatform().equals("4")) {
            //该平台不创建广告
        } else if (adItem.getPlatform().equals("5")) {
            // Platform "5": styles "1" and "2" and a missing style all use FullVideoCacheAd, style
            // "3" uses GroMoreFullScreenProvider, and any other style leaves no provider.
            if (adItem.getStyle() != null) {
                if (adItem.getStyle().equals("1")) {
                    localProvider = new FullVideoCacheAd(activity, adItem, placement, "fullVideo", 0);
                } else if (adItem.getStyle().equals("2")) {
                    localProvider = new FullVideoCacheAd(activity, adItem, placement, "fullVideo", 0);
                } else if (adItem.getStyle().equals("3")) {
                    localProvider = new GroMoreFullScreenProvider(activity, adItem, placement, "fullVideo", 0);
                }
            } else {
                localProvider = new FullVideoCacheAd(activity, adItem, placement, "fullVideo", 0);
            }
        } else if (adItem.getPlatform().equals("6")) {
            localProvider = new KsFullScreenVideoProvider(activity, adItem, placement, "fullVideo", 0);
        } else if (adItem.getPlatform().equals("7")) {
            localProvider = new CatFullScreenAd(activity, adItem, placement, "fullVideo", 0);
        } else if (adItem.getPlatform().equals("8")) {
            localProvider = new MeishuFullScreenProvider(activity, adItem, placement, "fullVideo", 0);
        } else if (adItem.getPlatform().equals("9")) {
            //该平台不创建广告
        } else if (adItem.getPlatform().equals("10")) {
            localProvider = new AnyThinkFullScreenAd(activity, adItem, placement, "fullVideo", 0);
        }
        // Platforms "4" and "9", an unknown platform or style have no provider: the next item is
        // tried, as after a load failure.
        if (localProvider == null) {
            if (adQueue.size() > 0) {
                tryShowAd(activity, adQueue.get(0), placement, callback);
            } else if (callback != null) {
                callback.onAdError("全屏视频没有对应平台");
            }
            return;
        }
        // On the live path, placement reaches the provider through its constructor, so only the
        // extra id is set afterwards.
        if (!CharSequenceUtil.isEmpty(placementId)) {
            localProvider.setExtraId(placementId);
        }
        // The wrapper forwards every event to callback. It adds the waterfall fallback on error
        // and the show bookkeeping on exposure.
        localProvider.loadAndShow(activity, new FullScreenAdListener() {
            @Override
            public void onAdLoaded() {
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdError(String material) {
                // The failed item has already been removed, so a non-empty queue means candidates
                // remain. When none remain, the provider's message is passed on, and callback is
                // called here without a null check.
                if (adQueue == null || adQueue.size() == 0) {
                    callback.onAdError(material);
                } else {
                    AdItemEntity tempAdItem = adQueue.get(0);
                    tryShowAd(activity, tempAdItem, placement, callback);
                }
            }

            @Override
            public void onAdShow() {
                if (callback != null) {
                    callback.onAdShow();
                }
                // Records this exposure in AdConfigStore for the live item. A new AdCacheManager
                // then preloads for the same placement.
                AdConfigStore.getInstance(activity).recordShow(adItem);
                //广告曝光后立即缓存下一个广告
                AdCacheManager loadManager = new AdCacheManager();
                // The preload's result callback is empty, so its outcome never reaches this
                // request's callback.
                loadManager.preload(activity, placement, "adShow", new AdCacheStore.CacheCallback() {
                    @Override
                    public void onResult(AdItemEntity adItemEntity, int cacheStatus) {
                    }
                });
            }

            @Override
            public void onADClicked() {
                if (callback != null) {
                    callback.onADClicked();
                }
            }

            @Override
            public void onAdClose() {
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if (callback != null) {
                    callback.onVideoComplete();
                }
            }

            @Override
            public void onSkippedVideo() {
                if (callback != null) {
                    callback.onSkippedVideo();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (callback != null) {
                    callback.onAdVideoBarClick();
                }
            }
        });
    }


    /**
     * Displays an already loaded provider through show rather than loadAndShow, so no waterfall
     * runs unless an error restarts the request. placement is the caller's posId and is used only
     * by that restart.
     */
    public void showCachedFullScreen(final Activity activity, final BaseFullScreenAdProvider localProvider, final String placement, final FullScreenAdListener callback) {
        AdLog.log("全屏视频使用缓存===" + localProvider.adItem.toString());
        currentAd = localProvider.adItem;
        localProvider.show(activity, new FullScreenAdListener() {
            @Override
            public void onAdLoaded() {
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdError(String material) {
                // On error the whole flow restarts and polls the cache again, reading the same list
                // as the request, "3003" for a background one, "1003" otherwise. Without a callback
                // the error is dropped.
                if (callback != null) {
                    fetchAndShow(activity, placement, requestBackground, callback);
                }
            }

            @Override
            public void onAdShow() {
                if (callback != null) {
                    callback.onAdShow();
                }
                // The preload uses the provider's slotId, which fetchAndShow overwrote with posId
                // when posId was non-empty.
                AdConfigStore.getInstance(activity).recordShow(localProvider.adItem);
                //广告曝光后立即缓存下一个广告
                AdCacheManager loadManager = new AdCacheManager();
                loadManager.preload(activity, localProvider.slotId, "adShow", new AdCacheStore.CacheCallback() {
                    @Override
                    public void onResult(AdItemEntity adItemEntity, int cacheStatus) {
                    }
                });
            }

            @Override
            public void onADClicked() {
                if (callback != null) {
                    callback.onADClicked();
                }
            }

            @Override
            public void onAdClose() {
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if (callback != null) {
                    callback.onVideoComplete();
                }
            }

            @Override
            public void onSkippedVideo() {
                if (callback != null) {
                    callback.onSkippedVideo();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (callback != null) {
                    callback.onAdVideoBarClick();
                }
            }
        });
    }

}
