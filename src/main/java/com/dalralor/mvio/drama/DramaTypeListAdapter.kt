/*
 * Shows a list of DPDrama entries with a cover, title, follower label, the drama's type and its
 * description, plus a follow toggle backed by the CollectStore singleton. It differs from the
 * plain list adapter only in showing type where that one shows the watched episode. Each bind
 * scans CollectStore for a matching id to style the toggle. A tap on the toggle rescans, adds or
 * removes the drama, shows a centred toast and calls notifyItemChanged to redraw the row. Tapping
 * the rest of the row forwards the drama to DramaListener, and context captured in
 * onCreateViewHolder feeds Glide during binding.
 */
package com.dalralor.mvio.drama

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.mikangs.quxiangju.R
import com.dalralor.mvio.callback.DramaListener
import com.dalralor.mvio.drama.player.CollectStore
import com.dalralor.mvio.image.RoundedCornersTransformation
import com.pandora.common.env.Env

class DramaTypeListAdapter(val callback: DramaListener) :
    RecyclerView.Adapter<DramaTypeListAdapter.DramaTypeViewHolder>() {
    /**
     * Empty until setDramas runs, so getItemCount returns 0 and no bind happens before data
     * arrives.
     */
    var dramas: MutableList<DPDrama> = mutableListOf()
        private set

    var context: Context? = null
        private set

    /**
     * Keeps the caller's list object and redraws every row, since no per-item change is reported.
     */
    fun setDramas(data: MutableList<DPDrama>) {
        dramas = data
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        // Logs under the same tag as the plain list adapter, so log lines from the two adapters
        // share one tag.
        Log.d("DramaListItemAdapter", dramas.size.toString())
        return dramas.size
    }

    override fun onBindViewHolder(holder: DramaTypeViewHolder, position: Int) {
        // Relies on context set by onCreateViewHolder; the image is centre-cropped and then
        // rounded with a radius argument of 8.
        Glide.with(context!!).load(dramas[position].coverImage).centerCrop()
            .transform(RoundedCornersTransformation(context, 8))
            .into(holder.itemView.findViewById<ImageView>(R.id.ivbg))
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = dramas[position].title
        // The follower figure is whatever RandomDecimal.randomDecimal() returns with a fixed
        // suffix appended, not data carried by the drama.
        holder.itemView.findViewById<TextView>(R.id.tv_zhui).text = RandomDecimal.randomDecimal() + "万人再追"
        // This row slot shows the drama's type field here, where the plain list adapter puts the
        // watched-episode text.
        holder.itemView.findViewById<TextView>(R.id.tv_type).text = dramas[position].type
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = dramas[position].desc
        // Compares ids against every stored entry; a null or empty store means not followed.
        val mutableList: MutableList<DPDrama>? = CollectStore.getInstance().getList()
        var collect = false
//        挨个遍历追过的
        if (mutableList != null && mutableList.size != 0) {
            for (following in mutableList) {
                if (following.id == dramas[position].id) {
//                    说明已追
                    collect = true
                }
            }
        }
        // Every visual property is set in both branches so a recycled view cannot carry over
        // another row's follow look.
        if (collect) {
            holder.itemView.findViewById<ImageView>(R.id.iv_zhui).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.btn_zhui).text = "已追"
            holder.itemView.findViewById<TextView>(R.id.btn_zhui).setTextColor(Color.GRAY)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_zhui).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.btn_zhui).text = "追"
            holder.itemView.findViewById<TextView>(R.id.btn_zhui).setTextColor(Color.parseColor("#555555"))
        }
        // The store is scanned again when tapped because it may have changed through another row
        // or screen since binding.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_zhui).setOnClickListener {
            var collect = false
            val mutableList: MutableList<DPDrama>? = CollectStore.getInstance().getList()
            if (mutableList != null && mutableList.size != 0) {
                for (following in mutableList) {
                    if (following.id == dramas[position].id) {
//                    说明已追
                        collect = true
                    }
                }
            } else {
                CollectStore.getInstance().save(mutableListOf(dramas[position]))
            }
            if (!collect) {
//                没追过-->追
                CollectStore.getInstance().add(dramas[position])
                val toast = Toast.makeText(
                    Env.getApplicationContext(), "已成功添加至首页-在追", Toast.LENGTH_SHORT
                )
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            } else {
                // Removal is handed to CollectStore with this drama; the toast then reports that
                // following was cancelled.
                CollectStore.getInstance().remove(dramas[position])
                val toast = Toast.makeText(
                    Env.getApplicationContext(), "已取消追剧", Toast.LENGTH_SHORT
                )
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
            // Rebinding this single row rereads the store and flips the toggle's appearance.
            notifyItemChanged(position)
        }
        holder.itemView.setOnClickListener {
            callback.onDrama(
                dramas[position]
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DramaTypeViewHolder {
        // Saves the parent's context for Glide in later binds; the same item layout is inflated
        // for every viewType.
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_drama_list_item, parent, false)
        return DramaTypeViewHolder(view)
    }

    inner class DramaTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
