/*
 * Shows a consent dialog whose two buttons close it and report the choice to the listener, while
 * the two policy links start BrowserActivity with a title and a URL taken from string resources.
 */
package com.dalralor.mvio.core

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.mikangs.quxiangju.R
import com.dalralor.mvio.activity.BrowserActivity

/**
 * The privacy dialog of the first start: the user agrees or leaves; the policy links open in BrowserActivity.
 */
class PermissionDialog(context: Context, private val listener: PermissionListener) : Dialog(context) {
    interface PermissionListener {
        fun onAgree()
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        // Back presses and outside taps can't close it, so the user must pick one of the two
        // buttons.
        setCancelable(false)
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // Dismissing first means the dialog is already gone when the listener runs.
            dismiss()
            listener.onAgree()
        }
        findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dismiss()
            listener.onCancel()
        }
        findViewById<TextView>(R.id.tv_user_policy).setOnClickListener { openPolicy("用户协议", R.string.user_policy) }
        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener { openPolicy("隐私政策", R.string.url_policy) }
    }

    /**
     * The dialog stays open behind the page, so the user comes back to the same choice.
     */
    private fun openPolicy(title: String, url: Int) {
        val intent = Intent(context, BrowserActivity::class.java)
        intent.putExtra("web_title", title)
        intent.putExtra("web_url", context.getString(url))
        context.startActivity(intent)
    }
}
