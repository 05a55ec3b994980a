/*
 * Builds a tabbed pager of drama lists. onViewCreated finds the TabLayout and ViewPager, restarts
 * the parallel titles and fragments lists with a fixed 精选 page backed by RecommendListFragment,
 * then asks the SDK for category names. On success, each name adds a title, a tab and a
 * DramaListItemFragment for that category. Only after that loop is DramaPagerAdapter set and the
 * tabs bound to the pager. The adapter reads the same two lists by position, so their order and
 * length decide the pages.
 */
package com.dalralor.mvio.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.google.android.material.tabs.TabLayout

class DramaListFragment : Fragment() {

    /**
     * Null until onViewCreated finds it, and the callbacks use it with !!.
     */
    var tabLayout: TabLayout? = null
        private set
    var viewPager: ViewPager? = null
        private set
    val fragments: MutableList<Fragment> = ArrayList()
    val titles: MutableList<String> = ArrayList()


    private fun loadCategories() {
        DPSdk.factory().requestDramaCategoryList(object : IDPWidgetFactory.DramaCategoryCallback {
            override fun onSuccess(list: MutableList<String>?) {
                // The answer can come after the page has gone (the user left before it).
                if (!isAdded) return
                list?.forEach { item ->
                    titles.add(item)
                    tabLayout!!.addTab(tabLayout!!.newTab().setText(item))
                    // newInstance is called on a fresh fragment and returns another fragment,
                    // which carries the category in its arguments.
                    fragments.add(DramaListItemFragment().newInstance(item))

                }
                // This is set after the loop so getCount already sees every category; if the
                // request fails, this never runs and the pager gets no adapter.
                viewPager!!.adapter = DramaPagerAdapter(childFragmentManager)
                // setupWithViewPager rebuilds the tabs from getPageTitle, so the titles list
                // decides the tab labels that are shown.
                tabLayout!!.setupWithViewPager(viewPager)

            }

            override fun onError(code: Int, msg: String?) {
                Log.d("DramaListFragment", "request failed, code = $code, msg = $msg")
            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return LayoutInflater.from(context).inflate(com.mikangs.quxiangju.R.layout.fragment_drama_list, null, false)

    }

    inner class DramaPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById(com.mikangs.quxiangju.R.id.tablayout)
        viewPager = view.findViewById(com.mikangs.quxiangju.R.id.viewpager)
        // titles and fragments are parallel lists: entry i of each describes page i, so they are
        // always appended together, anew for each view.
        titles.clear()
        fragments.clear()
        titles.add("精选")
        tabLayout!!.addTab(tabLayout!!.newTab().setText("精选"))
        fragments.add(RecommendListFragment())
        loadCategories()
    }
}
