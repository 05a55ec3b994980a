/*
 * Runs one drama in the SDK player and keeps a 5-column episode grid in step with it, both built
 * in onCreate from the drama stored on the companion. The SDK reports each played episode to
 * playListener, which updates the history, collect and info stores and moves the grid's highlight.
 * Taps on the grid come back through onEpisodeClick and move the player.
 */
package com.dalralor.mvio.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.mikangs.quxiangju.R as AppR
import com.dalralor.mvio.R
import com.dalralor.mvio.callback.EpisodeClickListener
import com.dalralor.mvio.drama.EpisodeListAdapter
import com.dalralor.mvio.drama.player.CollectStore
import com.dalralor.mvio.drama.player.DramaInfoHolder
import com.dalralor.mvio.drama.player.HistoryStore
import com.dalralor.mvio.fragment.DramaAdListener

/**
 * Plays the drama handed over before the start (drama / setDrama / setCurrentDrama) from its episode
 * through the SDK's drama player, with the episode list below; each episode played goes into the history.
 */
class DramaDetailActivity : AppCompatActivity(), EpisodeClickListener {
    companion object {
        /**
         * Shared across instances and never cleared here, so each open reads whatever drama was
         * handed over last.
         */
        @JvmField
        var drama: DPDrama? = null

        /** 1 when opened from the feed. */
        @JvmField
        var from: Int = 0

        fun setDrama(d: DPDrama) {
            drama = d
        }

        fun setCurrentDrama(d: DPDrama) {
            drama = d
        }
    }

    private var widget: IDPWidget? = null
    /**
     * Built with the activity as its click callback, so grid taps land in onEpisodeClick.
     */
    private val episodes = EpisodeListAdapter(this)

    /**
     * Reads the companion drama at play time, not the one onCreate used. A report with no Int
     * under "index" is dropped; otherwise, e.g. index 4 is stored on the drama, sent to the stores
     * and highlights grid position 3.
     */
    private val playListener = object : IDPDramaListener() {
        override fun onDPVideoPlay(map: Map<String, Any>?) {
            val d = drama ?: return
            val index = map?.get("index") as? Int ?: return
            d.index = index
            HistoryStore.getInstance().add(d)
            CollectStore.getInstance().update(d)
            DramaInfoHolder.getInstance().updateFromMap(map.toMutableMap())
            episodes.setCurrentIndex(index)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_drama_detail)
        findViewById<ImageView>(R.id.b).setOnClickListener { finish() }
        val d = drama
        // With no drama there is nothing to play, so the activity closes right after its layout is
        // set.
        if (d == null) {
            finish()
            return
        }
        findViewById<TextView>(R.id.u).text = d.title
        // A stored index of 0 or below starts playback at episode 1.
        val start = d.index.coerceAtLeast(1)
        val config = DPDramaDetailConfig.obtain("common").freeSet(-1).lockSet(-1)
            .listener(playListener).adListener(DramaAdListener())
        widget = DPSdk.factory().createDramaDetail(
            DPWidgetDramaDetailParams.obtain().id(d.id).index(start).dramaDetailConfig(config)
        )
        // Attaches the player fragment synchronously; the widget was created just above, so the !!
        // holds.
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, widget!!.fragment)
            .commitNowAllowingStateLoss()
        // freeSet(-1): every episode is open, so unlockIndex is the episode count
        episodes.updateData(d, d.total, emptyMap(), start)
        findViewById<RecyclerView>(R.id.l).apply {
            layoutManager = GridLayoutManager(this@DramaDetailActivity, 5)
            adapter = episodes
        }
    }

    override fun onEpisodeClick(index: Int, unlocked: Boolean) {
        // The unlocked flag is ignored, and the player jumps to the 1-based episode either way.
        widget?.setCurrentDramaIndex(index)
    }
}
