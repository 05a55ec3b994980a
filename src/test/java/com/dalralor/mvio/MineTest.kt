/*
 * Walks the rows of the third bottom tab: clearing the cache through a confirm dialog, the watch
 * history, the two policy pages and the about screen. Each row that opens a screen is tapped
 * through tapRow. The intent it returns is then used to build the target activity, because
 * Robolectric records started activities without launching them.
 */
package com.dalralor.mvio

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.dalralor.mvio.activity.AboutUsActivity
import com.dalralor.mvio.activity.BrowserActivity
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.activity.DramaHistoryActivity
import com.dalralor.mvio.activity.HomeActivity
import com.dalralor.mvio.drama.player.HistoryStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest {
    @Before
    fun setUp() = freshProcess()

    private fun HomeActivity.tapRow(id: Int): Intent? {
        findViewById<View>(id).performClick()
        // nextStartedActivity takes the intent off the recorded queue, so each tap's intent is
        // read once and the next tap returns its own.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun clearCacheHistoryPoliciesAndAbout() {
        val home = startHome()
        home.selectTab(2)

        home.findViewById<View>(R.id.llClearCache).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Confirming must close the dialog and report completion with a toast.
        dialog.findViewById<View>(R.id.tvSure).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("清理缓存完成", ShadowToast.getTextOfLatestToast())

        // A drama stopped at episode 4 of 30 is put into history directly, so the list has exactly
        // one row.
        HistoryStore.getInstance().add(DPDrama().apply { id = 7003; title = "偏偏喜欢你"; index = 4; total = 30 })
        val history = Robolectric.buildActivity(DramaHistoryActivity::class.java, home.tapRow(R.id.llHistory)).setup().get()
        val rows = history.findViewById<RecyclerView>(R.id.l)
        assertEquals("偏偏喜欢你", rows.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
        // The second line shows the episode reached, 4 here, not the total of 30.
        assertEquals("观看至4集", rows.row(0).findViewById<TextView>(R.id.tv_type).text.toString())
        rows.row(0).performClick()
        assertEquals(DramaDetailActivity::class.java.name, shadowOf(history).nextStartedActivity.component!!.className)
        assertEquals(7003L, DramaDetailActivity.drama!!.id)

        // Both policy rows open the same browser activity; each is recognised by the title it
        // shows and by the data it loads, which must contain that title.
        for ((row, title) in listOf(R.id.llUserAgreement to "用户协议", R.id.llPrivacyPolicy to "隐私政策")) {
            val browser = Robolectric.buildActivity(BrowserActivity::class.java, home.tapRow(row)).setup().get()
            assertEquals(title, browser.findViewById<TextView>(R.id.u).text.toString())
            assertTrue(shadowOf(browser.findViewById<WebView>(R.id.y)).lastLoadDataWithBaseURL.data.contains(title))
        }

        val about = Robolectric.buildActivity(AboutUsActivity::class.java, home.tapRow(R.id.llAboutUs)).setup().get()
        // The about screen's R.id.v opens the browser with the user agreement title as web_title.
        about.findViewById<View>(R.id.v).performClick()
        assertEquals("用户协议", shadowOf(about).nextStartedActivity.getStringExtra("web_title"))
    }
}
