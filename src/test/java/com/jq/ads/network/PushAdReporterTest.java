/*
 * Tests for PushAdReporter against a local AdServer. setUp starts the server on a free port with
 * the key from the settings and points the settings' host at it. One test shows an interstitial
 * and waits for the "show" push; the other checks that error pushes are dropped while the switch
 * is on. Messages come in through server.received and are taken with timed polls.
 */
package com.jq.ads.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.jq.ads.adapter.InterstitialListener;
import com.jq.ads.adapter.GdtInterstitialAd;
import com.jq.ads.model.AdItemEntity;

import com.jq.ads.prefs.SweeperCache;
import com.jq.ads.utils.ControlConfigHelper;

import example.host.api.AdServer;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Ad events go to the replacement ad server on this machine, 3DES-encrypted, and arrive there whole. */
@RunWith(RobolectricTestRunner.class)
public class PushAdReporterTest {
    private AdServer server;
    private PushAdReporter reporter;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject settings = ControlConfigHelper.getSettings(app).getJSONObject("ad_server");
        // Port 0 lets the server choose a free port, which port() then reports. The key is taken
        // from the same settings the reporter uses, so both sides share it.
        server = new AdServer(0, settings.getString("des_key")).start();
        // Edits the settings object in place, so the reporter posts to this server.
        settings.put("host", "http://127.0.0.1:" + server.port());
        reporter = PushAdReporter.getInstance(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shownAdIsReportedWithItsIdPositionAndPlatform() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdItemEntity entry = new Gson().fromJson("{platform:'2',adId:'gdt_inter_3002'}", AdItemEntity.class);
        // A proxy listener whose every method returns null, so the interstitial's callbacks do
        // nothing.
        new GdtInterstitialAd(activity, entry, "3002", "Interaction", 0).loadAndShow(activity, (InterstitialListener)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{InterstitialListener.class}, (p, m, a) -> null));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        JSONObject shown = null;
        // Waits up to 10 s for each message and stops at the first "show" push. Every message must
        // go to the pushD path. If the queue empties first, shown stays null and the lookups below
        // fail.
        for (String[] got; shown == null && (got = server.received.poll(10, TimeUnit.SECONDS)) != null; ) {
            assertEquals("/api/ad/pushD", got[0]);
            JSONObject json = new JSONObject(got[1]);
            shown = json.getString("push_type").equals("show") ? json : null;
        }
        assertEquals("gdt_inter_3002", shown.getString("ad_id"));
        assertEquals("3002", shown.getString("position"));
        assertEquals("2", shown.getString("platform"));
        assertEquals("Interaction", shown.getString("ad_type"));
        assertEquals(activity.getPackageName(), shown.getString("package"));
    }

    @Test
    public void errorReportsAreDroppedWhileSwitchedOff() throws Exception {
        // While this value is 1, error-type pushes are not sent.
        SweeperCache.getDefault().putInt("ad_push_error", 1, true);
        reporter.reportPush("ad-1", "1001", "splash", "error", "1", 0, "timeout");
        reporter.reportPush("ad-2", "1001", "splash", "load", "1", 0, "ok");
        // The first message to arrive is the "load" push; the "error" push sent just before it
        // never arrives.
        JSONObject json = new JSONObject(server.received.poll(10, TimeUnit.SECONDS)[1]);
        assertEquals("ad-2", json.getString("ad_id"));
        // No further message arrives within one second.
        assertNull(server.received.poll(1, TimeUnit.SECONDS));
    }
}
