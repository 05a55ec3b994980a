/*
 * Wraps one WebView, and its constructor installs both clients at once, so the bar and the
 * listener are wired before any load call.
 */
package com.dalralor.mvio.core

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * Loads a page or an HTML text into the WebView, keeping links inside it and showing progress in the bar.
 */
class WebViewController(
    private val webView: WebView,
    private val listener: LoadingListener,
    private val progressBar: ProgressBar,
) {
    interface LoadingListener {
        fun setLoading(show: Boolean)
    }

    init {
        @SuppressLint("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Each page start shows the bar and sends true, and the matching finish hides it and
            // sends false.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
                listener.setLoading(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar.visibility = View.GONE
                listener.setLoading(false)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // newProgress runs from 0 to 100, which matches the bar's default maximum.
                progressBar.progress = newProgress
            }
        }
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    fun loadHtml(html: String) {
        // With no base URL, relative links in the HTML have nothing to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }
}
