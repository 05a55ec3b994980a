/*
 * Checks that dramas followed from the drama list appear on the second page of the home tab, in
 * the order they were followed, and open their detail screen. Following is done with each row's
 * button. The app then returns to the home tab and moves its inner ViewPager so that
 * FollowingFragment is created.
 */
package com.dalralor.mvio

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.fragment.DramaListFragment
import com.dalralor.mvio.fragment.FollowingFragment
import com.dalralor.mvio.fragment.HomeFragment
import com.dalralor.mvio.fragment.RecommendListFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FollowingTest {
    @Before
    fun setUp() = freshProcess()

    @Test
    fun followedDramasShowUnderFollowingAndOpen() {
        val home = startHome()
        home.selectTab(1)
        val rec = home.supportFragmentManager.fragments.filterIsInstance<DramaListFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<RecommendListFragment>().single()
        val rv = rec.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Rows 0 and 2 are dramas[0] and dramas[1], since row 1 is a grid of six.
        rv.row(0).findViewById<android.view.View>(R.id.ll_zhui).performClick()
        rv.row(2).findViewById<android.view.View>(R.id.ll_zhui).performClick()
        val followed = listOf(rec.dramas[0].title, rec.dramas[1].title)

        home.selectTab(0)
        val homeFragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Page 1 of the home pager is the following list; idle lets the pager create it.
        homeFragment.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        idle(500)
        val following = homeFragment.childFragmentManager.fragments.filterIsInstance<FollowingFragment>().single()
        val list = following.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, list.adapter!!.itemCount)
        // Titles come back in the order the dramas were followed.
        assertEquals(followed, (0..1).map { list.row(it).findViewById<TextView>(R.id.tvTitle).text.toString() })

        // Tapping the second row opens the detail screen with that drama, matched by title.
        list.row(1).performClick()
        assertEquals(DramaDetailActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals(followed[1], DramaDetailActivity.drama!!.title)
    }
}
