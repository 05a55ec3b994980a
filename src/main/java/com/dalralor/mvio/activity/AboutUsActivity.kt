/*
 * Shows an about screen whose back button closes it and whose two text links each open
 * BrowserActivity on a page named by a string resource. Each link passes its page through the
 * "web_title" and "web_url" extras, which BrowserActivity reads under the same keys, so both sides
 * must change together. The transparent status bar is applied after setContentView.
 */
package com.dalralor.mvio.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mikangs.quxiangju.R as AppR
import com.dalralor.mvio.R

/**
 * 关于我们页面
 */
class AboutUsActivity : AppCompatActivity() {

    /**
     * 设置状态栏透明
     */
    private fun applyTransparentStatusBar() {
        val w = window
        // Drops the translucent-status flag and lets the window draw its own bar background, which
        // the transparent color set below needs in order to take effect; layout-fullscreen lets
        // content run under the bar and light-status-bar gives dark icons.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = w.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w.statusBarColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_about_us)
        applyTransparentStatusBar()

        findViewById<ImageView>(R.id.b).setOnClickListener { finish() }

        findViewById<TextView>(R.id.s).setOnClickListener {
            val intent = Intent(this@AboutUsActivity, BrowserActivity::class.java)
            intent.putExtra("web_title", "隐私条款")
            intent.putExtra("web_url", getString(AppR.string.url_policy))
            startActivity(intent)
        }

        findViewById<TextView>(R.id.v).setOnClickListener {
            val intent = Intent(this@AboutUsActivity, BrowserActivity::class.java)
            intent.putExtra("web_title", "用户协议")
            intent.putExtra("web_url", getString(AppR.string.user_policy))
            startActivity(intent)
        }
    }
}
