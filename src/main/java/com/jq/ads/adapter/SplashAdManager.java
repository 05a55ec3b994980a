/*
 * Shows a splash ad in a container. It uses a cached adapter from AdCacheStore when one is
 * available, and otherwise walks the configured splash list in order. loadAndShowSplash clears the
 * container, remembers the request and picks the source. tryShowSplash removes each item it tries
 * from adList and recurses to the next when the interval check rejects the item, no adapter
 * matches, or the load reports an error. Events are forwarded to the caller, and each exposure
 * records the show and preloads for the same position. A cached adapter that errors restarts
 * loadAndShowSplash with the remembered position and background flag.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jq.ads.model.AdItemEntity;
import com.jq.ads.utils.CharSequenceUtil;

import java.util.List;

public class SplashAdManager extends EmptyAdConfig {

    /**
     * Untried items of the current uncached request. The list shrinks as tryShowSplash consumes
     * items, so get(0) is the next candidate.
     */
    private List<AdItemEntity> adList;
    /**
     * Item being tried or shown, set on both the cached and the live path.
     */
    public AdItemEntity currentAd;
    /**
     * When non-empty, given to each adapter as its extra id.
     */
    String placementId;
    /**
     * Remembered so the cached-ad error path can retry with the same position and list.
     */
    private String requestPosId;
    private boolean requestBackground;

    /**
     * 展示开屏广告
     */
    public void showSplashAd(Activity activity, FrameLayout splashContainer, String posId, AdEventCallback callback) {
        // Foreground request, so a live attempt reads list "1001".
        loadAndShowSplash(activity, splashContainer, posId, false, callback);
    }

    /**
     * An empty placementId means no extra id is set on any adapter.
     */
    public SplashAdManager(String placementId) {
        super();
        this.placementId = placementId;
    }

    /**
     * 展示缓存广告。
     */
    private void showCachedSplash(final Activity activity, final BaseSplashAdapter localProvider, final FrameLayout splashContainer, final AdEventCallback callback) {
        // Displays an adapter that is already loaded through show. No list is read unless the
        // adapter reports an error.
        AdLog.log("开屏使用缓存==" + localProvider.adItem.toString());
        currentAd = localProvider.adItem;
        localProvider.show(splashContainer, activity, new AdEventCallback() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                if (callback != null) {
                    callback.onADLoaded(expireTimestamp);
                }
            }

            @Override
            public void onADPresent() {
                if (callback != null) {
                    callback.onADPresent();
                }
            }

            @Override
            public void onADExposure() {
                if (callback != null) {
                    callback.onADExposure();
                }
                // Records the exposure for the cached item. The preload below uses the adapter's
                // slotId, which loadAndShowSplash replaced with posId when posId was non-empty.
                AdConfigStore.getInstance(activity).recordShow(localProvider.adItem);
                //广告曝光后立即缓存下一个广告
                AdCacheManager loadManager = new AdCacheManager();
                loadManager.preload(activity, localProvider.slotId, "adShow", new AdCacheStore.CacheCallback() {
                    @Override
                    public void onResult(AdItemEntity adItem, int status) {

                    }
                });
            }

            @Override
            public void onAdError(String error) {
                // Without a callback the error is dropped. The retry reads the same list as the
                // request, "3001" for a background one, "1001" otherwise.
                if (callback != null) {
                    loadAndShowSplash(activity, splashContainer, requestPosId, requestBackground, callback);
                }
            }

            @Override
            public void onADClicked() {
                if (callback != null) {
                    callback.onADClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                if (callback != null) {
                    callback.onADTick(millisUntilFinished);
                }
            }

            @Override
            public void onADDismissed() {
                if (callback != null) {
                    callback.onADDismissed();
                }
            }
        });
    }

    /**
     * 展示开屏广告，优先使用缓存，否则按顺序实时请求
     *
     * @param activity        上下文
     * @param splashContainer 布局容器
     * @param posId           请求位置id
     * @param isBackground    是否后台投放
     */
    public void loadAndShowSplash(final Activity activity, final FrameLayout splashContainer, String posId, boolean isBackground, final AdEventCallback callback) {
        requestPosId = posId;
        requestBackground = isBackground;
        // The container is cleared before a source is chosen, so views left by an earlier attempt,
        // including a failed cached one, are removed before the retry.
        splashContainer.removeAllViews();
        // A cached adapter takes priority and bypasses both the interval check and the config
        // list.
        final BaseSplashAdapter localProvider = AdCacheStore.getInstance().pollSplash();
        if (localProvider != null) {
            if (!CharSequenceUtil.isEmpty(posId)) {
                localProvider.setSlotId(posId);
            }
            if (!CharSequenceUtil.isEmpty(placementId)) {
                localProvider.setExtraId(placementId);
            }
            showCachedSplash(activity, localProvider, splashContainer, callback);
            return;
        }
        if (isBackground) {
            adList = AdConfigStore.getInstance(activity).getAdList("3001");
        } else {
            adList = AdConfigStore.getInstance(activity).getAdList("1001");
        }
        if (adList != null && adList.size() != 0) {
            AdItemEntity tempAdItem = adList.get(0);
            tryShowSplash(activity, splashContainer, tempAdItem, posId, callback);
        } else {
            AdLog.log("没有开屏广告id");
            // callback is called here without a null check, so it must be non-null when the list
            // is null or empty.
            callback.onAdError("没有开屏广告id");
        }

    }


    //尝试展示开屏，如果错误 则展示下一个，最终全部错误则执行错误回调。
    private void tryShowSplash(final Activity activity, final FrameLayout splashContainer, final AdItemEntity adItem, final String posId, final AdEventCallback callback) {

        // Removing the item first guarantees progress. Example: with the list [A, B, C], trying A
        // leaves [B, C]. Each fallback calls this method again with get(0) until the list is empty
        // and the final error is sent.
        AdLog.log("开屏使用没有缓存==" + adItem.toString());
        //按顺序实时展示
        adList.remove(adItem);
        currentAd = adItem;
        // An item that checkInterval rejects is skipped without being loaded.
        if (!AdConfigStore.getInstance(activity).checkInterval(adItem)) {
            if (adList.size() > 0) {
                AdItemEntity tempAdItem = adList.get(0);
                tryShowSplash(activity, splashContainer, tempAdItem, posId, callback);
            } else {
                AdLog.log("间隔时间广告全部加载失败 ");
                if (callback != null) {
                    callback.onAdError("开屏实时请求间隔全部失败");
                }
            }
            return;
        }
        // The adapter is chosen by platform code. Only platform "8" also looks at style: style "2"
        // picks the style-2 adapter, "1" or no style picks the default, and any other style leaves
        // no adapter.
        BaseSplashAdapter localProvider = null;
        //根据广告平台，加载对应的处理类
        if (adItem.getPlatform().equals("1")) {
            localProvider = new TtSplashAdapter(activity, adItem, posId, "splash", 0);
        } else if (adItem.getPlatform().equals("2")) {
            //广点通
            localProvider = new GdtSplashAdapter(activity, adItem, posId, "splash", 0);
        } else if (adItem.getPlatform().equals("3")) {
            localProvider = new BaiduSplashAdapter(activity, adItem, posId, "splash", 0);
        } else if (adItem.getPlatform().equals("4")) {
            //该平台不创建广告
        } else if (adItem.getPlatform().equals("5")) {
            localProvider = new GmSplashAdapter(activity, adItem, posId, "splash", 0);
        } else if (adItem.getPlatform().equals("6")) {
            localProvider = new KsSplashAdapter(activity, adItem, posId, "splash", 0);
        } else if (adItem.getPlatform().equals("7")) {
            localProvider = new CatSplashAdapter(activity, adItem, posId, "splash", 0);
        } else if (adItem.getPlatform().equals("8")) {
            if (adItem.getStyle() != null) {
                if (adItem.getStyle().equals("1")) {
                    localProvider = new MeishuSplashAdapter(activity, adItem, posId, "splash", 0);
                } else if (adItem.getStyle().equals("2")) {
                    localProvider = new MeishuSplashStyle2Adapter(activity, adItem, posId, "splash", 0);
                }
            } else {
                //默认
                localProvider = new MeishuSplashAdapter(activity, adItem, posId, "splash", 0);
            }
        } else if (adItem.getPlatform().equals("9")) {
            //该平台不创建广告
        } else if (adItem.getPlatform().equals("10")) {
            localProvider = new AnyThinkSplashAdapter(activity, adItem, posId, "splash", 0);
        }
        // Platforms "4" and "9", an unknown platform or style have no provider: the next item is
        // tried, as after a load failure.
        if (localProvider == null) {
            if (adList.size() > 0) {
                tryShowSplash(activity, splashContainer, adList.get(0), posId, callback);
            } else if (callback != null) {
                callback.onAdError("开屏没有对应平台");
            }
            return;
        }
        // On the live path, posId reaches the adapter through its constructor, so only the extra
        // id is set afterwards.
        if (!CharSequenceUtil.isEmpty(placementId)) {
            localProvider.setExtraId(placementId);
        }
        // The wrapper forwards every event. It adds the fallback to the next item on error and the
        // show bookkeeping on exposure.
        localProvider.loadAndShow(activity, splashContainer, new AdEventCallback() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                if (callback != null) {
                    callback.onADLoaded(expireTimestamp);
                }
            }

            @Override
            public void onADPresent() {
                if (callback != null) {
                    callback.onADPresent();
                }
            }

            @Override
            public void onADExposure() {
                if (callback != null) {
                    callback.onADExposure();
                }
                // Records the exposure against this item, then preloads for the same posId with a
                // result callback that does nothing.
                AdConfigStore.getInstance(activity).recordShow(adItem);
                //广告曝光后立即缓存下一个广告
                AdCacheManager loadManager = new AdCacheManager();
                loadManager.preload(activity, posId, "adShow", new AdCacheStore.CacheCallback() {
                    @Override
                    public void onResult(AdItemEntity adItemEntity, int cacheStatus) {

                    }
                });

            }

            @Override
            public void onAdError(String error) {
                // With a null callback no further items are tried and the error is dropped.
                if (callback != null) {
                    // The failed item is already gone from adList. When none remain, the adapter's
                    // error text is passed to callback unchanged.
                    if (adList == null || adList.size() == 0) {
                        callback.onAdError(error);
                    } else {
                        AdItemEntity tempAdItem = adList.get(0);
                        tryShowSplash(activity, splashContainer, tempAdItem, posId, callback);
                    }

                }
            }

            @Override
            public void onADClicked() {
                if (callback != null) {
                    callback.onADClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                if (callback != null) {
                    callback.onADTick(millisUntilFinished);
                }
            }

            @Override
            public void onADDismissed() {
                if (callback != null) {
                    callback.onADDismissed();
                }
            }
        });
    }
}
