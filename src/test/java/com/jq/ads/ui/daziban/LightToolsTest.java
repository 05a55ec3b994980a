/*
 * Tests for the light-tool hubs and the light screen. Each test gets one fake camera with a flash,
 * and the torch state is read from the shadow CameraManager. The main-looper clock is paused, and
 * later() moves it in exact steps to time the blinking. hub() runs the shared script for both
 * hubs: consent dialog, torch blink, the five buttons, and stopping on destroy. The remaining
 * tests open each screen type through its screen classes and check panels, colours and timings.
 */
package com.jq.ads.ui.daziban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;

import com.galtevik.bajie.BiaoqianActivity;
import com.galtevik.bajie.BijiActivity;
import com.galtevik.bajie.BofangActivity2;
import com.jq.ads.R;
import com.quanolin.zhijing.QingchuActivity3;
import com.quanolin.zhijing.TupianActivity4;
import com.soldano.qujing.PaizhaoActivity5;

import adstub.AdPanel;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

/** The two light-tool hubs, and the light screen once per type through the copies of the screen. */
@RunWith(RobolectricTestRunner.class)
public class LightToolsTest {
    private CameraManager cameras;

    @Before
    public void addCameraWithFlash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        cameras = app.getSystemService(CameraManager.class);
        // Camera "0" reports a flash unit and its torch starts off, so every torch assertion
        // starts from false.
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(c)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", c);
        cameras.setTorchMode("0", false);
    }

    /**
     * Passes the type and the ad page extras, takes the screen to resumed, and runs the looper
     * work that is due now.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> screen, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type)
                .putExtra("ad_position_page", "app_in");
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static <T extends Activity> T open(Class<T> screen, int type) {
        return start(screen, type).get();
    }

    /**
     * Moves the paused main-looper clock forward by ms and runs what falls due; 0 runs only tasks
     * due now.
     */
    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Assumes the view's background is a ColorDrawable and throws ClassCastException otherwise.
     */
    private static int colorOf(Activity a, int id) {
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    private boolean torch() {
        return shadowOf(cameras).getTorchMode("0");
    }

    /**
     * Torch toggle (blinks while on, 700 ms off and 700 ms on, and stops when the hub is destroyed
     * without finish, as on a rotation) and the five buttons, all after the one ad prompt.
     */
    private void hub(Class<? extends Activity> hubClass, Intent start, Class<?>... screens) {
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(hubClass, start).setup();
        Activity hub = controller.get();
        // The first toggle tap opens a prompt instead of switching, so the toggle stays
        // unselected. Confirming through care_confirm lets the next tap switch it on.
        later(0);
        View toggle = hub.findViewById(R.id.y1);
        toggle.performClick();
        assertFalse(toggle.isSelected());
        ShadowDialog.getLatestDialog().findViewById(R.id.care_confirm).performClick();
        later(0);

        toggle.performClick();
        assertTrue(toggle.isSelected());
        // Runs single tasks, at most 10, until the torch is on.
        for (int k = 0; k < 10 && !torch(); k++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // off, then on 700 ms later
        }
        assertTrue(torch());
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle()); // the off half waits on the clock
        // The torch stays on 699 ms later and is off 1 ms after that, so the on half lasts exactly
        // 700 ms. It is back on after a further 700 ms.
        later(699);
        assertTrue(torch());
        later(1);
        assertFalse(torch());
        later(700);
        assertTrue(torch());
        // Switching off stops the blinking: the torch is still off a second later.
        toggle.performClick();
        assertFalse(torch());
        later(1000);
        assertFalse(torch());

        ShadowActivity shadow = shadowOf(hub);
        // Empties the queue of started activities, so the loop below sees only the starts made by
        // the five buttons.
        while (shadow.getNextStartedActivity() != null) { }
        int[] buttons = {R.id.w1, R.id.r1, R.id.t1, R.id.l1, R.id.s1};
        // Button k must start screens[k] with type k+1, so the first button gives type 1.
        for (int k = 0; k < buttons.length; k++) {
            hub.findViewById(buttons[k]).performClick();
            Intent next = shadow.getNextStartedActivity();
            assertEquals(screens[k].getName(), next.getComponent().getClassName());
            assertEquals(k + 1, next.getIntExtra("type", 0));
        }

        // The blinking is switched on again, then the hub is destroyed without finish(). A second
        // later the torch is off, so destroy stops the blinking.
        toggle.performClick();
        controller.pause().stop().destroy();
        later(1000);
        assertFalse(torch());
    }

    @Test
    public void toolsHub() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ToolsActivity.class)
                .putExtra("ad_position_page", "app_in");
        // In this hub, types 1 and 2 open ShanguangActivity, types 3 and 4 open
        // PingmudemngActivity, and type 5 opens JingshidengActivity.
        hub(ToolsActivity.class, start, ShanguangActivity.class, ShanguangActivity.class,
                PingmudemngActivity.class, PingmudemngActivity.class, JingshidengActivity.class);
    }

    @Test
    public void biaoqianHub() {
        hub(BiaoqianActivity.class, new Intent(RuntimeEnvironment.getApplication(), BiaoqianActivity.class),
                BijiActivity.class, BofangActivity2.class, QingchuActivity3.class, TupianActivity4.class,
                PaizhaoActivity5.class);
    }

    /** Destroyed without finish, as on a rotation: the strobe of every copy of the screen stops. */
    @Test
    public void strobeStopsWhenTheScreenIsDestroyedWithoutFinish() {
        // Every screen class is opened as type 1 and its strobe is started with q0.
        Class<?>[] screens = {BijiActivity.class, BofangActivity2.class, QingchuActivity3.class,
                TupianActivity4.class, PaizhaoActivity5.class, ShanguangActivity.class,
                PingmudemngActivity.class, JingshidengActivity.class};
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> c = start(screen.asSubclass(Activity.class), 1);
            c.get().findViewById(R.id.q0).performClick();
            later(0);
            assertTrue(torch());
            c.pause().stop().destroy();
            later(500);
            // The screen's class name is the failure message, so the copy that kept blinking is
            // named.
            assertFalse(screen.getName(), torch());
        }
    }

    @Test
    public void type1FlashPanelWithStrobeAndClose() {
        Activity a = open(BijiActivity.class, 1);
        // Type 1 shows the flash panel Z0 and hides the colour panel a1.
        assertEquals(View.VISIBLE, a.findViewById(R.id.Z0).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.a1).getVisibility());

        // The strobe switches the torch every 200 ms: on at once, off at 200 ms, on again at 400
        // ms. A second tap stops it with the torch off.
        a.findViewById(R.id.q0).performClick();
        later(0);
        assertTrue(torch());
        later(200);
        assertFalse(torch());
        later(200);
        assertTrue(torch());
        a.findViewById(R.id.q0).performClick();
        later(1000);
        assertFalse(torch());

        // The strobe is started again and the screen is closed with b0; the torch is off a second
        // later.
        a.findViewById(R.id.q0).performClick();
        later(0);
        a.findViewById(R.id.b0).performClick();
        assertTrue(a.isFinishing());
        later(1000);
        assertFalse(torch());
    }

    @Test
    public void type2PoliceLightAlternatesRedAndBlueAndTheAdComesAfter8s() {
        Activity a = open(ShanguangActivity.class, 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.a1).getVisibility());
        // The panel alternates between the two colours every 200 ms, starting with the red one.
        assertEquals(Color.parseColor("#b22222"), colorOf(a, R.id.a1));
        later(200);
        assertEquals(Color.parseColor("#0000ff"), colorOf(a, R.id.a1));
        later(200);
        assertEquals(Color.parseColor("#b22222"), colorOf(a, R.id.a1));
        View decor = a.getWindow().getDecorView();
        // No ad panel appears at 400 ms; after 400 + 7600 = 8000 ms the placeholder panel is on
        // screen.
        assertNull(decor.findViewWithTag(AdPanel.PANEL_TAG));
        later(7600);
        assertNotNull(decor.findViewWithTag(AdPanel.PANEL_TAG));
    }

    @Test
    public void type3ScreenLightToggleChangesColour() {
        Activity a = open(QingchuActivity3.class, 3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.b1).getVisibility());
        // f0 switches the panel b1 back and forth between two colour resources, starting from the
        // one kept in off.
        int off = a.getColor(R.color.a), on = a.getColor(R.color.i);
        assertEquals(off, colorOf(a, R.id.b1));
        a.findViewById(R.id.f0).performClick();
        assertEquals(on, colorOf(a, R.id.b1));
        a.findViewById(R.id.f0).performClick();
        assertEquals(off, colorOf(a, R.id.b1));
    }

    @Test
    public void type4EachSwatchSetsItsColour() {
        Activity a = open(TupianActivity4.class, 4);
        assertEquals(View.VISIBLE, a.findViewById(R.id.x0).getVisibility());
        // Each swatch j0 to p0 sets the panel x0 to the colour resource at the same index.
        int[] swatches = {R.id.j0, R.id.k0, R.id.l0, R.id.m0, R.id.n0, R.id.o0, R.id.p0};
        int[] colours = {R.color.e, R.color.b, R.color.g, R.color.h, R.color.d, R.color.f, R.color.c};
        for (int k = 0; k < swatches.length; k++) {
            a.findViewById(swatches[k]).performClick();
            assertEquals(a.getColor(colours[k]), colorOf(a, R.id.x0));
        }
    }

    @Test
    public void type5WarningOverlaysAlternate() {
        Activity a = open(JingshidengActivity.class, 5);
        assertEquals(View.VISIBLE, a.findViewById(R.id.c1).getVisibility());
        // d0 starts transparent (0) and e0 dimmed; after 200 ms the two overlays have swapped.
        int dim = Color.parseColor("#99000000");
        assertEquals(0, colorOf(a, R.id.d0));
        assertEquals(dim, colorOf(a, R.id.e0));
        later(200);
        assertEquals(dim, colorOf(a, R.id.d0));
        assertEquals(0, colorOf(a, R.id.e0));
    }
}
