/*
 * Shows a list of DPDrama items as cards with a rounded cover image, a generated status line,
 * title and type, and passes a clicked item to the DramaListener. Assigning dramas replaces the
 * list and redraws every row. The context captured when a holder is created is the one that
 * binding later uses.
 */
package com.dalralor.mvio.drama

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.mikangs.quxiangju.R
import com.dalralor.mvio.callback.DramaListener
import com.dalralor.mvio.image.RoundedCornersTransformation
import kotlinx.android.synthetic.main.adapter_drama_recomment_item_h.view.*

/**
 * 推荐短剧网格的适配器
 */
class RecommendDramaAdapter(val callback: DramaListener) :
    RecyclerView.Adapter<RecommendDramaAdapter.RecommendViewHolder>() {

    // Stays null until the first onCreateViewHolder call, which binding depends on because it
    // dereferences it with !!.
    var context: Context? = null
        private set

    var dramas: List<DPDrama>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // A full refresh with no diffing, so every visible row rebinds. A null list shows no
            // rows, because getItemCount then returns 0.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return if (dramas != null) dramas!!.size else 0
    }

    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
        with(context!!) {

            val list = dramas!!

            Glide.with(this).load(list[position].coverImage).transform(
                RoundedCornersTransformation(
                    this,
                    5
                )
            ).into(holder.itemView.bg)

            // Computed again on every bind rather than stored with the item.
            holder.itemView.tvStatus.text =
                RandomDecimal.randomDecimal() + "万人再追"

            holder.itemView.tvTitle.text = list[position].title

            holder.itemView.tvContent.text = list[position].type

            // 点击时读取当前的数据列表
            holder.itemView.setOnClickListener {
                callback.onDrama(dramas!![position])
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
        context = parent.context
        val layout =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_drama_recomment_item_h, parent, false)
        return RecommendViewHolder(layout)
    }

    inner class RecommendViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {

    }

}
