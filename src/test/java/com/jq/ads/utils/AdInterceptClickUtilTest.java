/*
 * Checks AdInterceptClickUtil against per-slot entries that setUp writes into the control_config
 * object of the settings returned by ControlConfigHelper, with one activity built after
 * ActivityTracker is set up for the test's Application. slot_on has switchs 1 and interval 500,
 * slot_off has switchs 0, and slot_none has no entry at all. Each test then advances the main
 * looper's clock in steps to see when the dialog appears, when it closes and whether the activity
 * is finishing.
 */
package com.jq.ads.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.jq.ads.dialog.LoadingDialog;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The click-interception dialog over an ad's activity, as the settings file configures it per ad position. */
@RunWith(RobolectricTestRunner.class)
public class AdInterceptClickUtilTest {
    private Activity adActivity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.instance = null; // each test has a new Application: track this one
        // The tracker is registered before the activity is built at the end of setUp.
        ActivityTracker.getInstance(app);
        JSONObject settings = ControlConfigHelper.getSettings(app);
        // getJSONObject below throws when the key is absent, so an empty control_config is added
        // first.
        if (!settings.has("control_config")) {
            settings.put("control_config", new JSONObject());
        }
        // The entries are written into the object getSettings returned, so they count only if the
        // code under test reads that same object; extra1, extra2 and extra3 are strings.
        settings.getJSONObject("control_config").put("slot_on",
                new JSONObject("{switchs:1, extra1:'100', extra2:'2', extra3:'1000,2000', interval:500}"))
                .put("slot_off", new JSONObject("{switchs:0, extra1:'100', extra2:'1', extra3:'1000,2000', interval:500}"));
        adActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void dialogShowsAfterTheIntervalAndClosesTheAd() {
        new AdInterceptClickUtil("slot_on").show();
        // After 499 ms there is still no dialog; the 500th millisecond, the value of interval,
        // shows the LoadingDialog.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog && dialog.isShowing());
        // Two seconds later the dialog must have closed and the activity must be finishing.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertTrue(adActivity.isFinishing());
    }

    @Test
    public void noDialogWhenSwitchedOffOrNotConfigured() {
        // Neither the switched-off slot nor an unknown slot may show a dialog or finish the
        // activity within three seconds.
        new AdInterceptClickUtil("slot_off").show();
        new AdInterceptClickUtil("slot_none").show();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(adActivity.isFinishing());
    }

    @Test
    public void clickLimitClosesTheAdAndKeepsItOpenAfterAClick() {
        AdInterceptClickUtil util = new AdInterceptClickUtil("slot_on");
        util.show();
        // With one click before the dialog, the dialog still shows after 2.5 s and the activity
        // stays open; the second click finishes it at once, with no looper time passing.
        util.onClicked();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(adActivity.isFinishing());
        util.onClicked();
        assertTrue(adActivity.isFinishing());
    }

    @Test
    public void noDialogWhenNoActivityIsTracked() {
        // The test expects no dialog after a second activity has been built and destroyed.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        new AdInterceptClickUtil("slot_on").show();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void randomInRangeReachesBothEnds() {
        // With 200 draws and even odds, never seeing one of the two values has a chance of 2 ×
        // 0.5^200, so the test fails only if an end is never returned.
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            seen.add(RandomUtil.randomInRange(0, 1));
        }
        assertTrue(seen.contains(0) && seen.contains(1));
    }
}
