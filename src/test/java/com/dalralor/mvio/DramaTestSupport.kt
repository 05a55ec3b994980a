/*
 * Gives the app's Robolectric tests one shared path: reset static state, open HomeActivity, switch
 * bottom tabs and reach list rows. Each helper that causes posted work idles the main looper
 * before returning, so callers can assert right after the call.
 */
package com.dalralor.mvio

import android.os.Looper
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalralor.mvio.activity.HomeActivity
import com.dalralor.mvio.core.ActivityTracker
import com.google.android.material.tabs.TabLayout
import com.jq.ads.prefs.SweeperCache
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Each test runs a new application in the same JVM: drop what a new process would not have, the preference
 * singleton (it holds the last application's file) and the activities of earlier tests that ActivityTracker
 * still counts.
 */
fun freshProcess() {
    SweeperCache::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    (ActivityTracker::class.java.getDeclaredField("activityStates").apply { isAccessible = true }.get(null) as SparseArray<*>).clear()
}

fun idle(ms: Long = 0) {
    // With 0, only tasks that are due now run; otherwise the looper clock moves ms forward and
    // runs everything posted with a delay up to then.
    if (ms == 0L) shadowOf(Looper.getMainLooper()).idle() else ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
}

/** Home as the splash opens it, with the SDK started and the first answers in. */
fun startHome(): HomeActivity {
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    // One second lets the work posted during startup run before the caller looks at the screen.
    idle(1000)
    return home
}

fun HomeActivity.selectTab(i: Int) {
    // R.id.n is the bottom TabLayout; a tab index that does not exist fails on the !!.
    findViewById<TabLayout>(R.id.n).getTabAt(i)!!.select()
    idle(500)
}

/** The row at adapter position i, laid out. */
fun RecyclerView.row(i: Int): View {
    if (findViewHolderForAdapterPosition(i) == null) {
        // A view holder exists only after layout, so the list is measured and laid out at 1080 by
        // 20000 pixels, tall enough to bind many rows at once; a position still not bound fails on
        // the !! below.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }
    return findViewHolderForAdapterPosition(i)!!.itemView
}
