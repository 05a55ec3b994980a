/*
 * Shared helpers for the ad tests. They reset the static settings and the two store singletons by
 * reflection, build activities and containers, and step the Robolectric main looper. They also
 * find the placeholder panel by its view tag and tap it. Rec implements every ad listener
 * interface and maps the differently named callbacks onto a few event words, so that all managers
 * can be compared the same way.
 */
package com.jq.ads.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jq.ads.model.AdItemEntity;
import com.jq.ads.utils.ControlConfigHelper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Shared by the ad layer tests: a fresh ad state per test, the shipped settings, the placeholder ad on screen. */
final class AdTestSupport {
    private AdTestSupport() {
    }

    /** The shipped ads settings file, fresh and editable. */
    static JSONObject shippedSettings() throws Exception {
        set(ControlConfigHelper.class, "settings", null);
        // Clearing the cached field makes getSettings load again. Parsing its string form gives a
        // new JSONObject that tests can edit freely.
        return new JSONObject(ControlConfigHelper.getSettings(RuntimeEnvironment.getApplication()).toString());
    }

    /** Starts from these settings with no ad cached, shown or configured from before. */
    static void useSettings(JSONObject settings) throws Exception {
        set(ControlConfigHelper.class, "settings", settings);
        set(AdConfigStore.class, "instance", null);
        set(AdCacheStore.class, "instance", null);
    }

    static Activity activity() {
        // setup() takes the activity through create, start and resume, so views added to it are
        // attached.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static AdItemEntity entry(String json) {
        return new Gson().fromJson(json, AdItemEntity.class);
    }

    /** Runs the main thread's work for the next 5 s (the adapters post some steps with delays). */
    static void idle() {
        // Moves the paused main-looper clock forward by 5 s and runs every task that falls due in
        // that time.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** The placeholder ad under root (the activity's window when root is an Activity), or null. */
    static View panel(Object root) {
        // For an Activity the search starts at the decor view, which also covers panels added to
        // the window outside the content view. It returns null when no view has the tag.
        View v = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
        return v.findViewWithTag("adstub_panel");
    }

    static void tapAd(Object root) {
        // Needs a panel on screen; when there is none, panel returns null and the click throws.
        panel(root).performClick();
        idle();
    }

    static void tapClose(Object root) {
        panel(root).findViewWithTag("adstub_close").performClick();
        idle();
    }

    static ViewGroup container(Activity activity) {
        // The new frame is added to the content view so that it is attached, and ads placed in it
        // can be found with panel(frame).
        android.widget.FrameLayout frame = new android.widget.FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(frame);
        return frame;
    }

    /** Hears every kind of ad listener of the ad layer and keeps the events in order. */
    static final class Rec implements InterstitialListener, AdEventCallback, FullScreenAdListener, RewardVideoListener, AdCallback {
        /**
         * Raw callbacks in arrival order. Different interfaces report the same kind of event under
         * different method names, and each is stored as one shared word.
         */
        final List<String> events = new ArrayList<>();

        public void onLoaded() {
            events.add("loaded");
        }

        public void onAdLoaded() {
            events.add("loaded");
        }

        public void onADLoaded(long expireTimestamp) {
            events.add("loaded");
        }

        public void onAdShow() {
            events.add("show");
        }

        public void onADExposure() {
            events.add("show");
        }

        /**
         * Presence, render success, tick and skip are not recorded, so they never affect the lists
         * that are compared.
         */
        public void onADPresent() {
        }

        public void onAdClicked() {
            events.add("click");
        }

        public void onADClicked() {
            events.add("click");
        }

        public void onAdDismiss() {
            events.add("close");
        }

        public void onADDismissed() {
            events.add("close");
        }

        public void onAdClose() {
            events.add("close");
        }

        public void onError(String s) {
            events.add("error");
        }

        public void onAdError(String msg) {
            events.add("error");
        }

        public void onAdFailed(String error) {
            events.add("error");
        }

        public void onVideoComplete() {
            events.add("complete");
        }

        public void onRenderSuccess() {
        }

        public void onRenderFail() {
            events.add("renderFail");
        }

        public void onADTick(long millisUntilFinished) {
        }

        public void onAdVideoBarClick() {
            events.add("click");
        }

        public void onSkippedVideo() {
        }

        /** The events without "loaded" and "complete", e.g. [show, click, close]. */
        List<String> seen() {
            // Filters a copy, so events keeps its full history if seen() is called again.
            List<String> l = new ArrayList<>(events);
            l.removeIf(e -> e.equals("loaded") || e.equals("complete"));
            return l;
        }
    }

    /**
     * Only static fields are handled (null receiver). A wrong name throws NoSuchFieldException and
     * fails the test.
     */
    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
