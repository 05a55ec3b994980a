/*
 * Lists the dramas returned by HistoryStore in a vertical RecyclerView and, through the
 * DramaListener callback, opens DramaDetailActivity for the one tapped. The list is read only in
 * onCreate, once the adapter has been attached to the RecyclerView.
 */
package com.dalralor.mvio.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.mikangs.quxiangju.R as AppR
import com.dalralor.mvio.R
import com.dalralor.mvio.callback.DramaListener
import com.dalralor.mvio.drama.DramaListAdapter
import com.dalralor.mvio.drama.player.HistoryStore

class DramaHistoryActivity : AppCompatActivity(), DramaListener {
    /**
     * Assigned in onCreate before loadHistory runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: DramaListAdapter

    /**
     * 加载历史列表
     */
    private fun loadHistory() {
        val list = HistoryStore.getInstance().getList()
        // A null list is skipped, so the adapter is given no dramas.
        if (list != null) adapter.setDramas(list)
    }

    /**
     * 设置状态栏透明
     */
    private fun applyTransparentStatusBar() {
        val w = window
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = w.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w.statusBarColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_drama_histoty)
        applyTransparentStatusBar()
        findViewById<ImageView>(R.id.b).setOnClickListener { finish() }
        adapter = DramaListAdapter(this)
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.l).apply {
            setHasFixedSize(true)
            itemAnimator = null
            layoutManager = manager
            // Inside apply, a bare adapter means the RecyclerView's own property, so the
            // activity's field is named through the qualified this.
            adapter = this@DramaHistoryActivity.adapter
        }
        loadHistory()
    }

    /**
     * Opens the tapped drama where it was left.
     */
    override fun onDrama(dpDrama: DPDrama) {
        // The drama reaches DramaDetailActivity through its static setDrama rather than an intent
        // extra, so it has to be set before startActivity.
        DramaDetailActivity.setDrama(dpDrama)
        startActivity(Intent(this, DramaDetailActivity::class.java))
    }
}
