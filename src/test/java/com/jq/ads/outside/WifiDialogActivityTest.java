/*
 * Tests for the two Wi-Fi dialogs. The connected dialog reads the SSID from the shadow WifiManager
 * and shows a loading state until it is resumed. After two seconds it shows the name stored in
 * SweeperCache and a fixed message. The disconnected dialog reads a stored name and connect time
 * and shows the elapsed time in whole hours. Both close from the view with id t0.
 */
package com.jq.ads.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jq.ads.R;
import com.jq.ads.prefs.SweeperCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WifiDialogActivityTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void connectedDialogShowsTheNetworkNameAfterLoadingThenTheStoredName() {
        // The SSID given to the WifiManager and the stored name differ on purpose, so each text
        // can be traced to its source.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home-5G");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        SweeperCache.getDefault().putString("wifi_name", "家里的网");

        // Only created, not yet started or resumed: the SSID is shown and the loading view e1 is
        // visible while the result view y0 is hidden.
        ActivityController<WifiDialogActivity> c = Robolectric.buildActivity(WifiDialogActivity.class).create();
        WifiDialogActivity a = c.get();
        assertEquals("Home-5G", text(a, R.id.C1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.e1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.y0).getVisibility());

        // After resume and 2 s of looper time, the loading view gives way to the result view
        // showing the stored name.
        c.start().resume().visible();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, a.findViewById(R.id.e1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.y0).getVisibility());
        assertEquals("家里的网", text(a, R.id.A1));
        assertEquals("网速十分给力", text(a, R.id.z1));
        a.findViewById(R.id.t0).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void disconnectedDialogShowsTheNameAndHowLongItWasConnected() {
        SweeperCache.getDefault().putString("wifi_connect_name", "Home-5G");
        // Connected 90 minutes ago, shown as 1 hour, so the time is cut down to whole hours.
        SweeperCache.getDefault().putLong("wifi_connect_success_time", System.currentTimeMillis() - 90 * 60 * 1000L);

        WifiDialogOffActivity a = Robolectric.buildActivity(WifiDialogOffActivity.class).setup().get();
        assertEquals("Home-5G", text(a, R.id.C1));
        assertEquals("已连接时长：1小时", text(a, R.id.B1));
        a.findViewById(R.id.t0).performClick();
        assertTrue(a.isFinishing());
    }
}
