/*
 * Reads the OAID stored at the application's start, then asks OaidUtil again and expects the first
 * value the callback receives to equal the stored one.
 */
package com.jq.ads.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jq.ads.prefs.SweeperCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start asks the identifier SDK for the OAID and stores it under "oaid", where the ad layer reads it. */
@RunWith(RobolectricTestRunner.class)
public class OaidUtilTest {
    @Test
    public void appStartStoresTheDevicesOaid() {
        String stored = SweeperCache.getDefault().getString("oaid");
        assertFalse(stored.isEmpty());
        List<String> asked = new ArrayList<>();
        // asked::add records each value the callback gets; get(0) throws if the callback has not
        // run by the time getOaid returns.
        OaidUtil.getOaid(RuntimeEnvironment.getApplication(), asked::add);
        assertEquals(asked.get(0), stored);
    }
}
