/*
 * Shows a feed (express) ad in a caller's FrameLayout, either directly or, in full-screen mode,
 * inside an inflated wrapper whose close button and optional top placement come from the
 * express_style_top config. showFullScreen and showView set the size and mode, and both end in
 * showAd. showAd clears the container and prefers a provider taken from AdCacheStore, rendering it
 * through showCachedAd. Otherwise it fetches an ad list from AdConfigStore and walks it with
 * loadExpressAd, which removes each entry it tries from the shared adList field. On an interval
 * miss, a missing adapter or a render error it moves to the next head entry, until one shows or
 * the list is empty. Outcomes go to the caller's AdCallback, and a shown ad is recorded in
 * AdConfigStore and starts an AdCacheManager preload.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jq.ads.R;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.model.ControlConfigBean;
import com.jq.ads.utils.CharSequenceUtil;
import com.jq.ads.utils.ControlConfigHelper;
import com.jq.ads.utils.DisplayUtils;

import java.util.List;
import java.util.Random;

/**
 * 信息流广告展示帮助类
 */
public class ExpressAdHelper extends EmptyAdConfig {
    /**
     * Set before rendering to the entry handed to loadExpressAd or taken from a cached provider,
     * so it names the ad being tried even if that attempt then fails.
     */
    public AdItemEntity currentAd;
    String tag = "CExpressHelp";
    private String slotId;// 广告位id
    private FrameLayout rootView;// showAd 传入的外层容器，全屏模式下包装布局加在其中
    private String mode = "mode_view";// 当前显示模式 activity(全屏窗口)、view(内嵌View)
    /**
     * Entries still to try for the current showAd call; showAd replaces it and loadExpressAd
     * removes each entry it tries, so its head is the next fallback.
     */
    private List<AdItemEntity> adList;
    private int expressWidth;//  画面宽度(dp)
    private int expressHeight;//  画面高度（dp）
    ImageView closeButton;// 关闭按钮
    /**
     * Read by the close button and by the wrapper's click and touch listeners;
     * inflateExpressLayout resets it to true and only the top-placement branch clears it until the
     * delay ends.
     */
    boolean closable = true;// 是否可以关闭
    /**
     * Optional id copied onto each provider before it renders; skipped when CharSequenceUtil
     * reports it empty.
     */
    String extraId;


    public ExpressAdHelper() {
    }

    public ExpressAdHelper(String extraId) {
        this.extraId = extraId;
    }

    /**
     * Inflates the full-screen wrapper, adds it to activityRootView so it fills it, and returns
     * the inner container the ad renders into. With express_style_top switched on, a random draw
     * weighted by extra1 may move the container to the top and block closing for extra2
     * milliseconds; otherwise only the close button is wired.
     */
    private FrameLayout inflateExpressLayout(Activity activity, FrameLayout activityRootView, AdCallback callback) {
        // Each new wrapper starts closable, so a lock set for an earlier wrapper does not carry
        // over to this one.
        closable = true;
        RelativeLayout expressLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.K, null, true);
        FrameLayout expressContainer = expressLayout.findViewById(R.id.S);
        closeButton = expressLayout.findViewById(R.id.f);
        ControlConfigBean.ConfBean expressConfBean = ControlConfigHelper.getConfigByKey("express_style_top");
        if (expressConfBean != null && expressConfBean.getSwitchs() == 1) {
            AdLog.logWithTag(tag, "expressConfBean===" + expressConfBean.toString());
            Random random = new Random();
            int randomExpressTop = random.nextInt(100);
            // nextInt(100) gives 0..99, so extra1 acts as a percentage: with extra1 "30" the top
            // layout is picked when the draw is 0..29, 30 draws in 100. extra1 must parse as an
            // int; 0 or less never picks it and 100 or more always does.
            int expressTopRatio = Integer.parseInt(expressConfBean.getExtra1());
            AdLog.logWithTag(tag, "expressTopRatio===" + expressTopRatio + "    randomExpressTop===" + randomExpressTop);
            if (randomExpressTop < expressTopRatio) {
                // 广告容器贴顶显示，关闭按钮放在容器下方
                RelativeLayout.LayoutParams rootViewParam = (RelativeLayout.LayoutParams) expressContainer.getLayoutParams();
                rootViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);// 贴着顶部
                rootViewParam.setMargins(DisplayUtils.dp2px(activity, 50), DisplayUtils.dp2px(activity, 10), DisplayUtils.dp2px(activity, 50), 0);// 左右50dp的间隔
                expressContainer.setLayoutParams(rootViewParam);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(activity, 24), DisplayUtils.dp2px(activity, 24));// 按钮的宽高
                param.addRule(RelativeLayout.BELOW, expressContainer.getId()); // 位于容器下方
                param.addRule(RelativeLayout.CENTER_HORIZONTAL);// 居中
                param.setMargins(0, DisplayUtils.dp2px(activity, 80), 0, DisplayUtils.dp2px(activity, 250)); // 上方间隔80dp，底部留250dp
                closeButton.setLayoutParams(param);
                // 设置广告不可以关闭并且倒计时多久后可以关闭
                closable = false;
                // extra2 is the lock time in milliseconds given to postDelayed, e.g. "3000" allows
                // closing three seconds after inflation; it must parse as an int.
                int expressCloseTime = Integer.parseInt(expressConfBean.getExtra2());
                // 延迟配置的时间后允许关闭
                Handler closeHandler = new Handler(Looper.getMainLooper());
                closeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdLog.logWithTag(tag, "时间到了可以关闭");
                        closable = true;
                    }
                }, expressCloseTime);
                // 增加广告点击功能
                expressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!closable) {
                            return;
                        } else {
                            callback.onAdDismiss();
                        }
                    }
                });
                // 增加触摸事件
                expressLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (!closable) {
                            return true;
                        }
                        callback.onAdDismiss();
                        return true;
                    }
                });
            }
        }
        // 添加关闭按钮的处理函数，通知上级界面移除广告view
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closable) {
                    AdLog.logWithTag(tag, "当前不允许关闭");
                    return;
                }
                callback.onAdDismiss();
            }
        });
        // The wrapper fills the caller's container; showAd cleared that container first, so only
        // the newest wrapper is in it.
        activityRootView.addView(expressLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return expressContainer;
    }

    /**
     * Tries one list entry: removes it from adList, moves on to the new head when
     * AdConfigStore.checkInterval returns false, builds the adapter for its platform code and
     * shows it, falling back to the new head on a render error. Example: with adList [A, B], A is
     * removed and tried; if it errors, B is removed and tried; if B errors too, the list is empty
     * and the caller's onAdError gets B's message.
     */
    private void loadExpressAd(Activity activity, FrameLayout expressContainer, AdItemEntity nativeData, String slotId, int expressWidth, int expressHeight, AdCallback callback) {
        currentAd = nativeData;
        AdLog.log("信息流没有缓存==" + nativeData.toString());
        // 当前广告不可用时，按顺序尝试列表中的下一个
        adList.remove(nativeData);
        BaseAdProvider nativeAdapterBase;
        boolean isCache = AdConfigStore.getInstance(activity).checkInterval(nativeData);
        // Entries not cached in AdConfigStore are skipped without any render attempt.
        if (!isCache) {
            if (adList.size() > 0) {
                loadExpressAd(activity, expressContainer, adList.get(0), slotId, expressWidth, expressHeight, callback);
            } else {
                AdLog.log("间隔时间广告全部加载失败 ");
                if (callback != null) {
                    callback.onAdError("实时请求间隔全部失败");
                }
            }
            return;
        }
        // Every adapter built here receives ad type "express" and load mode 0.
        if (nativeData.getPlatform().equals("1")) {
            nativeAdapterBase = new TtNativeExpressAdapter(activity, nativeData, slotId, "express", 0);
        } else if (nativeData.getPlatform().equals("2")) {
            nativeAdapterBase = new GdtNativeExpressAdapter(activity, nativeData, slotId, "express", 0);
        } else if (nativeData.getPlatform().equals("3")) {
            nativeAdapterBase = new BaiduFeedExpressAd(activity, nativeData, slotId, "express", 0);
        } else if (nativeData.getPlatform().equals("4")) {
            nativeAdapterBase = null;
        } else if (nativeData.getPlatform().equals("5")) {
            nativeAdapterBase = new GromoNativeAdapter(activity, nativeData, slotId, "express", 0);
        } else if (nativeData.getPlatform().equals("6")) {
            nativeAdapterBase = new KsNativeExpressAdapter(activity, nativeData, slotId, "express", 0);
        } else if (nativeData.getPlatform().equals("7")) {
            nativeAdapterBase = new CatNativeExpressAdapter(activity, nativeData, slotId, "express", 0);
        } else if (nativeData.getPlatform().equals("8")) {
            nativeAdapterBase = new MeishuNativeExpressAdapter(activity, nativeData, slotId, "express", 0);
        } else if (nativeData.getPlatform().equals("10")) {
            nativeAdapterBase = new AtNativeAdapter(activity, nativeData, slotId, "express", 0);
        } else {
            nativeAdapterBase = null;
        }
        // Platforms "4", "9" and an unknown platform have no adapter: the next entry is tried, as
        // after a render error.
        if (nativeAdapterBase == null) {
            if (adList.size() > 0) {
                loadExpressAd(activity, expressContainer, adList.get(0), slotId, expressWidth, expressHeight, callback);
            } else if (callback != null) {
                callback.onAdError("信息流没有对应平台");
            }
            return;
        }
        if (!CharSequenceUtil.isEmpty(extraId)) {
            nativeAdapterBase.setExtraId(extraId);
        }
        nativeAdapterBase.show(activity, expressContainer, expressWidth, expressHeight, new AdCallback() {
            @Override
            public void onAdShow() {
                if (callback != null) {
                    callback.onAdShow();
                }
                // After a successful show, the entry is recorded and a preload for the same slot
                // starts; its result is ignored.
                AdConfigStore.getInstance(activity).recordShow(nativeData);// 标记当前广告被展示了
                new AdCacheManager().preload(activity, slotId, "adShow", new AdCacheStore.CacheCallback() {
                    @Override
                    public void onResult(AdItemEntity ad, int status) {

                    }
                });
            }

            @Override
            public void onAdError(String msg) {
                // With a null caller callback an error ends the chain without trying further
                // entries.
                if (callback != null) {
                    //失败之后，去按顺序加载其他
                    if (adList == null || adList.size() == 0) {
                        callback.onAdError(msg);
                    } else {
                        AdItemEntity adTypeList = adList.get(0);
                        loadExpressAd(activity, expressContainer, adTypeList, slotId, expressWidth, expressHeight, callback);
                    }
                }
            }

            @Override
            public void onAdClose() {
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onAdClicked() {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                if (callback != null) {
                    callback.onAdDismiss();
                }
            }

            @Override
            public void onRenderSuccess() {
                if (callback != null) {
                    callback.onRenderSuccess();
                }
            }

            @Override
            public void onRenderFail() {
                if (callback != null) {
                    callback.onRenderFail();
                }
            }
        });

    }

    /**
     * Renders a provider that is already loaded. On a render error it calls showAd again with
     * limit false, using the container, mode, sizes and slot id stored in fields by the last
     * showAd call.
     */
    private void showCachedAd(Activity activity, BaseAdProvider provider, FrameLayout express_container, AdCallback callback) {
        AdLog.log("信息流使用缓存==" + provider.adItem.toString());
        // currentAd follows the cached provider's entry, so it matches whichever path rendered
        // last.
        currentAd = provider.adItem;
        provider.renderAd(express_container, activity, new AdCallback() {
            @Override
            public void onAdShow() {
                if (callback != null) {
                    callback.onAdShow();
                }
                AdConfigStore.getInstance(activity).recordShow(provider.adItem);// 标记当前广告被展示了
                new AdCacheManager().preload(activity, provider.slotId, "adShow", new AdCacheStore.CacheCallback() {
                    @Override
                    public void onResult(AdItemEntity ad, int status) {

                    }
                });
            }

            @Override
            public void onAdError(String msg) {
                // The retry passes rootView, the outer container, so in full-screen mode the
                // wrapper is cleared and inflated again. limit false selects the "1005" list, used
                // only if AdCacheStore has no further provider.
                if (callback != null) {
                    showAd(activity, rootView, slotId, mode, false, expressWidth, expressHeight, callback);
                }
            }

            @Override
            public void onAdClose() {
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onAdClicked() {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                if (callback != null) {
                    callback.onAdDismiss();
                }
            }

            @Override
            public void onRenderSuccess() {
                if (callback != null) {
                    callback.onRenderSuccess();
                }
            }

            @Override
            public void onRenderFail() {
                if (callback != null) {
                    callback.onRenderFail();
                }
            }
        });
    }

    /**
     * 以全屏模式在给定的FrameLayout容器中展示信息流广告
     */
    public void showFullScreen(Activity activity, FrameLayout expressContainer, String slotId, AdCallback callback) {
        // Width example: on a 1080 px wide screen where 50 dp is 150 px, 1080 - 300 = 780 px is
        // converted to dp, leaving the same 50 dp per side that the top-placement branch uses as
        // container margins. Height 0 is passed on to the adapters.
        expressWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int expressWidthDp = DisplayUtils.px2dp(activity, expressWidth - DisplayUtils.dp2px(activity, 50) * 2);
        this.mode = "mode_full_screen";
        this.slotId = slotId;
        expressHeight = 0;
        showAd(activity, expressContainer, slotId, mode, false, expressWidthDp, 0, callback);
    }

    /**
     * 展示信息流广告，mode 为 mode_full_screen 或 mode_view
     */
    public void showAd(Activity activity, FrameLayout expressContainer, String slotId, String mode, boolean limit, int expressWidth, int expressHeight, AdCallback callback) {
        // Removes the previous ad or wrapper before anything new is added.
        expressContainer.removeAllViews();
        BaseAdProvider provider = AdCacheStore.getInstance().pollInfoFlow();// 取缓存中的信息流广告
        this.mode = mode;
        this.expressWidth = expressWidth;
        this.expressHeight = expressHeight;
        this.slotId = slotId;
        // Holds the outer container, not the wrapper's inner one, so a retry rebuilds the wrapper
        // instead of nesting a second one.
        this.rootView = expressContainer;
        FrameLayout rootContainer = null;
        // Only these two mode strings choose a render container.
        if ("mode_full_screen".equals(mode)) {
            rootContainer = inflateExpressLayout(activity, expressContainer, callback);
        } else if ("mode_view".equals(mode)) {
            rootContainer = expressContainer;
        }
        this.expressWidth = expressWidth;
        if (provider != null) {
            //如果缓存存在则优先使用缓存
            //重新指定广告位id
            if (!CharSequenceUtil.isEmpty(slotId)) {
                provider.setSlotId(slotId);
            }
            if (!CharSequenceUtil.isEmpty(extraId)) {
                provider.setExtraId(extraId);
            }
            showCachedAd(activity, provider, rootContainer, callback);
        } else {
            if (limit) {
                adList = AdConfigStore.getInstance(activity).getAdList("3005");
            } else {
                adList = AdConfigStore.getInstance(activity).getAdList("1005");
            }
            // A null list and an empty list both end here; callback must be non-null on this path.
            if (adList == null || adList.size() == 0) {
                AdLog.log("没有信息流广告id");
                callback.onAdError("没有信息流id");
                return;
            }
            loadExpressAd(activity, rootContainer, this.adList.get(0), slotId, expressWidth, expressHeight, callback);
        }
    }

    /**
     * 以内嵌View模式展示信息流广告
     */
    public void showView(Activity activity, FrameLayout expressContainer, String slotId, int width, int expressHeight, AdCallback callback) {
        // Always takes the limited ("3005") list when nothing is cached.
        this.mode = "mode_view";
        this.expressWidth = width;
        this.expressHeight = expressHeight;
        this.slotId = slotId;
        showAd(activity, expressContainer, slotId, mode, true, width, expressHeight, callback);
    }
}
