/*
 * Builds one adapter per ad format directly, with an entry parsed from JSON, and loads and shows
 * it in a test activity or container. A Rec listener records what it hears. Successful formats go
 * through tapThrough, which needs an ad panel on screen and leaves none behind. Failure cases
 * expect a single error event and no panel. Settings are installed in setUp, before any adapter is
 * made.
 */
package com.jq.ads.adapter;

import static com.jq.ads.adapter.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** One first-commit adapter per ad format loads through its network's stand-in and shows the ad. */
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so this recorder starts empty every time.
     */
    private final Rec rec = new Rec();

    @Before
    public void setUp() throws Exception {
        useSettings(shippedSettings());
        activity = activity();
    }

    /** Taps the ad, then its close, and checks the listener heard shown, clicked, closed in that order. */
    private void tapThrough(Object root) {
        assertNotNull("no ad on screen", panel(root));
        tapAd(root);
        tapClose(root);
        assertNull(panel(root));
        assertEquals(Arrays.asList("show", "click", "close"), rec.seen());
    }

    @Test
    public void splashIntoContainer() {
        ViewGroup container = container(activity);
        new GdtSplashAdapter(activity, entry("{platform:'2',adId:'gdt_splash'}"), "app_in", "splash", 0)
                .loadAndShow(activity, (FrameLayout) container, rec);
        // idle lets the load's answer and the show run on the main looper before the panel is
        // looked for.
        idle();
        tapThrough(container);
    }

    @Test
    public void interstitial() {
        new GdtInterstitialAd(activity, entry("{platform:'2',adId:'gdt_inter'}"), "app_in", "Interaction", 0)
                .loadAndShow(activity, rec);
        idle();
        tapThrough(activity);
    }

    @Test
    public void fullScreenVideo() {
        new FullVideoCacheAd(activity, entry("{platform:'5',style:'1',adId:'gm_full'}"), "app_in", "fullVideo", 0)
                .loadAndShow(activity, rec);
        idle();
        tapThrough(activity);
        // events starts with loaded, which seen leaves out, since tapThrough has just matched seen
        // against show, click and close only.
        assertEquals("loaded", rec.events.get(0));
    }

    @Test
    public void rewardVideo() {
        new AnyThinkRewardVideoProvider(activity, entry("{platform:'10',adId:'at_reward'}"), "app_in", "videoReward", 0)
                .loadAndShow(activity, rec);
        idle();
        tapThrough(activity);
    }

    @Test
    public void feedInContainer() {
        ViewGroup container = container(activity);
        new GdtNativeExpressAdapter(activity, entry("{platform:'2',adId:'gdt_feed'}"), "app_in", "express", 0)
                .show(activity, container, 300, 0, rec);
        idle();
        tapThrough(container);
    }

    @Test
    public void emptySlotIdIsAnError() {
        new GdtInterstitialAd(activity, entry("{platform:'2',adId:''}"), "app_in", "Interaction", 0)
                .loadAndShow(activity, rec);
        idle();
        // Only an error is heard: no show, no click and no panel.
        assertEquals(Arrays.asList("error"), rec.events);
        assertNull(panel(activity));
    }

    @Test
    public void meishuFullScreenAndRewardShowAndTellAFailedLoad() {
        new MeishuFullScreenProvider(activity, entry("{platform:'8',adId:'ms_full'}"), "app_in", "fullVideo", 0)
                .loadAndShow(activity, rec);
        idle();
        tapThrough(activity);
        // events is cleared so the reward adapter's run is checked on its own by the same
        // recorder.
        rec.events.clear();
        new MeishuRewardAdapter(activity, entry("{platform:'8',adId:'ms_reward'}"), "app_in", "videoReward", 0)
                .loadAndShow(activity, rec);
        idle();
        tapThrough(activity);
        // A separate recorder keeps the failed load's events apart from the two successful runs.
        Rec failed = new Rec();
        new MeishuFullScreenProvider(activity, entry("{platform:'8',adId:''}"), "app_in", "fullVideo", 0)
                .loadAndShow(activity, failed);
        idle();
        assertEquals(Arrays.asList("error"), failed.events);
    }

    @Test
    public void groMoreFullScreenAdsAskForTheEntrysSlot() {
        new FullVideoAdapter(activity, entry("{platform:'5',style:'2',adId:''}"), "app_in", "Interaction", 0).loadAndShow(activity, rec);
        new InterstitialFullAdapter(activity, entry("{platform:'5',style:'3',adId:''}"), "app_in", "Interaction", 0).loadAndShow(activity, rec);
        // One idle collects the answers of both loads, and each one must be an error.
        idle();
        assertEquals(Arrays.asList("error", "error"), rec.events);
        assertNull(panel(activity));
    }

    @Test
    public void baiduSplashWhoseBidIsBelowTheFloorIsNotShown() {
        ViewGroup container = container(activity);
        // bidding 1 with minPrice 100 sets a price floor; the test expects this bid to fall below
        // it, so only error is heard and the container stays empty.
        new BaiduSplashAdapter(activity, entry("{platform:'3',adId:'bd_splash',bidding:1,minPrice:100}"), "app_in", "splash", 0)
                .loadAndShow(activity, (FrameLayout) container, rec);
        idle();
        assertEquals(Arrays.asList("error"), rec.events);
        assertNull(panel(container));
    }
}
