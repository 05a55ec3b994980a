/*
 * Shows a list of DPDrama entries as rows with a rounded cover, an episode-status line, the title
 * and the episode the viewer reached, and hands a tapped row's drama to the DramaListener.
 * setDramas swaps in the whole list and redraws every row. onCreateViewHolder captures the
 * parent's context, and onBindViewHolder reuses it for Glide, so binding depends on a holder
 * having been created first.
 */
package com.dalralor.mvio.drama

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
import kotlinx.android.synthetic.main.adapter_drama_collect_item.view.*

class DramaCollectAdapter(val callback: DramaListener) :
    RecyclerView.Adapter<DramaCollectAdapter.DramaCollectViewHolder>() {
    // Null until setDramas runs; getItemCount then reports 0, so onBindViewHolder is not called
    // while the list is null.
    var dramas: MutableList<DPDrama>? = null
        private set

    var context: Context? = null
        private set

    override fun onBindViewHolder(holder: DramaCollectViewHolder, position: Int) {
        Glide.with(context!!).load(dramas!![position].coverImage)
            .transform(RoundedCornersTransformation(context, 5))
            .into(holder.itemView.ivCover)
        // A status of 0 shows the completed label; any other value shows the updated-to label
        // built from total, so total 24 yields that label with 24 in it.
        if (dramas!![position].status == 0) {
            holder.itemView.tvStatus.text = "已完结"
        } else {
            holder.itemView.tvStatus.text = "更新至" + dramas!![position].total + "集"
        }
        holder.itemView.tvTitle.text = dramas!![position].title
        holder.itemView.tvContent.text = "观看至" + dramas!![position].index + "集"
        // A tap anywhere on the row passes the drama at this position to callback.onDrama.
        holder.itemView.setOnClickListener {
            callback.onDrama(
                dramas!![position]
            )
        }

    }

    override fun getItemCount(): Int {
        return dramas?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DramaCollectViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_drama_collect_item, parent, false)
        return DramaCollectViewHolder(view)
    }

    // Stores the given reference without copying it and redraws every row; passing null empties
    // the list.
    fun setDramas(data: MutableList<DPDrama>?) {
        dramas = data
        notifyDataSetChanged()
    }

    inner class DramaCollectViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview)

}
