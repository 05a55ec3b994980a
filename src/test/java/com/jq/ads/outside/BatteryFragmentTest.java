/*
 * Test for the battery page's fragment. A sticky battery broadcast is sent before the activity
 * starts, so the fragment reads level 38 out of 100. The test checks the wave view, the device
 * model and system texts, that the outside ad container has children, and that the boost button
 * shows a spinner for a limited time.
 */
package com.jq.ads.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jq.ads.R;
import com.jq.ads.widget.WaveLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BatteryFragmentTest {

    @Test
    public void showsLevelModelAndSystemAndSpinsTheBoostButton() {
        Context app = ApplicationProvider.getApplicationContext();
        // Sticky, so it is still delivered when the fragment registers later; 38 of a scale of 100
        // is 38 %.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 38).putExtra(BatteryManager.EXTRA_SCALE, 100));
        BatteryActivity page = Robolectric.buildActivity(BatteryActivity.class,
                new Intent(app, BatteryActivity.class).putExtra("ad_position_page", "charge")).setup().get();
        ShadowLooper.idleMainLooper();

        // The activity holds a single fragment, and all views are looked up inside its root.
        View v = page.getSupportFragmentManager().getFragments().get(0).requireView();
        WaveLoadingView wave = v.findViewById(R.id.E1);
        assertEquals(38, wave.getProgressValue());
        assertEquals("电量:38%", wave.getCenterTitle());
        assertEquals(Build.MODEL, ((TextView) v.findViewById(R.id.h1)).getText().toString());
        assertEquals(Build.BRAND + " Android " + Build.VERSION.RELEASE, ((TextView) v.findViewById(R.id.L)).getText().toString());

        // the outside ad, through OutsideManager
        assertTrue(((ViewGroup) v.findViewById(R.id.k)).getChildCount() > 0);
        View spinner = v.findViewById(R.id.E0);
        // The click shows the spinner at once; after 3 s of looper time it is gone.
        v.findViewById(R.id.l).performClick();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, spinner.getVisibility());
    }
}
