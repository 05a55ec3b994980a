/*
 * A Robolectric test that opens the drama detail screen with a drama from the recommend request.
 * It checks the watch history and the episode list's play marker before and after a row click.
 */
package com.dalralor.mvio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.bytedance.sdk.dp.DPDrama
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.drama.player.HistoryStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DramaDetailTest {
    @Before
    fun setUp() = freshProcess()

    /**
     * Takes the third result, so the request must return at least three. On an error drama stays
     * null and the !! fails the test.
     */
    private fun catalogueDrama(): DPDrama {
        idle()
        var drama: DPDrama? = null
        DPSdk.factory().requestAllDramaByRecommend(1, 3, object : IDPWidgetFactory.DramaCallback {
            override fun onSuccess(list: MutableList<DPDrama>?, map: MutableMap<String, Any>?) { drama = list!![2] }
            override fun onError(code: Int, msg: String?) {}
        })
        idle()
        return drama!!
    }

    @Test
    fun playsFromTheGivenEpisodeAndRecordsHistory() {
        // Rows count from 0 and episodes from 1, so index 3 is row 2, and clicking row 4 moves to
        // episode 5.
        val drama = catalogueDrama().apply { index = 3 }
        DramaDetailActivity.setDrama(drama)
        val detail = Robolectric.buildActivity(DramaDetailActivity::class.java).setup().get()
        idle()
        // The history must hold a single entry for this drama, and the click replaces that entry
        // rather than adding another.
        assertEquals(listOf(drama.id to 3), HistoryStore.getInstance().getList()!!.map { it.id to it.index })
        val episodes = detail.findViewById<RecyclerView>(R.id.l)
        assertEquals(drama.total, episodes.adapter!!.itemCount)
        assertEquals(View.VISIBLE, episodes.row(2).findViewById<View>(R.id.tvPlay).visibility)

        episodes.row(4).performClick()
        idle()
        assertEquals(listOf(drama.id to 5), HistoryStore.getInstance().getList()!!.map { it.id to it.index })
        assertEquals(View.VISIBLE, episodes.row(4).findViewById<View>(R.id.tvPlay).visibility)
        assertEquals(View.GONE, episodes.row(2).findViewById<View>(R.id.tvPlay).visibility)
    }
}
