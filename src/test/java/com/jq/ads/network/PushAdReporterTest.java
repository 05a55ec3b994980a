package com.jq.ads.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.jq.ads.prefs.SweeperCache;
import com.jq.ads.utils.ControlConfigHelper;

import example.host.api.AdServer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ad events go to the replacement ad server on this machine, 3DES-encrypted, and arrive there whole. */
@RunWith(RobolectricTestRunner.class)
public class PushAdReporterTest {
    private AdServer server;
    private PushAdReporter reporter;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject settings = ControlConfigHelper.getSettings(app).getJSONObject("ad_server");
        server = new AdServer(0, settings.getString("des_key")).start();
        settings.put("host", "http://127.0.0.1:" + server.port());
        reporter = PushAdReporter.getInstance(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportedEventArrivesDecryptedWithItsFields() throws Exception {
        reporter.reportPushSuccess("ad-42", "1001", "splash", "show", "2", 1);
        String[] got = server.received.poll(10, TimeUnit.SECONDS);
        assertEquals("/api/ad/pushD", got[0]);
        JSONObject json = new JSONObject(got[1]);
        assertEquals("ad-42", json.getString("ad_id"));
        assertEquals("1001", json.getString("position"));
        assertEquals("2", json.getString("platform"));
        assertEquals("show", json.getString("push_type"));
        assertEquals("成功", json.getString("desc"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), json.getString("package"));
    }

    @Test
    public void errorReportsAreDroppedWhileSwitchedOff() throws Exception {
        SweeperCache.getDefault().putInt("ad_push_error", 1, true);
        reporter.reportPush("ad-1", "1001", "splash", "error", "1", 0, "timeout");
        reporter.reportPush("ad-2", "1001", "splash", "load", "1", 0, "ok");
        JSONObject json = new JSONObject(server.received.poll(10, TimeUnit.SECONDS)[1]);
        assertEquals("ad-2", json.getString("ad_id"));
        assertNull(server.received.poll(1, TimeUnit.SECONDS));
    }
}
