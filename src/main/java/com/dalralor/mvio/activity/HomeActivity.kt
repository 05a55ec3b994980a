/*
 * Hosts three fragments in a NoScrollViewPager driven by a TabLayout with custom tab views, with
 * swiping turned off so pages change only through tabs or selectPage. createFragments fills
 * tabTitles in fragment order, and the tab loop and setupTabs depend on that list, so it runs
 * first. After linking the TabLayout to the pager, onCreate replaces its tabs with one blank tab
 * per title and then gives each a custom view; the selection listener recolours those views and
 * switches the bar between dark on the first page and white elsewhere.
 */
package com.dalralor.mvio.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.mikangs.quxiangju.R as AppR
import com.dalralor.mvio.R
import com.dalralor.mvio.drama.DramaPagerAdapter
import com.dalralor.mvio.fragment.DramaListFragment
import com.dalralor.mvio.fragment.HomeFragment
import com.dalralor.mvio.fragment.MineFragment
import com.dalralor.mvio.widget.NoScrollViewPager

/**
 * 首页
 */
class HomeActivity : AppCompatActivity() {

    /**
     * Tab labels, filled by createFragments in page order; position i labels page i.
     */
    private val tabTitles: MutableList<String> = mutableListOf()

    /**
     * 创建Fragment列表
     */
    private fun createFragments(): List<Fragment> {
        val fragments = mutableListOf<Fragment>()
        HomeFragment().also { fragments.add(it); tabTitles.add("首页") }
        DramaListFragment().also { fragments.add(it); tabTitles.add("短剧") }
        MineFragment().also { fragments.add(it); tabTitles.add("我的") }
        return fragments
    }

    /**
     * 设置状态栏透明
     */
    private fun applyTransparentStatusBar() {
        val w: Window = window
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = w.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w.setStatusBarColor(Color.TRANSPARENT)
    }

    /**
     * 初始化Tab
     */
    fun setupTabs() {
        val tabsCount: Int = findViewById<TabLayout>(R.id.n).tabCount
        for (i in 0..<tabsCount) {
            val tab = LayoutInflater.from(this).inflate(AppR.layout.tab_item, null)
            val title: TextView = tab.findViewById<TextView>(AppR.id.text)
            // Indexes tabTitles by tab position, so the TabLayout must not hold more tabs than
            // there are titles.
            title.text = tabTitles[i]
            val tabAt: TabLayout.Tab? = findViewById<TabLayout>(R.id.n).getTabAt(i)
            tabAt?.setCustomView(tab)
            // The first tab starts selected on its dark background, so its label is white and the
            // others gray.
            if (i == 0) title.setTextColor(Color.WHITE) else title.setTextColor(Color.GRAY)
            findViewById<TabLayout>(R.id.n).setBackgroundColor(Color.parseColor("#de000000"))
        }
    }

    /**
     * 更新Tab样式
     */
    fun updateTabStyles(tab: TabLayout.Tab) {
        val tabsCount: Int = findViewById<TabLayout>(R.id.n).tabCount
        for (i in 0..<tabsCount) {
            val tabAt: TabLayout.Tab? = findViewById<TabLayout>(R.id.n).getTabAt(i)
            val tabView: View? = tabAt?.customView
            val title: TextView? = tabView?.findViewById<TextView?>(AppR.id.text)
            // Before setupTabs has set the custom views no title is found, and the loop changes
            // nothing.
            if (title != null) {
                // The selected label is white on the first page's dark bar and black on the
                // others' white bar; unselected labels are gray. Selecting position 2, for
                // example, gives gray, gray, black.
                if (i == tab.position) {
                    if (i == 0) title.setTextColor(Color.WHITE)
                    else title.setTextColor(Color.BLACK)
                } else title.setTextColor(Color.GRAY)
            }
        }
    }

    /**
     * Returning true consumes every touch on the pager, so it cannot be swiped.
     */
    private object TouchBlocker : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true // 拦截所有触摸事件
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(AppR.layout.main_activity_home)
        //设置viewPager
        val fragments: List<Fragment> = this.createFragments()
        findViewById<NoScrollViewPager>(R.id.x).adapter = DramaPagerAdapter(
            fragments, supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT
        )
        // Keeps all three pages alive off screen, so switching tabs does not destroy them.
        findViewById<NoScrollViewPager>(R.id.x).offscreenPageLimit = fragments.size

        // 禁止滑动
         findViewById<NoScrollViewPager>(R.id.x).setOnTouchListener(TouchBlocker)
        /**
         * 设置TabLayout的切换事件
         */
        findViewById<TabLayout>(R.id.n).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselect and select both restyle every tab; only select also switches the bar background.
            override fun onTabReselected(tab: TabLayout.Tab) {
                updateTabStyles(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabStyles(tab)
                // 动态修改 TabLayout 背景颜色
                if (tab.position == 0) {
                    findViewById<TabLayout>(R.id.n).setBackgroundColor(Color.parseColor("#de000000"))
                } else {
                    findViewById<TabLayout>(R.id.n).setBackgroundColor(Color.parseColor("#ffffff"))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })

        // 将TabLayout与ViewPager关联
        findViewById<TabLayout>(R.id.n)
            .setupWithViewPager(findViewById<NoScrollViewPager>(R.id.x))

        // 添加选项卡
        findViewById<TabLayout>(R.id.n).removeAllTabs()
        // removeAllTabs dropped the tabs setupWithViewPager built; one new tab per title is added
        // back, the first add selecting tab 0 and firing onTabSelected while no custom view exists
        // yet.
        for (title in tabTitles) {
            val tab: TabLayout.Tab = findViewById<TabLayout>(R.id.n).newTab()
            findViewById<TabLayout>(R.id.n).addTab(tab)
        }
        // 设置选项卡样式
        setupTabs()
        // 状态栏透明
        applyTransparentStatusBar()
    }

    /**
     * 清空实例状态
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing the bundle after super has written it discards the saved fragment state, so a
        // recreated activity starts with fresh fragments from createFragments.
        outState.clear()
    }

    fun selectPage(index: Int) {
        // Moves with smooth scrolling; this works although touches are blocked, since TouchBlocker
        // only intercepts touch events.
        findViewById<NoScrollViewPager>(R.id.x).setCurrentItem(index, true)
    }
}
