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

/** The OAID from the identifier SDK is stored under "oaid", where the ad layer reads it. */
@RunWith(RobolectricTestRunner.class)
public class OaidUtilTest {
    @Test
    public void oaidIsStoredAndHandedOn() {
        List<String> got = new ArrayList<>();
        OaidUtil.getOaid(RuntimeEnvironment.getApplication(), got::add);
        assertFalse(got.get(0).isEmpty());
        assertEquals(got.get(0), SweeperCache.getDefault().getString("oaid"));
    }
}
