/*
 * Same pattern as the collect item layout, with bg instead of ivCover. Both packages declare
 * tvStatus, tvTitle and tvContent on View, so the import decides which layout's ids are used.
 */
package kotlinx.android.synthetic.main.adapter_drama_recomment_item_h.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mikangs.quxiangju.R

// The views of layout adapter_drama_recomment_item_h by id, as the Android Extensions plugin gave them
// (written by hand: no plugin serves Kotlin 2).
val View.bg: ImageView get() = findViewById(R.id.bg)
val View.tvStatus: TextView get() = findViewById(R.id.tvStatus)
val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val View.tvContent: TextView get() = findViewById(R.id.tvContent)
