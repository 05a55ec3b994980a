/*
 * Checks the home feed tab. It must show the first catalogue drama's first episode and publish
 * what is playing through DramaInfoHolder. Its buttons must move to the next drama or open the
 * full series in DramaDetailActivity. Views are found by the text they display rather than by id.
 */
package com.dalralor.mvio

import android.widget.Button
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.drama.player.DramaInfoHolder
import com.dalralor.mvio.fragment.DramaTabFragment
import com.dalralor.mvio.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    @Before
    fun setUp() = freshProcess()

    /**
     * Collects the text of every TextView under v, depth-first; a Button is also a TextView, so
     * both branches give the same result.
     */
    private fun texts(v: View): List<String> = when (v) {
        is Button -> listOf(v.text.toString())
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun feedPlaysCatalogueDramasAndRecordsWhatIsPlaying() {
        val home = startHome()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<DramaTabFragment>().single()
        val feed = tab.requireView().findViewById<ViewGroup>(R.id.fl_container)
        // The holder keeps the drama id as a Long and the episode index as a String, as the
        // assertions below compare them.
        assertTrue(texts(feed).contains("霓虹之下 第1集"))
        val holder = DramaInfoHolder.getInstance()
        assertEquals("霓虹之下", holder.titleLiveData.value)
        assertEquals(7001L, holder.dramaIdLiveData.value)
        assertEquals("1", holder.indexLiveData.value)

        // Walks the view tree level by level until a level has no children, then takes the first
        // Button with exactly that text; if there is none, first throws.
        fun button(text: String) = generateSequence(listOf<View>(feed)) { l -> l.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<Button>().first { it.text == text }
        // The next drama is catalogue entry 7002, and both the holder's title and the feed's
        // episode label follow it.
        button("下一部").performClick()
        assertEquals("长安小厨娘", holder.titleLiveData.value)
        assertTrue(texts(feed).contains("长安小厨娘 第1集"))

        // The full-series button passes the playing drama and from = 1 to the detail screen.
        button("看全集").performClick()
        assertEquals(DramaDetailActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals(7002L, DramaDetailActivity.drama!!.id)
        assertEquals(1, DramaDetailActivity.from)
    }
}
