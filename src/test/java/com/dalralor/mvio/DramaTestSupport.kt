package com.dalralor.mvio

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalralor.mvio.activity.HomeActivity
import com.google.android.material.tabs.TabLayout
import com.jq.ads.prefs.SweeperCache
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Each test runs a new application: drop the preference singleton that still holds the last one's file. */
fun resetPrefs() {
    SweeperCache::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

fun idle(ms: Long = 0) {
    if (ms == 0L) shadowOf(Looper.getMainLooper()).idle() else ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
}

/** Home as the splash opens it, with the SDK started and the first answers in. */
fun startHome(): HomeActivity {
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    idle(1000)
    return home
}

fun HomeActivity.selectTab(i: Int) {
    findViewById<TabLayout>(R.id.n).getTabAt(i)!!.select()
    idle(500)
}

/** The row at adapter position i, laid out. */
fun RecyclerView.row(i: Int): View {
    if (findViewHolderForAdapterPosition(i) == null) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }
    return findViewHolderForAdapterPosition(i)!!.itemView
}
