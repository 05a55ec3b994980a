/*
 * Feeds the home drama list: positions 1 and 3 hold nested 3-column grids, and every other
 * position is one drama row. getItemViewType, onCreateViewHolder and onBindViewHolder share this
 * position scheme, and onBindViewHolder maps the remaining positions back onto dramas. Drama rows
 * read CollectStore to show the follow state, toggle it on tap and send row taps to DramaListener,
 * while setSections supplies the two grids' lists.
 */
package com.dalralor.mvio.drama

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.mikangs.quxiangju.R
import com.dalralor.mvio.callback.DramaListener
import com.dalralor.mvio.image.RoundedCornersTransformation
import com.dalralor.mvio.drama.player.CollectStore
import com.pandora.common.env.Env

/**
 * 短剧列表的适配器
 */
class RecommendListAdapter(val callback: DramaListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder. Both the drama rows and the grid decoration
     * read it.
     */
    var context: Context? = null
        private set

    /**
     * Assigning this alone redraws the list but leaves both section lists as they were.
     */
    @SuppressLint("NotifyDataSetChanged")
    var dramas: List<DPDrama> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // 第二项、第四项各自独立的数据源
    private var firstSectionDramas: List<DPDrama> = mutableListOf()
    private var secondSectionDramas: List<DPDrama> = mutableListOf()

    override fun getItemCount(): Int {
        // Logs the drama count on every call, and RecyclerView calls this often.
        Log.d("DramaListItemAdapter", dramas.size.toString())

        return if (dramas.isNotEmpty()) {
            // Two recommendation rows are added on top of the drama rows, so 5 dramas give 7
            // items; one drama gives 2, as the second section row comes after drama two. With no
            // dramas the section rows are hidden too.
            dramas.size + minOf(dramas.size, 2)
        } else 0
    }

    /**
     * @description : 设置RecyclerView的数据
     */
    fun setSections(
        allDramas: List<DPDrama>,
        firstSection: List<DPDrama>,
        secondSection: List<DPDrama>
    ) {
        // The dramas setter already notifies, but the sections change after it, so the final
        // notify below is the one that reflects all three lists.
        dramas = allDramas
        firstSectionDramas = firstSection
        secondSectionDramas = secondSection
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForColorStateLists")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var index = position

        when (index) {
            // Recommendation rows bind from the section lists, never from dramas, so they never
            // index into it.
            1, 3 -> {
                // Passes the raw list position, which handleRecommendRow uses to choose the
                // section.
                handleRecommendRow(holder as RecommendRowViewHolder, position)
            }

            else -> { // 普通列表项（其他位置）
                // 获取实际数据序号（去除两个推荐行后的真实序号）
                index = if (index == 0) index else if (index == 2) index - 1 else index - 2
                // Position 0 maps to dramas[0], 2 to dramas[1], and 4 onward to the position minus
                // 2, so position 6 shows dramas[4]. The item count keeps these indexes in range.
                val thisDrama = dramas[index]
                handleDramaItem(holder as DramaItemViewHolder, position, thisDrama)
            }
        }
    }

    /**
     * @description : 第一种条目处理
     */
    @SuppressLint("UseCompatLoadingForColorStateLists")
    private fun handleRecommendRow(holder: RecommendRowViewHolder, position: Int) {
        // Assigning a list makes the nested grid redraw, so a recycled row just takes the other
        // section's list.
        val adapter = holder.recommendAdapter
        when (position) {
            1 -> adapter.dramas = firstSectionDramas
            3 -> adapter.dramas = secondSectionDramas
        }

    }

    /**
     * 第二种条目处理
     */
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged", "UseCompatLoadingForColorStateLists")
    private fun handleDramaItem(
        holder: DramaItemViewHolder,
        position: Int,
        dramaData: DPDrama
    ) {

        // context is set in onCreateViewHolder before any holder exists, so it is non-null here.
        with(context!!) {
            Glide.with(this).load(dramaData.coverImage).centerCrop()
                .transform(RoundedCornersTransformation(this, 8))
                .into(holder.itemView.findViewById<ImageView>(R.id.ivbg))

            // Title, type and description come straight from the drama, and a null value shows as
            // empty text.
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = dramaData.title //剧的名字
            // RandomDecimal gives a new figure on every bind, so the same drama shows a different
            // count after scrolling back.
            holder.itemView.findViewById<TextView>(R.id.tv_zhui).text =
                RandomDecimal.randomDecimal() + "万人再追"
            holder.itemView.findViewById<TextView>(R.id.tv_type).text = dramaData.type //剧的类型
            holder.itemView.findViewById<TextView>(R.id.tv_content).text = dramaData.desc //剧的简介


            // 判断是否已经追剧 开始
            val collects = CollectStore.getInstance().getList()
            // A drama counts as followed when any stored item has the same id. A null or empty
            // store means not followed.
            var isAdd = false // 默认没有收藏

            if (collects != null) {
                if (collects.isNotEmpty()) {
                    for (collect in collects) {
                        // Only the id is compared, so a stored copy whose other fields differ
                        // still counts as followed.
                        if (collect.id == dramaData.id) {
                            isAdd = true
                            break
                        }
                    }
                }
            }

            // Both branches set icon, text and color, because recycled rows carry the last
            // binding.
            if (isAdd) {
                // Once the drama is followed, the icon is hidden and the button shows only the
                // followed text.
                holder.itemView.findViewById<ImageView>(R.id.iv_zhui).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.btn_zhui).text = "已追"
                holder.itemView.findViewById<TextView>(R.id.btn_zhui).setTextColor(Color.GRAY)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_zhui).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.btn_zhui).text = "追"
                holder.itemView.findViewById<TextView>(R.id.btn_zhui).setTextColor(Color.parseColor("#555555"))
            }

            // 判断是否已经追剧 结束


            holder.itemView.findViewById<LinearLayout>(R.id.ll_zhui).setOnClickListener {
                // 判断是否已经追剧 开始
                val collects = CollectStore.getInstance().getList()
                // The store is read again at click time, so the toggle acts on its current state,
                // not on what was shown at bind.
                var isAdd = false // 默认没有收藏

                if (collects != null && collects.isNotEmpty()) {
                    for (collect in collects) {
                        if (collect.id == dramaData.id) {
                            isAdd = true
                            break
                        }
                    }
                } else {
                    CollectStore.getInstance().save(mutableListOf(dramaData))
                }

                if (isAdd) {
                    // The toast uses the application context from Env, not the row's context.
                    CollectStore.getInstance().remove(dramaData)
                    // 取消收藏
                    val toast = Toast.makeText(
                        Env.getApplicationContext(),
                        "已取消追剧",
                        Toast.LENGTH_SHORT
                    )
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                } else {
                    // 收藏
                    CollectStore.getInstance().add(dramaData)
                    val toast = Toast.makeText(
                        Env.getApplicationContext(),
                        "已成功添加至首页-在追",
                        Toast.LENGTH_SHORT
                    )
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }

                // Rebinds this row so the button text and icon follow the store. The position is
                // the one captured at bind.
                notifyItemChanged(position)
            }

            // The follow area handles its own taps, so only taps elsewhere on the row reach the
            // DramaListener.
            holder.itemView.setOnClickListener {
                callback.onDrama(dramaData)
            }
        }


    }

    /**
     * The view type alone picks the layout, and context is refreshed on every create.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return when (viewType) {
            // getItemViewType returns 1 only for positions 1 and 3.
            1 -> {
                // 第二项、第四项使用RecommendRowViewHolder
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_drama_list_item_1, parent, false)
                // Built once per created row, and its init wires the nested grid.
                RecommendRowViewHolder(view)
            }

            else -> {
                // 其他项为普通视图
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_drama_list_item, parent, false)
                // Every other view type uses the single-drama layout.
                DramaItemViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // onBindViewHolder casts holders using the same positions 1 and 3, so this mapping and
            // those cases must stay in step.
            1, 3 -> 1
            else -> 2
        }
    }

    // 普通短剧项的ViewHolder
    inner class DramaItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // 第二项、第四项的ViewHolder
    inner class RecommendRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each recommendation row owns its own nested adapter, using the same click callback as
         * the outer list.
         */
        val recommendAdapter = RecommendDramaAdapter(callback)

        /**
         * Sets up the nested grid once per holder, so a recycled recommendation row keeps its
         * decoration and manager and only swaps its list.
         */
        init {

            // Expects a RecyclerView with id recycler_view in adapter_drama_list_item_1.
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
            // Three columns, and the decoration's column math uses the same count.
            val spanCount = 3      // 三列布局
            val gridSpace = 20
            val itemDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // 设置上下间距（所有项）
                    outRect.top = 0
                    // gridSpace is in raw pixels, unlike the side spacing, which is read from a
                    // dimension.
                    outRect.bottom = gridSpace

                    // Uses the layout position, so spacing follows where a cell sits.
                    val position = parent.getChildLayoutPosition(view)
                    // Column within the 3-wide grid. Example: position 4 is column 1 and gets
                    // spacing on both sides.
                    val column = position % spanCount

                    // The outer context was assigned in onCreateViewHolder before this holder was
                    // built.
                    with(context!!) {
                        // Column 0 gets only right spacing, column 2 only left spacing, and the
                        // middle column both, each size_4 wide. With 3 columns, the outer edges
                        // stay flush.
                        when (column) {
                            0 -> {  // 第一列（最左）
                                // getDimension returns a float that toInt truncates (e.g. 10.5
                                // becomes 10), and it is read again on every offset query.
                                outRect.right = this.resources.getDimension(R.dimen.size_4).toInt()
                            }

                            1 -> {  // 中间列
                                outRect.left = this.resources.getDimension(R.dimen.size_4).toInt()
                                outRect.right = this.resources.getDimension(R.dimen.size_4).toInt()
                            }

                            else -> { // 第三列（最右）
                                outRect.left = this.resources.getDimension(R.dimen.size_4).toInt()
                            }
                        }
                    }

                }
            }
            // context here is the outer adapter's field, already set by onCreateViewHolder.
            val gridLayoutManager = GridLayoutManager(context, spanCount)

            // 1. 应用 ItemDecoration
            recyclerView.addItemDecoration(itemDecoration)

            // 2. 优化 RecyclerView 性能（可选）
            recyclerView.setHasFixedSize(true)
            // With no item animator, swapping a section list redraws with no change animations.
            recyclerView.itemAnimator = null

            // 3. 设置 LayoutManager 和适配器
            recyclerView.layoutManager = gridLayoutManager
            // The adapter is attached last, after the decoration and the manager are in place.
            recyclerView.adapter = recommendAdapter

        }


    }
}
