/*
 * Lists followed dramas vertically and reloads them from CollectStore on resume and whenever a
 * ViewPager makes the page visible, so follows changed elsewhere show up, while a tap hands the
 * drama to DramaDetailActivity and starts it.
 */
package com.dalralor.mvio.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.mikangs.quxiangju.R
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.callback.DramaListener
import com.dalralor.mvio.drama.DramaCollectAdapter
import com.dalralor.mvio.drama.player.CollectStore

/**
 * 在追: the followed dramas from CollectStore, re-read whenever the page comes into view; a tap opens one.
 */
class FollowingFragment : Fragment(), DramaListener {
    /**
     * Uses the fragment as its DramaListener, so taps land in onDrama.
     */
    private val adapter = DramaCollectAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_following, container, false)
        root.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@FollowingFragment.adapter
        }
        return root
    }

    private fun loadFollowing() {
        adapter.setDramas(CollectStore.getInstance().getList())
    }

    override fun onResume() {
        super.onResume()
        loadFollowing()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view check skips hints that arrive before onCreateView.
        if (isVisibleToUser && view != null) loadFollowing()
    }

    override fun onDrama(drama: DPDrama) {
        // The drama must be set before the start, because the activity reads it in onCreate.
        DramaDetailActivity.setDrama(drama)
        startActivity(Intent(activity, DramaDetailActivity::class.java))
    }
}
