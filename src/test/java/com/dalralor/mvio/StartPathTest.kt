/*
 * Covers the app from launch to home: application setup, the splash screen's first-run consent
 * dialog, its three-second wait on later runs and the home screen's bottom tabs. The
 * key_first_enter flag in SweeperCache decides the splash path. If the flag is absent,
 * PermissionDialog is shown and agreeing stores the flag. If it is present, the splash waits three
 * seconds on the main looper and then opens HomeActivity, unless the splash is already gone.
 */
package com.dalralor.mvio

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.dalralor.mvio.activity.HomeActivity
import com.dalralor.mvio.activity.SplashActivity
import com.dalralor.mvio.common.media.MediaServiceImpl
import com.dalralor.mvio.core.PermissionDialog
import com.google.android.material.tabs.TabLayout
import com.jq.ads.prefs.SweeperCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    @Before
    fun setUp() = freshProcess()

    /**
     * Started as a launcher would start it, with MAIN and LAUNCHER, then idled so the dialog or
     * the delayed start is queued.
     */
    private fun startSplash() = Robolectric.buildActivity(
        SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun appStartRunsInitsUpToTheContentSdk() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is PangrowthApplication)
        // Work posted to the looper during startup must run before the static context and the
        // content SDK flag are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PangrowthApplication.context === app)
        assertTrue(MediaServiceImpl.getInstance().isDPInited)
    }

    @Test
    fun firstRunAgreeStoresItAndOpensHome() {
        val splash = startSplash()
        val dialog = ShadowDialog.getLatestDialog() as PermissionDialog
        assertTrue(dialog.isShowing)
        // The dialog's ids come from the com.mikangs.quxiangju R class, not the app's own.
        dialog.findViewById<TextView>(com.mikangs.quxiangju.R.id.tv_agree).performClick()
        // One tap on agree stores the flag, starts home and finishes the splash, with no idle
        // needed.
        assertTrue(SweeperCache.getDefault().getBoolean("key_first_enter", false))
        assertEquals(HomeActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component!!.className)
        assertTrue(splash.get().isFinishing)
    }

    @Test
    fun firstRunCancelClosesTheApp() {
        val splash = startSplash()
        (ShadowDialog.getLatestDialog() as PermissionDialog)
            .findViewById<TextView>(com.mikangs.quxiangju.R.id.tv_disagree).performClick()
        assertTrue(splash.get().isFinishing)
        assertNull(shadowOf(splash.get()).nextStartedActivity)
        // Cancelling must not store the flag, so the same dialog path runs on the next launch.
        assertFalse(SweeperCache.getDefault().getBoolean("key_first_enter", false))
    }

    @Test
    fun laterRunGoesHomeAfterThreeSeconds() {
        SweeperCache.getDefault().putBoolean("key_first_enter", true)
        val splash = startSplash()
        // With the flag set, no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog())
        // At 2900 ms nothing has started yet; 200 ms more, 3100 in all, passes the three-second
        // mark and home opens.
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash.get()).nextStartedActivity)
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(HomeActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun laterRunLeftBeforeThreeSecondsOpensNothing() {
        SweeperCache.getDefault().putBoolean("key_first_enter", true)
        val splash = startSplash()
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS)
        // The splash is finished and destroyed at 1000 ms; running the clock on to 4000 ms must
        // still not start home.
        splash.get().finish()
        splash.pause().stop().destroy()
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun homeShowsThreeTabsAndSwitchesPages() {
        // Home is built directly, without going through the splash.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = home.findViewById<TabLayout>(R.id.n)
        val pager = home.findViewById<ViewPager>(R.id.x)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.text) }
        assertEquals(listOf("首页", "短剧", "我的"), titles.map { it.text.toString() })
        // While page 0 shows, the selected tab's title is white; after switching to page 2, the
        // selected title is black and the others are gray.
        assertEquals(android.graphics.Color.WHITE, titles[0].currentTextColor)
        tabs.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        assertEquals(android.graphics.Color.BLACK, titles[2].currentTextColor)
        assertEquals(android.graphics.Color.GRAY, titles[0].currentTextColor)
    }
}
