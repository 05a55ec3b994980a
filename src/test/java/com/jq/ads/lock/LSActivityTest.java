/*
 * Tests for the lock-screen feed activity. start() clears three static singletons, rebuilds the ad
 * config store, then launches LSActivity with the same intent its launcher builds. The tests read
 * the list adapter for page size and row titles, drive the refresh layout, and replay a swipe
 * gesture. A final case shows that the activity finishes at creation when the stored union ids are
 * empty.
 */
package com.jq.ads.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jq.ads.R;
import com.jq.ads.adapter.AdConfigStore;
import com.jq.ads.prefs.SweeperCache;
import com.jq.ads.utils.ControlConfigHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LSActivityTest {

    private LSActivity activity;
    private RefreshAndLoadMoreView feed;

    @Before
    public void start() throws Exception {
        // a fresh process (other tests leave the shared singletons set), then what the app start does:
        // the ad layer stores the settings file's app ids (app_ids_union)
        for (Class<?> c : new Class<?>[]{SweeperCache.class, ControlConfigHelper.class, AdConfigStore.class}) {
            // ControlConfigHelper keeps its state in "settings", the other two in "instance". All
            // three are cleared so no earlier test's values remain.
            Field f = c.getDeclaredField(c == ControlConfigHelper.class ? "settings" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Called only for its effect, and before the activity starts, so the stored ids exist when
        // LSActivity checks for them.
        AdConfigStore.getInstance(ApplicationProvider.getApplicationContext());
        // as LSActivity.startActivity builds it
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LSActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("lsactivity://api.host.example"));
        activity = Robolectric.buildActivity(LSActivity.class, intent).setup().visible().get();
        // Runs the posted work that fills the first page.
        ShadowLooper.idleMainLooper();
        feed = activity.findViewById(R.id.refresh_load_more_view);
    }

    /**
     * Asks the adapter for a new row view (no recycled view) and reads its title text.
     */
    private String title(int position) {
        ListAdapter adapter = feed.getListView().getAdapter();
        View row = adapter.getView(position, null, feed.getListView());
        return ((TextView) row.findViewById(R.id.cpu_title)).getText().toString();
    }

    @Test
    public void listsTheFirstPageAndASwipeRightCloses() {
        assertEquals(5, feed.getListView().getAdapter().getCount());
        assertEquals("春季养生：多喝温水少熬夜", title(0));

        // A rightward drag from x=10 to x=300 at a fixed y. The activity is not finishing at
        // ACTION_UP and is finishing 600 ms later, so the close waits on the clock.
        View swipe = activity.findViewById(R.id.right_finish_layout);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 100, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 100, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 300, 100, 0));
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshShowsPageOneAgain() {
        // A zero delay starts loading at once. Three seconds of looper time let the second page
        // arrive and take the count from 5 to 10, with row 5 the first row of the new page.
        feed.getRefreshLayout().autoLoadMore(0);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(10, feed.getListView().getAdapter().getCount());
        assertEquals("今年最受欢迎的十部电视剧", title(5));

        // A refresh replaces the list rather than adding to it: the count goes back to 5, row 0 is
        // the first title again, and the refreshing state has ended.
        feed.getRefreshLayout().autoRefresh(0);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(5, feed.getListView().getAdapter().getCount());
        assertEquals("春季养生：多喝温水少熬夜", title(0));
        assertFalse(feed.isRefreshing());
    }

    @Test
    public void closesWhenNoUnionIdsAreStored() {
        // An empty stored value is enough to make the activity finish during setup.
        SweeperCache.getDefault().putString("app_ids_union", "");
        assertTrue(Robolectric.buildActivity(LSActivity.class).setup().get().isFinishing());
    }
}
