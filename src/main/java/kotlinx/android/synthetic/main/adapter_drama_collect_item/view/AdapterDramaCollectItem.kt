/*
 * Each property calls findViewById on the receiver at every access and caches nothing, so a row
 * that reads a view often should keep it in a local variable.
 */
package kotlinx.android.synthetic.main.adapter_drama_collect_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mikangs.quxiangju.R

// The views of layout adapter_drama_collect_item by id, as the Android Extensions plugin gave them
// (written by hand: no plugin serves Kotlin 2).
val View.ivCover: ImageView get() = findViewById(R.id.ivCover)
val View.tvStatus: TextView get() = findViewById(R.id.tvStatus)
val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val View.tvContent: TextView get() = findViewById(R.id.tvContent)
