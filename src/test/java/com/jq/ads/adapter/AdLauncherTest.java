/*
 * Tests that each AdLauncher entry point and each ad manager puts the placeholder ad on screen,
 * and that a close tap removes it. They also cover moving on to the next config entry when one
 * fails, and reporting an error when no entry is left. setUp installs one editable settings object
 * before every test, and each test changes it before making its call. Rec records the listener
 * events so the order can be checked, and idle runs the delayed adapter steps.
 */
package com.jq.ads.adapter;

import static com.jq.ads.adapter.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jq.ads.utils.AdLauncher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** AdLauncher's four calls and the splash manager, as the app calls them, through the shipped settings. */
@RunWith(RobolectricTestRunner.class)
public class AdLauncherTest {
    /**
     * Holds the object that useSettings installed, so edits made later in a test change that same
     * installed object rather than a copy.
     */
    private JSONObject settings;
    private Activity activity;
    private final Rec rec = new Rec();

    @Before
    public void setUp() throws Exception {
        settings = shippedSettings();
        // Set before useSettings so that the settings are complete before any ad store is built
        // from them.
        settings.getJSONObject("prefs").put("ad_cache_jh", 0);
        useSettings(settings);
        activity = activity();
    }

    /**
     * Checks the whole lifecycle under root: a panel exists, the close button removes it, and
     * panel(root) then returns null.
     */
    private void shownThenClosed(Object root) {
        assertNotNull("no ad on screen", panel(root));
        tapClose(root);
        assertNull(panel(root));
    }

    @Test
    public void bannerInTheContainer() {
        FrameLayout frame = (FrameLayout) container(activity);
        AdLauncher.showBannerAd(activity, frame);
        idle();
        shownThenClosed(frame);
    }

    @Test
    public void bannerFromTheNextEntryWhenTheFirstFails() throws Exception {
        // An empty adId makes the first entry of list "3005" fail, so a panel can appear only if
        // the launcher moves on to the next entry.
        settings.getJSONObject("ad_config").getJSONArray("3005").getJSONObject(0).put("adId", "");
        FrameLayout frame = (FrameLayout) container(activity);
        AdLauncher.showBannerAd(activity, frame);
        idle();
        shownThenClosed(frame);
    }

    @Test
    public void fullScreenVideo() {
        AdLauncher.showFullScreenVideoAd(activity);
        idle();
        shownThenClosed(activity);
    }

    @Test
    public void interstitial() {
        AdLauncher.showInterstitialAd(activity);
        idle();
        shownThenClosed(activity);
    }

    @Test
    public void rewardVideo() {
        AdLauncher.showRewardVideoAd(activity);
        idle();
        shownThenClosed(activity);
    }

    @Test
    public void splashIntoContainer() {
        FrameLayout frame = (FrameLayout) container(activity);
        // Tapping the ad and then its close button must give exactly show, click, close; seen()
        // has already dropped any "loaded" events.
        new SplashAdManager("launch").showSplashAd(activity, frame, "app_in", rec);
        idle();
        tapAd(frame);
        tapClose(frame);
        assertEquals(Arrays.asList("show", "click", "close"), rec.seen());
    }

    @Test
    public void nextNetworkWhenTheFirstFails() throws Exception {
        // With the first "3002" entry failing, the current ad must come from platform "10". The
        // listener must hear a single "show" and no "error" for the entry that failed.
        settings.getJSONObject("ad_config").getJSONArray("3002").getJSONObject(0).put("adId", "");
        InterstitialCacheManager manager = new InterstitialCacheManager();
        manager.showWithMode(activity, null, "app_in", true, rec);
        idle();
        assertEquals("10", manager.currentAd.getPlatform());
        assertNotNull(panel(activity));
        assertEquals(Collections.singletonList("show"), rec.seen());
    }

    @Test
    public void noEntryForThePosition() throws Exception {
        // With both lists removed, each manager call reports one error to rec and nothing is
        // shown.
        settings.getJSONObject("ad_config").remove("3003");
        settings.getJSONObject("ad_config").remove("3004");
        new FullScreenAdManager().fetchAndShow(activity, "app_in", true, rec);
        new RewardVideoAdManager().showVideoInternal(activity, "app_in", true, rec);
        idle();
        assertEquals(Arrays.asList("error", "error"), rec.seen());
        assertNull(panel(activity));
    }

    /** Per list (splash, interstitial, full video, reward, feed): an entry that no adapter takes. */
    private static final String[][] NO_ADAPTER = {{"1001", "{platform:'8',style:'3'}"},
            {"1002", "{platform:'5',style:'4'}"}, {"1003", "{platform:'4'}"}, {"1004", "{platform:'9'}"},
            {"3005", "{platform:'11'}"}};

    /**
     * Makes one call per manager, in the same order as NO_ADAPTER, so rec gets exactly one event
     * per list. idle then runs every delayed step of all five calls together.
     */
    private void showThroughEachManager() {
        new SplashAdManager("launch").showSplashAd(activity, (FrameLayout) container(activity), "app_in", rec);
        new InterstitialCacheManager().loadAndShow(activity, null, "app_in", rec);
        new FullScreenAdManager().showFullScreen(activity, "app_in", rec);
        new RewardVideoAdManager().showVideo(activity, "app_in", rec);
        new ExpressAdHelper().showView(activity, (FrameLayout) container(activity), "app_in", 300, 0, rec);
        idle();
    }

    @Test
    public void entryWithoutAnAdapterHandsOnToTheNext() throws Exception {
        // put(0, …) replaces only the first entry and keeps the later entries, so every manager
        // must skip the unusable entry and still show.
        for (String[] first : NO_ADAPTER) {
            settings.getJSONObject("ad_config").getJSONArray(first[0]).put(0, new JSONObject(first[1]));
        }
        showThroughEachManager();
        assertEquals(Collections.nCopies(5, "show"), rec.seen());
    }

    @Test
    public void lastEntryWithoutAnAdapterIsAnError() throws Exception {
        // Each list is replaced by a one-entry list holding only the unusable entry, so every
        // manager runs out of entries and reports an error.
        for (String[] first : NO_ADAPTER) {
            settings.getJSONObject("ad_config").put(first[0], new JSONArray().put(new JSONObject(first[1])));
        }
        showThroughEachManager();
        assertEquals(Collections.nCopies(5, "error"), rec.seen());
    }

    @Test
    public void rewardWithoutListenerWhenTheLastEntryFails() throws Exception {
        // The only entry fails and the listener is null, so the call must finish without throwing
        // and leave no panel on screen.
        settings.getJSONObject("ad_config").put("1004", new JSONArray("[{platform:'1',adId:''}]"));
        new RewardVideoAdManager().showVideo(activity, "app_in", null);
        idle();
        assertNull(panel(activity));
    }
}
