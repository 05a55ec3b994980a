/*
 * Shows a tabbed home screen in which a ViewPager holds one page per tab and a TabLayout shows the
 * titles. onViewCreated looks up both views and calls setupViewPager. setupViewPager fills the
 * fragments and titles lists that HomePagerAdapter reads by position. When the parent passes a
 * visibility hint to this fragment, it forwards the hint to the child pages. Only the page the
 * pager currently shows receives true.
 */
package com.dalralor.mvio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.mikangs.quxiangju.R
import com.dalralor.mvio.drama.player.DramaTabFactory

class HomeFragment : Fragment() {
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    /**
     * Kept index-aligned with titles, so each position gives one page and its tab label.
     */
    val fragments: MutableList<Fragment> = mutableListOf()
    val titles: MutableList<String> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The null root means no parent layout params are applied to the inflated root view.
        return LayoutInflater.from(context).inflate(R.layout.fragment_home, null, false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Forwards the hint so that pages nested in this fragment learn whether they are on
        // screen.
        setChildrenUserVisible(isVisibleToUser)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById(R.id.tablayout)
        viewPager = view.findViewById(R.id.viewpager)
        setupViewPager()
    }

    private fun setupViewPager() {
        // A new view builds its lists anew; pages kept in childFragmentManager are found again
        // by the adapter.
        fragments.clear()
        titles.clear()
        // 精选
        val fragment = DramaTabFactory.getInstance().createFragment()
        fragment?.let {
            fragments.add(it)
            titles.add("精选")
        }
        // 在追
        fragments.add(FollowingFragment())
        titles.add("在追")
        // The child manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        viewPager!!.adapter = HomePagerAdapter(childFragmentManager)
        // Tabs are built from the adapter's page titles, so this runs after the adapter is set.
        tabLayout!!.setupWithViewPager(viewPager)
    }

    /**
     * visible is the isVisibleToUser value, so true means shown. Only the selected page (the
     * one the pager made menu-visible) is shown with it; the others stay hidden.
     */
    private fun setChildrenUserVisible(visible: Boolean) {
        // The pager can call setUserVisibleHint before this fragment is added. Returning here
        // avoids touching childFragmentManager without a host.
        if (isDetached || !isAdded) {
            return
        }
        val fragments = childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            for (fragment in fragments) {
                // For example, with visible true, a child with isMenuVisible true gets true and
                // another child gets false. With visible false, every child gets false.
                fragment.userVisibleHint = visible && fragment.isMenuVisible
            }
        }
    }

    /**
     * Reads the outer lists live. getItem is only called for positions whose page the manager does
     * not already hold.
     */
    inner class HomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
