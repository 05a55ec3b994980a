/*
 * Shows the recommended dramas as a main list plus two sections, with pull-to-refresh and
 * load-more in pages of 20, and opens the detail screen on tap. The lifecycle and paging follow
 * the same order as the category list. The views are found in onCreateView, the adapter is built
 * and page 1 loaded in onViewCreated, and the listeners set page before each loadDramas. Page 1 is
 * split by position between the main list and the sections through setSections, while later pages
 * only grow the main list.
 */
package com.dalralor.mvio.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.mikangs.quxiangju.R
import com.dalralor.mvio.activity.DramaDetailActivity
import com.dalralor.mvio.callback.DramaListener
import com.dalralor.mvio.drama.RecommendListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class RecommendListFragment : Fragment(), DramaListener {
    private var recyclerView: RecyclerView? = null
    var page :Int=1
    var refreshLayout:SmartRefreshLayout?=null
        private set
    /**
     * Holds only the main list; the two section slices are passed to the adapter and not kept
     * here.
     */
    val dramas: MutableList<DPDrama> = ArrayList()
    lateinit var mAdapter: RecommendListAdapter

    fun loadDramas() {
        DPSdk.factory().requestAllDramaByRecommend(page, 20, object : IDPWidgetFactory.DramaCallback {


            override fun onSuccess(list: MutableList<DPDrama>?, map: MutableMap<String, Any>?) {
                Log.d("DramaListItemFragment", "request success, drama size = ${list?.size}")
                list?.forEach { item ->
                    Log.d("DramaListItemFragment", "drama category: $item")

                }
                // As with the category list, page is read when the answer arrives, so the branch
                // follows the latest value the listeners set.
                if (page==1){
                    dramas.clear()
                    // First page: items 0, 7 and 14+ form the main list, 1..6 and 8..13 fill the two sections
                    list?.let {
                        // With 20 items, the main list gets items 0, 7 and 14..19 (8 items), and
                        // each section gets 6; a shorter page fills what it has.
                        it.getOrNull(0)?.let(dramas::add)
                        it.getOrNull(7)?.let(dramas::add)
                        // With only 10 items, the main list gets items 0 and 7, the first section
                        // gets 1..6, the second gets 8 and 9, and this line adds nothing. With 5
                        // items, the main list gets item 0 and the second section is empty.
                        dramas.addAll(it.drop(14))

                        mAdapter.setSections(dramas,it.take(7).drop(1),it.take(14).drop(8))
                    }

                }else{
                    list?.let {
                        dramas.addAll(it)
                        // Later pages are appended whole to the main list, and the sections set on
                        // page 1 stay as they were.
                        mAdapter.dramas = dramas
                    }
                }
                refreshLayout!!.finishRefresh()
                refreshLayout!!.finishLoadMore()


            }

            override fun onError(code: Int, msg: String?) {
                refreshLayout!!.finishRefresh()
                refreshLayout!!.finishLoadMore()
                // A failed next page is asked for again by the next load-more.
                if (page > 1) page--

                Toast.makeText(activity, "按分类查询短剧失败", Toast.LENGTH_SHORT)
                    .show()
                Log.d("DramaListItemFragment", "drama category: request failed, code = $code, msg = $msg")
            }

        })

    }

    /**
     * The tapped drama is handed over by the setDrama call before the activity starts; the intent
     * itself carries no extras.
     */
    override fun onDrama(item: DPDrama) {
        val intent = Intent(activity,DramaDetailActivity::class.java)
        DramaDetailActivity.setDrama(item)
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view =
            LayoutInflater.from(context).inflate(com.mikangs.quxiangju.R.layout.fragment_drama_list_item, null, false)
        refreshLayout=view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(com.mikangs.quxiangju.R.id.recycler_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mAdapter = RecommendListAdapter(this)
        var linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.itemAnimator = null

        recyclerView!!.layoutManager = linearLayoutManager
        recyclerView!!.adapter=mAdapter
        // A new view (the pager drops it two tabs away) has a new adapter: it starts again from
        // page 1.
        page=1
        loadDramas()


        refreshLayout!!.setOnRefreshListener {
            // Resetting to page 1 makes the next answer rebuild the main list and both sections.
            page=1
            loadDramas()
        }

        refreshLayout!!.setOnLoadMoreListener {
            page++
            loadDramas()
        }
    }
}
