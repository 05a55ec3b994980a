/*
 * Tests for the screen shown while charging. start() sets a fake charging current and a sticky 76
 * % charging broadcast before launching the activity. The tests check the level and current texts,
 * what later broadcasts do, the bolt that appears on power connect, the close control, and that
 * the activity finishes on power disconnect.
 */
package com.jq.ads.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jq.ads.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BatteryScreenAdActivityTest {

    private final Context app = ApplicationProvider.getApplicationContext();
    private BatteryScreenAdActivity activity;

    /**
     * Battery-changed intent with scale 100, so level is a percentage.
     */
    private static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Before
    public void start() {
        // The current is given in microamperes and negative. It is shown as "1500mA/s": the sign
        // is dropped and 1500999 / 1000 is cut to 1500.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -1500999);
        // Sticky and sent before the activity is built, so the first screen already shows 76 %.
        app.sendStickyBroadcast(battery(76, BatteryManager.BATTERY_STATUS_CHARGING));
        activity = Robolectric.buildActivity(BatteryScreenAdActivity.class,
                new Intent(app, BatteryScreenAdActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsLevelAndCurrentWhileChargingAndTheBoltOnPowerConnected() {
        assertEquals("76%", text(R.id.C));
        assertEquals("1500mA/s", text(R.id.k1));
        // A later broadcast at 40 % does not change the level text, which stays 76 %.
        app.sendBroadcast(battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING));
        ShadowLooper.idleMainLooper();
        assertEquals("76%", text(R.id.C));

        // The bolt view H stays hidden until ACTION_POWER_CONNECTED arrives.
        assertEquals(View.GONE, activity.findViewById(R.id.H).getVisibility());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.H).getVisibility());

        // Back is ignored; only the view with id b finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.b).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesOnPowerDisconnected() {
        assertFalse(activity.isFinishing());
        // Unplugging alone is enough to finish the screen.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
