/*
 * Checks the notification posted when the app goes to the background after a drama has played, and
 * that its close button removes it. The drama comes from DramaDetailActivity's static drama, which
 * is set before the activity is built. The notification with id 1 is read back through the shadow
 * NotificationManager. Its RemoteViews are inflated into a FrameLayout so their texts can be read.
 */
package com.dalralor.mvio

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.dp.DPDrama
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.activity.SplashActivity
import com.dalralor.mvio.drama.player.DramaInfoHolder
import com.dalralor.mvio.core.LockScreenNotifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    @Before
    fun setUp() = freshProcess()

    @Test
    fun leavingTheAppNamesTheDramaAndItsCloseButtonRemovesIt() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val manager = app.getSystemService(NotificationManager::class.java)
        idle()
        // Only id and index are set; the title shown later is not set here, so it is found from id
        // 7005.
        DramaDetailActivity.setDrama(DPDrama().apply { id = 7005; index = 2 })
        val detail = Robolectric.buildActivity(DramaDetailActivity::class.java).setup()
        idle()
        // from Android 9 the state is saved after onStop
        detail.pause().stop().saveInstanceState(android.os.Bundle())
        idle()
        // The id 1 notification must exist once the activity is stopped and its state saved.
        val notification = shadowOf(manager).getNotification(1)
        val views = notification.contentView.apply(app, FrameLayout(app))
        assertEquals("写字楼的秘密", views.findViewById<TextView>(R.id.tvtitle).text.toString())
        // The description repeats index 2 from the drama set above.
        assertEquals("观看至第2集", views.findViewById<TextView>(R.id.tvdes).text.toString())
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(DramaDetailActivity::class.java.name, open.component!!.className)
        // The content intent only names the activity; the drama to open stays in the static field,
        // still 7005.
        assertEquals(7005L, DramaDetailActivity.drama!!.id)

        // FLAG_NO_CREATE returns the broadcast already registered for request code 1, or null if
        // there is none, so send fails unless the close button's intent exists.
        PendingIntent.getBroadcast(app, 1, Intent(app, LockScreenNotifier.CancelNotificationReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE).send()
        idle()
        // Receiving that broadcast cancels notification 1.
        assertNull(shadowOf(manager).getNotification(1))
    }

    @Test
    fun leavingBeforeAnyDramaPlayedPostsNothing() {
        // With no drama id in the holder, leaving the splash screen must post no notification.
        DramaInfoHolder.getInstance().dramaIdLiveData.value = null
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        splash.pause().stop()
        idle()
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        assertNull(shadowOf(manager).getNotification(1))
    }
}
