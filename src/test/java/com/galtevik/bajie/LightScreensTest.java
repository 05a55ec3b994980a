package com.galtevik.bajie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.jq.ads.R;
import com.quanolin.zhijing.TupianActivity4;
import com.soldano.qujing.PaizhaoActivity5;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** The light screen, one test per type, each through one of the copies of the screen. */
@RunWith(RobolectricTestRunner.class)
public class LightScreensTest {
    private CameraManager cameras;

    @Before
    public void addCameraWithFlash() {
        Context app = RuntimeEnvironment.getApplication();
        cameras = app.getSystemService(CameraManager.class);
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(c)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", c);
    }

    private static <T extends Activity> T open(Class<T> screen, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int colorOf(Activity a, int id) {
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    private boolean torch() {
        return shadowOf(cameras).getTorchMode("0");
    }

    @Test
    public void type1FlashPanelWithStrobeAndClose() {
        Activity a = open(BijiActivity.class, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.Z0).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.a1).getVisibility());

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

        a.findViewById(R.id.q0).performClick();
        later(0);
        a.findViewById(R.id.b0).performClick();
        assertTrue(a.isFinishing());
        later(1000);
        assertFalse(torch());
    }

    @Test
    public void type2PoliceLightAlternatesRedAndBlue() {
        Activity a = open(BofangActivity2.class, 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.a1).getVisibility());
        assertEquals(Color.parseColor("#b22222"), colorOf(a, R.id.a1));
        later(200);
        assertEquals(Color.parseColor("#0000ff"), colorOf(a, R.id.a1));
        later(200);
        assertEquals(Color.parseColor("#b22222"), colorOf(a, R.id.a1));
    }

    @Test
    public void type3ScreenLightToggleChangesColour() {
        Activity a = open(BijiActivity.class, 3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.b1).getVisibility());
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
        int[] swatches = {R.id.j0, R.id.k0, R.id.l0, R.id.m0, R.id.n0, R.id.o0, R.id.p0};
        int[] colours = {R.color.e, R.color.b, R.color.g, R.color.h, R.color.d, R.color.f, R.color.c};
        for (int k = 0; k < swatches.length; k++) {
            a.findViewById(swatches[k]).performClick();
            assertEquals(a.getColor(colours[k]), colorOf(a, R.id.x0));
        }
    }

    @Test
    public void type5WarningOverlaysAlternate() {
        Activity a = open(PaizhaoActivity5.class, 5);
        assertEquals(View.VISIBLE, a.findViewById(R.id.c1).getVisibility());
        int dim = Color.parseColor("#99000000");
        assertEquals(0, colorOf(a, R.id.d0));
        assertEquals(dim, colorOf(a, R.id.e0));
        later(200);
        assertEquals(dim, colorOf(a, R.id.d0));
        assertEquals(0, colorOf(a, R.id.e0));
    }
}
