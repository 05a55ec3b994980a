/*
 * Drives the short-drama list tab of the home screen under Robolectric and checks its paging,
 * following, category filtering, recovery from failed loads and view rebuilding. Each test clears
 * process-wide singletons in setUp, opens HomeActivity through startHome and switches to the
 * second bottom tab with selectTab(1). It then takes the DramaListFragment and its child pages out
 * of the fragment managers. The content SDK's static fields are changed by reflection, so one test
 * can make requests fail or shrink the catalogue. idle advances the main looper clock so queued
 * and delayed work finishes before each assertion.
 */
package com.dalralor.mvio

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bytedance.sdk.dp.DPSdk
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.drama.player.CollectStore
import com.dalralor.mvio.fragment.DramaListFragment
import com.dalralor.mvio.fragment.DramaListItemFragment
import com.dalralor.mvio.fragment.HomeFragment
import com.dalralor.mvio.fragment.RecommendListFragment
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DramaListTest {
    @Before
    fun setUp() = freshProcess()

    @Test
    fun recommendedPageSplitsLoadsMoreFollowsAndOpens() {
        val home = startHome()
        home.selectTab(1)
        val list = home.supportFragmentManager.fragments.filterIsInstance<DramaListFragment>().single()
        val tabs = list.tabLayout!!
        // The fixed first tab comes first, then four category names, in this order; a tab's
        // position here is also its pager index, which the category test relies on.
        assertEquals(listOf("精选", "都市", "古装", "甜宠", "逆袭"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val rec = list.childFragmentManager.fragments.filterIsInstance<RecommendListFragment>().single()
        // page 1 (20 of the 26 dramas): rows 0, 7, 14..19 plus two grids of six
        assertEquals(8, rec.dramas.size)
        // Ten adapter items: the eight single-drama rows plus the two grid rows.
        assertEquals(10, rec.mAdapter.itemCount)
        val rv = rec.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Adapter position 1 is the first grid, holding dramas 1 to 6 of the page in its own
        // nested RecyclerView.
        assertEquals(6, rv.row(1).findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        // Loading more appends the six dramas left after the first twenty, so dramas grows from 8
        // to 14, and the layout must end in state None rather than stay loading.
        rec.refreshLayout!!.autoLoadMore()
        idle(3000)
        assertEquals(14, rec.dramas.size)
        assertEquals(RefreshState.None, rec.refreshLayout!!.state)
        // Refreshing starts again from page 1, so dramas drops back to 8 instead of keeping the
        // appended entries.
        rec.refreshLayout!!.autoRefresh()
        idle(3000)
        assertEquals(8, rec.dramas.size)
        assertEquals(RefreshState.None, rec.refreshLayout!!.state)

        // Following toggles: the first tap adds row 0's drama to CollectStore and relabels the
        // button; the second tap removes it and leaves the store empty.
        rv.row(0).findViewById<android.view.View>(R.id.ll_zhui).performClick()
        idle()
        assertEquals(listOf(rec.dramas[0].id), CollectStore.getInstance().getList()!!.map { it.id })
        assertEquals("已追", rv.row(0).findViewById<TextView>(R.id.btn_zhui).text.toString())
        rv.row(0).findViewById<android.view.View>(R.id.ll_zhui).performClick()
        idle()
        assertTrue(CollectStore.getInstance().getList()!!.isEmpty())

        // Row 2 is the second drama row, because row 1 is the grid, so tapping it opens the detail
        // screen with dramas[1] in DramaDetailActivity.drama.
        rv.row(2).performClick()
        assertEquals(DramaDetailActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals(rec.dramas[1].id, DramaDetailActivity.drama!!.id)
    }

    @Test
    fun categoryTabListsThatCategoryOnly() {
        val home = startHome()
        home.selectTab(1)
        val list = home.supportFragmentManager.fragments.filterIsInstance<DramaListFragment>().single()
        // Index 2 is the third tab; the pager creates its page, which is then found by the
        // catatype argument it was given.
        list.viewPager!!.currentItem = 2
        idle(500)
        val page = list.childFragmentManager.fragments.filterIsInstance<DramaListItemFragment>()
            .single { it.arguments?.getString("catatype") == "古装" }
        // Seven dramas of that category fit in one page, so loading more adds nothing and the
        // layout still returns to None.
        assertEquals(7, page.dramas.size)
        assertTrue(page.dramas.all { it.type == "古装" })
        page.refreshLayout!!.autoLoadMore()
        idle(3000)
        assertEquals(7, page.dramas.size)
        assertEquals(RefreshState.None, page.refreshLayout!!.state)
    }

    @Test
    fun failedPagesAreAskedAgainAndAShortFirstPageShowsWhatItHas() {
        val home = startHome()
        home.selectTab(1)
        val list = home.supportFragmentManager.fragments.filterIsInstance<DramaListFragment>().single()
        val rec = list.childFragmentManager.fragments.filterIsInstance<RecommendListFragment>().single()
        val city = list.childFragmentManager.fragments.filterIsInstance<DramaListItemFragment>().single()
        // Clearing the SDK's private started flag makes its requests fail; reflection is the only
        // way the test reaches the field.
        val started = DPSdk::class.java.getDeclaredField("started").apply { isAccessible = true }
        started.setBoolean(null, false)
        rec.refreshLayout!!.autoLoadMore()
        city.refreshLayout!!.autoLoadMore()
        idle(3000)
        // After a failed load more, both lists stay on page 1, so the same page is asked for again
        // next time, and neither layout stays stuck loading.
        assertEquals(listOf(1, 1), listOf(rec.page, city.page))
        assertEquals(listOf(RefreshState.None, RefreshState.None), listOf(rec.refreshLayout!!.state, city.refreshLayout!!.state))

        started.setBoolean(null, true)
        // a catalogue of five: one drama row and a grid of four
        (DPSdk::class.java.getDeclaredField("dramas").apply { isAccessible = true }.get(null) as MutableList<*>).subList(5, 26).clear()
        rec.refreshLayout!!.autoRefresh()
        idle(3000)
        // Two items, drama 0 as a row and dramas 1 to 4 in one grid, are shown although the page
        // is shorter than a full one.
        assertEquals(2, rec.mAdapter.itemCount)
        val rv = rec.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(4, rv.row(1).findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    fun aNewViewBuildsItsPagesOnce() {
        val home = startHome()
        home.selectTab(1)
        val list = home.supportFragmentManager.fragments.filterIsInstance<DramaListFragment>().single()
        val rec = list.childFragmentManager.fragments.filterIsInstance<RecommendListFragment>().single()
        rec.refreshLayout!!.autoLoadMore()
        idle(3000)
        // two tabs away the pager drops 精选's view; back on it the list starts from page 1
        list.viewPager!!.setCurrentItem(3, false)
        list.viewPager!!.setCurrentItem(0, false)
        // Only page 1 is present afterwards: 8 dramas, not the 14 loaded before the view was
        // dropped.
        idle(1000)
        assertEquals(8, rec.dramas.size)

        val homePage = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Detaching and attaching rebuilds the views of both fragments while the fragment objects
        // stay the same.
        for (f in listOf(list, homePage)) {
            home.supportFragmentManager.beginTransaction().detach(f).commitNow()
            home.supportFragmentManager.beginTransaction().attach(f).commitNow()
        }
        idle(1000)
        // After the rebuild each list holds its titles once: five category tabs, two home titles
        // and two pager pages, none of them doubled.
        assertEquals(listOf("精选", "都市", "古装", "甜宠", "逆袭"), (0 until list.tabLayout!!.tabCount).map { list.tabLayout!!.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("精选", "在追"), homePage.titles)
        assertEquals(2, homePage.requireView().findViewById<ViewPager>(R.id.viewpager).adapter!!.count)
    }

    @Test
    fun aPageGoneBeforeTheCategoriesAnswerIgnoresThem() {
        val home = startHome()
        val page = DramaListFragment()
        // The fragment is added and removed at once, before its request for categories has been
        // answered.
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        home.supportFragmentManager.beginTransaction().remove(page).commitNow()
        idle()
        // The late answer must not be applied to the removed fragment, so titles keeps a single
        // entry.
        assertEquals(1, page.titles.size)
    }
}
