/*
 * Shows a titled page inside a WebView, taking the title and the page from the "web_title" and
 * "web_url" intent extras. A WebViewController is built on the WebView, this activity as its
 * loading listener and the progress bar, then told either to load a URL or to render the extra as
 * HTML.
 */
package com.dalralor.mvio.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mikangs.quxiangju.R as AppR
import com.dalralor.mvio.R
import com.dalralor.mvio.core.WebViewController

/**
 * 通用浏览器页面
 */
class BrowserActivity : AppCompatActivity(), WebViewController.LoadingListener {

    private fun applyTransparentStatusBar() {
        val w = window
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = w.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w.statusBarColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_browser)
        applyTransparentStatusBar()

        findViewById<ImageView>(R.id.b).setOnClickListener { finish() }

        val title = findViewById<TextView>(R.id.u)
        title.text = intent.getStringExtra("web_title")

        val url = intent.getStringExtra("web_url")
        val webViewController = WebViewController(
            findViewById<WebView>(R.id.y), this, findViewById<ProgressBar>(R.id.k)
        )
        if (url!!.startsWith("http")) webViewController.loadUrl(url) else  webViewController.loadHtml(url)
    }

    override fun setLoading(show: Boolean) {

    }
}
