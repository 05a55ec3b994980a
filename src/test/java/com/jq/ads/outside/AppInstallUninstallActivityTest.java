/*
 * Tests for the install/uninstall notice activity, launched with "head" and "description" extras.
 * They check the two texts, that only the close view ends the activity, and that a new launch
 * finishes the previous notice. They also check that an empty description falls back to a fixed
 * text.
 */
package com.jq.ads.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jq.ads.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppInstallUninstallActivityTest {

    /**
     * Builds the intent the way a caller would, with both extras set even when null, and takes the
     * activity to resumed.
     */
    private ActivityController<AppInstallUninstallActivity> start(String head, String description) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AppInstallUninstallActivity.class)
                .putExtra("head", head).putExtra("description", description);
        return Robolectric.buildActivity(AppInstallUninstallActivity.class, intent).setup();
    }

    @Test
    public void showsTheGivenTextsAndCloses() {
        AppInstallUninstallActivity activity = start("微信 已安装", "安装包可以清理了").get();
        assertEquals("微信 已安装", ((TextView) activity.findViewById(R.id.O)).getText().toString());
        assertEquals("安装包可以清理了", ((TextView) activity.findViewById(R.id.N)).getText().toString());
        // Back is ignored; only the view with id a0 finishes the notice.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        activity.findViewById(R.id.a0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewNoticeClosesTheOldOneAndKeepsItsTextWithoutDescription() {
        // The first notice has no description and the second an empty one. Starting the second
        // finishes the first, and the second shows the fixed fallback text.
        AppInstallUninstallActivity first = start("A 已卸载", null).get();
        AppInstallUninstallActivity second = start("B 已卸载", "").get();
        assertTrue(first.isFinishing());
        assertTrue(!second.isFinishing());
        assertEquals("建议清理残留文件，释放手机空间", ((TextView) second.findViewById(R.id.N)).getText().toString());
    }
}
