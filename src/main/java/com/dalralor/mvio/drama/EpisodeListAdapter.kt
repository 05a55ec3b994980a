/*
 * Drives the episode grid from four values that updateData sets together: the drama, how many
 * leading positions are always open, a per-drama map of extra open episodes and the playing
 * episode. onBindViewHolder derives each row's state from them (locked, playing or plain), and
 * setCurrentIndex changes only the highlight. Taps report the 1-based episode back through the
 * callback.
 */
package com.dalralor.mvio.drama

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.mikangs.quxiangju.R
import com.dalralor.mvio.callback.EpisodeClickListener
import com.dalralor.mvio.image.RoundedCornersTransformation

/**
 * Episode list for one drama. Positions are 0-based, while the episode numbers shown and passed to
 * the callback are position + 1.
 */
class EpisodeListAdapter(val callback: EpisodeClickListener) :
    RecyclerView.Adapter<EpisodeListAdapter.EpisodeViewHolder>() {

    /**
     * Captured from the parent in onCreateViewHolder and reused for image loading.
     */
    var context: Context? = null
        private set

    private var drama: DPDrama? = null
    /**
     * Row count. It stays 0 until updateData receives a non-null drama.
     */
    private var totalCount = 0
    /**
     * Count of leading positions that are always open. With 0, only map entries are open.
     */
    private var unlockIndex = 0
    /**
     * 1-based episode. 0 highlights no row, because no position equals -1.
     */
    private var currentIndex = 0
    /**
     * Replaced as a whole by updateData and never merged.
     */
    private var unlockMap: Map<Long, List<Int>> = mutableMapOf()

    inner class EpisodeViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {}

    override fun getItemCount(): Int = totalCount


    /**
     * Binds nothing while no drama is set, so rows stay as inflated until updateData supplies one.
     */
    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        drama?.let { data ->
            val imageView = holder.itemView.findViewById<ImageView>(com.dalralor.mvio.R.id.ivCover)

            // Context is assigned in onCreateViewHolder, which always runs before a holder is
            // bound.
            Glide.with(context!!)
                .load(data.coverImage)
                .transform(RoundedCornersTransformation(context!!, 10))
                .into(imageView)

            // Every row shows the drama's single cover, and the label uses position + 1, so
            // position 0 shows episode 1.
            holder.itemView.findViewById<TextView>(com.dalralor.mvio.R.id.tvIndex).run {
                text = String.format("第%d集", position + 1)
            }
            // Extra unlocked episodes are keyed by drama id and hold 1-based numbers. A missing id
            // means no extra unlocks.
            val unLockedList = unlockMap[data.id] ?: emptyList()
            // contains scans the drama's list once for each bind.
            val isUnlock = unLockedList.contains(position + 1)



            // A row is locked only when it is at or past unlockIndex and not in the drama's list.
            // With unlockIndex 5, positions 0-4 are always open, and position 7 is open only if
            // the list holds 8.
            if (position >= unlockIndex && !isUnlock) {
                //未解锁
                holder.itemView.findViewById<TextView>(com.dalralor.mvio.R.id.tvPlay).run {
                    visibility = View.GONE
                }
                holder.itemView.findViewById<RelativeLayout>(com.dalralor.mvio.R.id.rlSuo).run {
                    visibility = View.VISIBLE
                }
                // Locked rows share the playing row's background, and only plain open rows use
                // solid_bg_black.
                holder.itemView.findViewById<LinearLayout>(com.dalralor.mvio.R.id.llItem)
                    .setBackgroundResource(R.drawable.solid_bg_black1)
            } else {
                //重置成其他选择颜色
                if (position == currentIndex - 1) {
                    //正在播放
                    holder.itemView.findViewById<TextView>(com.dalralor.mvio.R.id.tvPlay).run {
                        // currentIndex is 1-based, so episode 3 playing highlights position 2.
                        visibility = View.VISIBLE
                    }
                    holder.itemView.findViewById<RelativeLayout>(com.dalralor.mvio.R.id.rlSuo).run {
                        visibility = View.GONE
                    }
                    holder.itemView.findViewById<LinearLayout>(com.dalralor.mvio.R.id.llItem)
                        .setBackgroundResource(R.drawable.solid_bg_black1)
                } else {
                    // Every branch resets both views and the background, because a recycled row
                    // keeps the state of its previous binding.
                    holder.itemView.findViewById<TextView>(com.dalralor.mvio.R.id.tvPlay).run {
                        visibility = View.GONE
                    }
                    holder.itemView.findViewById<RelativeLayout>(com.dalralor.mvio.R.id.rlSuo).run {
                        visibility = View.GONE
                    }
                    holder.itemView.findViewById<LinearLayout>(com.dalralor.mvio.R.id.llItem)
                        .setBackgroundResource(R.drawable.solid_bg_black)
                }
            }

            // isUnlock reflects only the per-drama list, not unlockIndex.
            holder.itemView.setOnClickListener {
                // Locked rows get the listener too, so the host decides what a locked tap does.
                callback.onEpisodeClick(position + 1, isUnlock)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        // Refreshed on every create from the RecyclerView's context.
        context = parent.context
        val itemview =
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_drama_types_item, parent, false
            )
        return EpisodeViewHolder(itemview)
    }

    /**
     * index is the 1-based playing episode. A null drama leaves the previous totalCount in place.
     */
    fun updateData(data: DPDrama?, unlockIndex: Int, unlockIndexMap: Map<Long, List<Int>>, index: Int) {
        this.drama = data
        if (drama != null) {
            // total becomes the row count, so a drama with total 0 shows an empty grid.
            this.totalCount = drama!!.total
        }
        // It is compared with 0-based positions, so a value equal to total leaves every row open.
        this.unlockIndex = unlockIndex
        this.unlockMap = unlockIndexMap
        this.currentIndex = index
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row because both the old and the new highlighted rows change.
     */
    fun setCurrentIndex(index: Int) {
        this.currentIndex = index
        notifyDataSetChanged()
    }
}
