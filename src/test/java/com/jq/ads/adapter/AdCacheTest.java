/*
 * Checks the ad preload cache and the rule that a shown ad entry is skipped until its interval
 * passes. Each test starts from shippedSettings and edits the prefs, ad_config or cache_ads
 * sections, then installs them with useSettings. It then drives AdLauncher,
 * InterstitialCacheManager, AdCacheManager or ExpressAdHelper and reads the lists in AdCacheStore.
 * Rec records listener events in order, and panel and tapClose find and press the ad on screen.
 */
package com.jq.ads.adapter;

import static com.jq.ads.adapter.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jq.ads.R;

import com.jq.ads.utils.AdLauncher;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The preload cache and the interval check between two calls. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
    private JSONObject settings;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Loaded in setUp and edited by each test before useSettings installs it.
        settings = shippedSettings();
        activity = activity();
    }

    @Test
    public void adShownPreloadsTheNextAndItShowsFromTheCache() throws Exception {
        useSettings(settings);
        AdLauncher.showBannerAd(activity, (FrameLayout) container(activity));
        idle();
        AdCacheStore caches = AdCacheStore.getInstance();
        // Showing a banner preloads exactly one full-screen video entry, taken from the
        // gdt_full_cache slot.
        assertEquals(1, caches.fullScreenVideoCaches.size());
        GdtFullScreenVideoAd cached = (GdtFullScreenVideoAd) caches.fullScreenVideoCaches.get(0);
        UnifiedInterstitialAD loaded = cached.fullScreenAd;
        assertEquals("gdt_full_cache", cached.adItem.getAdId());

        // The full-screen call uses the cached entry: the same UnifiedInterstitialAD object is
        // shown without a new load, and the entry leaves the cache.
        AdLauncher.showFullScreenVideoAd(activity);
        idle();
        assertNotNull(panel(activity));
        assertSame(loaded, cached.fullScreenAd);
        assertFalse(caches.fullScreenVideoCaches.contains(cached));
    }

    @Test
    public void cacheOffLeavesItEmpty() throws Exception {
        // ad_cache_jh 0 turns preloading off while the banner itself still shows.
        settings.getJSONObject("prefs").put("ad_cache_jh", 0);
        useSettings(settings);
        AdLauncher.showBannerAd(activity, (FrameLayout) container(activity));
        idle();
        assertNotNull(panel(activity));
        assertEquals(0, AdCacheStore.getInstance().fullScreenVideoCaches.size());
    }

    @Test
    public void shownEntryWaitsForItsInterval() throws Exception {
        settings.getJSONObject("prefs").put("ad_cache_jh", 0);
        // Keeping only the first two 3002 entries leaves two interstitials to rotate through.
        JSONArray interstitials = settings.getJSONObject("ad_config").getJSONArray("3002");
        while (interstitials.length() > 2) {
            interstitials.remove(2);
        }
        useSettings(settings);
        Rec rec = new Rec();
        String[] platforms = new String[3];
        // Three new managers ask in turn; a platform is recorded only when an ad appeared and was
        // closed.
        for (int i = 0; i < 3; i++) {
            InterstitialCacheManager manager = new InterstitialCacheManager();
            manager.showWithMode(activity, null, "app_in", true, rec);
            idle();
            if (panel(activity) != null) {
                tapClose(activity);
                platforms[i] = manager.currentAd.getPlatform();
            }
        }
        // The platform 2 entry shows, then the platform 10 entry; on the third call both are
        // within their interval, so nothing shows and the listener hears error.
        assertEquals(Arrays.asList("2", "10", null), Arrays.asList(platforms));
        assertEquals(Arrays.asList("show", "close", "show", "close", "error"), rec.seen());

        // After sixty seconds of looper time the first entry may show again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        InterstitialCacheManager manager = new InterstitialCacheManager();
        manager.showWithMode(activity, null, "app_in", true, rec);
        idle();
        assertNotNull(panel(activity));
        assertEquals("2", manager.currentAd.getPlatform());
    }

    @Test
    public void preloadPassesOverCandidatesItCannotLoad() throws Exception {
        // Six candidates of mixed types and platforms; the preload must pass over those it cannot
        // load and call back exactly once, with status 0.
        settings.put("cache_ads", new JSONArray("[{type:'1301',platform:'2',adId:'a'},"
                + "{type:'7001',platform:'4',adId:'b',priority:'1'},{type:'8001',platform:'9',adId:'c',priority:'1'},"
                + "{type:'9001',platform:'4',adId:'d'},{type:'1101',platform:'9',adId:'e'},{type:'1201',platform:'4',adId:'f'}]"));
        useSettings(settings);
        AdConfigStore.getInstance(activity);
        List<Integer> results = new ArrayList<>();
        new AdCacheManager().preload(activity, "app_in", "adShow", (entity, status) -> results.add(status));
        assertEquals(Collections.singletonList(0), results);
    }

    @Test
    public void preloadWithoutCallbackWhileTheAdIsHeld() throws Exception {
        // Removing the second cache_ads entry makes the first entry's price the only thing that
        // changes between rounds.
        settings.getJSONArray("cache_ads").remove(1);
        // Price 0: the held ad is found by its slot id; a price: it is held as the best one.
        for (int price : new int[] {0, 120}) {
            settings.getJSONArray("cache_ads").getJSONObject(0).put("price", price);
            useSettings(settings);
            AdConfigStore.getInstance(activity);
            // Two preloads in a row with no callback; the second must not add another copy of the
            // held ad, so the store keeps one entry.
            for (int i = 0; i < 2; i++) {
                new AdCacheManager().preload(activity, "app_in", "adShow", null);
                idle();
            }
            assertEquals(1, AdCacheStore.getInstance().fullScreenVideoCaches.size());
        }
    }

    @Test
    public void cachedFeedFailingFullScreenGivesWayInThePage() throws Exception {
        useSettings(settings);
        // A cached KsNativeExpressAdapter is put in the feed cache before the full-screen call, so
        // that call starts from it.
        AdCacheStore.getInstance().infoFlowCacheList.add(
                new KsNativeExpressAdapter(activity, entry("{platform:'6',adId:'1'}"), "app_in", "express", 1));
        FrameLayout frame = (FrameLayout) container(activity);
        new ExpressAdHelper().showFullScreen(activity, frame, "app_in", new Rec());
        idle();
        // R.id.S is the full-screen page inside the frame; an ad panel must still show in it, and
        // its first child must hold no second R.id.S page, so the page is not built inside itself.
        ViewGroup inner = frame.getChildAt(0).findViewById(R.id.S);
        assertNotNull(panel(inner));
        assertNull(inner.getChildAt(0).findViewById(R.id.S));
    }
}
