/*
 * Shows one category's dramas in a pull-to-refresh list that grows by pages of 20, and opens the
 * detail screen on tap. onCreateView finds the refresh layout and the RecyclerView. onViewCreated
 * reads the category from the arguments, builds the adapter and loads page 1, and its listeners
 * set page before each loadDramas. loadDramas uses page twice: to build the request, and, when the
 * answer arrives, to choose between replacing and extending dramas.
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
import com.dalralor.mvio.drama.DramaTypeListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class DramaListItemFragment : Fragment(), DramaListener {
    private var recyclerView: RecyclerView? = null
    private var category: String? = null
    /**
     * Page numbers start at 1, and a value of 1 means the next answer replaces the list instead of
     * appending to it.
     */
    var page :Int=1
    var refreshLayout:SmartRefreshLayout?=null
        private set
    /**
     * Holds every page loaded so far; the whole list is handed to the adapter after each answer.
     */
    val dramas: MutableList<DPDrama> = ArrayList()
    lateinit var mAdapter: DramaTypeListAdapter

    fun loadDramas() {
        DPSdk.factory().requestDramaByCategory(category, page, 20, object : IDPWidgetFactory.DramaCallback {


            override fun onSuccess(list: MutableList<DPDrama>?, map: MutableMap<String, Any>?) {
                Log.d("DramaListItemFragment", "request success, drama size = ${list?.size}")
                list?.forEach { item ->
                    Log.d("DramaListItemFragment", "drama category: $item")

                }
                // page is read when the answer arrives, not when it was asked for, so the branch
                // follows the latest value the listeners set.
                if (page==1){
                    dramas.clear()
                    list?.let {
                        dramas.addAll(it)
                        mAdapter.setDramas(dramas)
                    }
                }else{
                    list?.let {
                        dramas.addAll(it)
                        mAdapter.setDramas(dramas)
                    }
                }
                // Both indicators are stopped, whichever gesture started the request.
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
     * Builds a new fragment rather than setting up this one; the "catatype" key must match the one
     * read in onViewCreated.
     */
    fun newInstance(type: String): DramaListItemFragment {
        val fragment = DramaListItemFragment()
        val bundle = Bundle()
        bundle.putString("catatype", type)
        fragment.setArguments(bundle)
        return fragment
    }

    override fun onDrama(item: DPDrama) {
        val intent = Intent(activity,DramaDetailActivity::class.java)
        // The drama goes to DramaDetailActivity through setDrama, not through the intent extras.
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
        // A fragment made without newInstance has no arguments, so category stays null and is
        // passed to the request as it is.
        category = arguments?.getString("catatype")
        mAdapter = DramaTypeListAdapter(this)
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
            page=1
            loadDramas()
        }

        refreshLayout!!.setOnLoadMoreListener {
            // For example, with pages 1 and 2 shown, this asks for page 3; if that fails, page
            // returns to 2, so the next load-more asks for 3 again.
            page++
            loadDramas()
        }
    }
}
