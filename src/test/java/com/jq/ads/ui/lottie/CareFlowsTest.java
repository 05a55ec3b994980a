/*
 * Drives each care screen through Robolectric until it starts its result page, then checks the
 * page that opens, its ads and the prompt behind its A0 button. runFlow builds the first activity
 * and pumps the main looper one message at a time with runUntilNextPage while the screen's own
 * thread posts to it, then builds the result activity from the intent that was started.
 * freshAdState clears the instance fields of AdConfigStore and AdCacheStore before every test, so
 * ad show times left by one test do not affect the next. Ad panels are counted by walking the view
 * tree for AdPanel.PANEL_TAG.
 */
package com.jq.ads.ui.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstub.AdPanel;

import com.jq.ads.R;
import com.jq.ads.adapter.AdCacheStore;
import com.jq.ads.adapter.AdConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The four phone-care flows, from their first screen to their result page, and the result page's prompt. */
@RunWith(RobolectricTestRunner.class)
public class CareFlowsTest {

    /** Each test starts with no ad shown before (the ad layer keeps its show times in singletons). */
    @Before
    public void freshAdState() throws Exception {
        // The static instance field is written by reflection with a null target, which works
        // because the field is static; getDeclaredField throws if either class no longer has that
        // field, failing every test at setup.
        for (Class<?> c : new Class<?>[] {AdConfigStore.class, AdCacheStore.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Every page here receives the ad_position_page extra; the tests pass app_in for pages reached
     * inside the app and lock_screen for a page opened from outside it.
     */
    private static Intent intent(Class<?> page, String position) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("ad_position_page", position);
    }

    /** Lets the fragment's worker thread run (it sleeps in real time) until a page is started. */
    private static Intent runUntilNextPage(Activity host, Runnable eachStep, long timeoutMs) throws InterruptedException {
        // The deadline is on the wall clock, not the looper's clock, because the worker thread
        // sleeps in real time; with 15000 the flow gets up to fifteen real seconds before null is
        // returned.
        long end = System.currentTimeMillis() + timeoutMs;
        Intent next = null;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (next == null && System.currentTimeMillis() < end) {
            // An idle queue means the worker has not posted yet, so the loop sleeps 10 ms instead
            // of spinning, and an idle pass never counts as a step.
            if (main.isIdle()) {
                Thread.sleep(10);
                continue;
            }
            main.runOneTask();  // one message at a time, however many the worker has queued
            // eachStep runs after every single message, so a caller can look at each intermediate
            // state; the tests in this file all pass null.
            if (eachStep != null) eachStep.run();
            // getNextStartedActivity consumes the intent it returns, so the started page is
            // reported once and the loop ends on it.
            next = shadowOf(host).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Returns the first screen, not the result page, so callers can read what that screen showed
     * when it handed over.
     */
    private static Activity runFlow(Class<? extends Activity> first, Class<? extends Activity> result) throws InterruptedException {
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // before the looper is pumped.
        Activity host = Robolectric.buildActivity(first, intent(first, "app_in")).setup().get();
        Intent next = runUntilNextPage(host, null, 15000);
        assertNotNull("no result page started", next);
        assertEquals(result.getName(), next.getComponent().getClassName());
        // The ad position must be passed on from the first screen to the result page unchanged.
        assertEquals("app_in", next.getStringExtra("ad_position_page"));
        // The first screen must have finished itself by the time the result page is started.
        assertTrue(host.isFinishing());
        Activity page = Robolectric.buildActivity(result, next).setup().get();
        // Five seconds of looper time lets the result page's posted work run while staying under
        // the 8 s at which the page adds its second ad.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        FrameLayout banner = page.findViewById(R.id.Q);
        // The test only asserts that Q is no longer empty after those five seconds.
        assertTrue("banner placeholder missing", banner.getChildCount() > 0);
        return host;
    }

    private static void assertCountedTo20OrMore(Activity host) {
        // parseInt throws on anything but a plain integer in n1, which fails the test as well.
        int count = Integer.parseInt(((TextView) host.findViewById(R.id.n1)).getText().toString());
        // Accepts 20 through 44; for example 32 passes, while 19 or 45 fail with the value in the
        // message.
        assertTrue("count " + count, count >= 20 && count < 45);
    }

    /**
     * The three counting flows share runFlow and differ only in their first and result activities.
     */
    @Test
    public void speedUpCountsThenShowsItsResult() throws Exception {
        assertCountedTo20OrMore(runFlow(AppSpeedActivity.class, AppSpeedReusltActivity.class));
    }

    @Test
    public void coolDownCountsThenShowsItsResult() throws Exception {
        assertCountedTo20OrMore(runFlow(AppCoolctivity.class, AppCoolReusltActivity.class));
    }

    @Test
    public void batteryCountsThenShowsItsResult() throws Exception {
        assertCountedTo20OrMore(runFlow(AppBatteryActivity.class, AppBatteryReusltActivity.class));
    }

    /**
     * Installs unlabelled apps without flags, so each is a non-system entry that lengthens the
     * scan; their package names differ only by the index.
     */
    private static void installApps(int count) {
        for (int i = 0; i < count; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "org.example.more" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void virusScanNamesTheInstalledNonSystemAppsThenShowsItsResult() throws Exception {
        // The fourth package gets FLAG_SYSTEM, so the test can check that system apps are left out
        // of the status line.
        String[] labels = {"Notes", "Weather", "Chess", "SystemClock"};
        for (int i = 0; i < labels.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "org.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = labels[i];
            if (i == 3) info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        installApps(100);  // over a hundred apps, where steps before the last one also give 99 %: the page opens only at 100 %
        // The activity is only created and started here, so the TextWatcher is attached before
        // postCreate and resume let the scan run.
        ActivityController<AppVirusActivity> controller =
                Robolectric.buildActivity(AppVirusActivity.class, intent(AppVirusActivity.class, "app_in")).create().start();
        final Activity host = controller.get();
        // every label the status line shows, however many of the worker's messages one idle runs
        final Set<String> shown = new HashSet<>();
        // The status text present before the watcher is attached is recorded first, since the
        // watcher reports only later changes.
        TextView status = host.findViewById(R.id.v1);
        shown.add(status.getText().toString());
        status.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // afterTextChanged fires on every change, so a label that is shown and overwritten
            // within the same run of messages is still caught.
            @Override public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        controller.postCreate(null).resume().visible();
        // Thirty seconds of wall clock is allowed here, twice the other flows, since the scan
        // covers over a hundred packages.
        Intent next = runUntilNextPage(host, null, 30000);
        assertNotNull("no result page started", next);
        assertEquals(AppVirusReusltActivity.class.getName(), next.getComponent().getClassName());
        // The whole set is the failure message, so a missing label shows what was displayed
        // instead.
        assertTrue(shown.toString(), shown.contains("正在扫描  Notes") && shown.contains("正在扫描  Weather") && shown.contains("正在扫描  Chess"));
        assertFalse(shown.contains("正在扫描  SystemClock"));
        // u1 must already read 100% when the result page is started.
        assertEquals("100%", ((TextView) host.findViewById(R.id.u1)).getText().toString());
        assertTrue(host.isFinishing());
    }

    /** The user leaves each flow's first screen before its count ends: no page opens, nothing throws. */
    @Test
    public void leavingBeforeTheCountEndsOpensNoPage() throws Exception {
        installApps(1);  // an app for the scan to name
        Activity host = null;
        // the counting threads wait at their first message while the test holds the main queue: each screen goes first
        synchronized (Looper.getMainLooper().getQueue()) {
            for (Class<? extends Activity> first : Arrays.asList(AppSpeedActivity.class, AppCoolctivity.class, AppBatteryActivity.class, AppVirusActivity.class)) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(first, intent(first, "app_in")).setup();
                host = controller.get();
                // finish() comes before the lifecycle calls, so each screen already reports
                // isFinishing() while it pauses, stops and is destroyed.
                host.finish();
                controller.pause().stop().destroy();
            }
        }
        // After the lock is released the looper is pumped for seven seconds of wall clock; null
        // means no page was started in that time.
        assertNull(runUntilNextPage(host, null, 7000));
    }

    /** Placeholder ads of the ad stand-ins under root (banner, interstitial, video). */
    private static int panels(View root) {
        // Counts the root itself when it carries the tag and then recurses into every child, so
        // nested panels each count once.
        int n = AdPanel.PANEL_TAG.equals(root.getTag()) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) n += panels(((ViewGroup) root).getChildAt(i));
        }
        return n;
    }

    @Test
    public void resultPageShowsItsAdEightSecondsAfterOpening() {
        // The result page is opened directly with app_in, without any first screen before it.
        Activity page = Robolectric.buildActivity(AppCoolReusltActivity.class, intent(AppCoolReusltActivity.class, "app_in")).setup().get();
        View decor = page.getWindow().getDecorView();
        // 7900 ms stays just short of 8 s, so only the panel present since opening is counted.
        ShadowLooper.idleMainLooper(7900, TimeUnit.MILLISECONDS);
        assertEquals("only the banner before 8 s", 1, panels(decor));
        // Five more seconds pass the 8 s mark, so the second panel must be there, making two.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(2, panels(decor));
    }

    @Test
    public void pageOpenedFromOutsideShowsOnlyTheOutsideAdOnce() {
        // lock_screen is the position of a page opened from outside the app.
        ActivityController<AppVirusReusltActivity> controller =
                Robolectric.buildActivity(AppVirusReusltActivity.class, intent(AppVirusReusltActivity.class, "lock_screen")).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Activity page = controller.get();
        // On this path Q is absent from the page altogether, not merely empty.
        assertNull(page.findViewById(R.id.Q));
        View decor = page.getWindow().getDecorView();
        assertEquals(1, panels(decor));
        // Pausing and resuming must not add the ad again: the count stays at one after five more
        // seconds.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, panels(decor));
        // Clicking the view tagged CLOSE_TAG must finish the whole page, not only remove the
        // panel.
        decor.findViewWithTag(AdPanel.CLOSE_TAG).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void resultButtonAsksUntilConfirmedThenOpensTheOtherFlow() {
        Activity page = Robolectric.buildActivity(AppSpeedReusltActivity.class, intent(AppSpeedReusltActivity.class, "app_in")).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The first click opens the prompt; cancelling closes it and starts no activity.
        page.findViewById(R.id.A0).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.care_cancel).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(page).getNextStartedActivity());

        // The second click shows the prompt again; the panel count taken before confirming is the
        // baseline for the ad that confirming brings up.
        page.findViewById(R.id.A0).performClick();
        prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        int panels = panels(page.getWindow().getDecorView());
        prompt.findViewById(R.id.care_confirm).performClick();
        assertFalse(prompt.isShowing());
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);  // before the page's own 8-s ad
        // Either a new panel in the window or a started activity counts as the ad shown after
        // confirming.
        assertTrue("no interstitial or reward video after confirming",
                panels(page.getWindow().getDecorView()) > panels || shadowOf(page).peekNextStartedActivity() != null);
        // Clearing the started activities keeps an ad's activity from being read as the next flow
        // below.
        shadowOf(page).clearNextStartedActivities();

        // Once confirmed, the click asks no more: no new dialog appears and AppCoolctivity is
        // started at once with app_in.
        page.findViewById(R.id.A0).performClick();
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AppCoolctivity.class.getName(), next.getComponent().getClassName());
        assertEquals("app_in", next.getStringExtra("ad_position_page"));

        // A click on g0 must finish the result page.
        page.findViewById(R.id.g0).performClick();
        assertTrue(page.isFinishing());
    }
}
