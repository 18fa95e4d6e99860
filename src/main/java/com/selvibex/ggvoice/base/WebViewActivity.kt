/*
 * Loads one url in a WebView and reflects its progress and title in the screen's own bar. initAll
 * must run before setListener and processLogic, since both use the lateinit views it assigns.
 * fixedTitle is shared between initAll and the title callback, which only writes the bar while it
 * is empty.
 */
package com.selvibex.ggvoice.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.selvibex.ggvoice.R

/**
 * Shows a web page: agreements, rules, H5 payment pages. Started with the extras "url" and "title";
 * with no title the page's own title is shown. Links to other apps (e.g. a payment app) are handed
 * to them; Back goes back through the page history first.
 */
class WebViewActivity : BaseActivity2() {

    private lateinit var webView: WebView
    private lateinit var tvTitle: TextView
    private lateinit var pbWeb: ProgressBar
    /**
     * Empty means no title was passed, which lets onReceivedTitle show the page's own title.
     */
    private var fixedTitle: String = ""

    override fun getLayoutRes(): Int = R.layout.activity_webview

    @SuppressLint("SetJavaScriptEnabled")
    override fun initAll() {
        webView = findViewById(R.id.web_view)
        tvTitle = findViewById(R.id.tv_title)
        pbWeb = findViewById(R.id.pb_web)
        // Both a missing extra and an explicit null become "", so start(context, url, null) and
        // start(context, url, "") act alike.
        fixedTitle = intent.getStringExtra("title") ?: ""
        tvTitle.text = fixedTitle
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A wide viewport with overview mode scales a page made for a wider screen to fit the
        // view's width.
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true stops the WebView loading the link itself; openOutside returns
                // true only for schemes other than http and https, and false when there is no
                // scheme.
                return openOutside(request.url)
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                pbWeb.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                pbWeb.visibility = View.GONE
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100.
                pbWeb.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                super.onReceivedTitle(view, pageTitle)
                // A passed title always wins; an empty or null page title leaves the bar
                // unchanged.
                if (fixedTitle.isEmpty() && !pageTitle.isNullOrEmpty()) {
                    tvTitle.text = pageTitle
                }
            }
        }
    }

    override fun processLogic() {
        val url = intent.getStringExtra("url")
        // Without a url there is nothing to show, so the screen closes at once.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        webView.loadUrl(url)
    }

    /**
     * http(s) stays in the page; any other scheme goes to the app that handles it, if there is one.
     */
    private fun openOutside(uri: Uri): Boolean {
        val scheme = uri.scheme ?: return false
        if (scheme == "http" || scheme == "https") {
            return false
        }
        // A scheme with no app to handle it throws ActivityNotFoundException; it is caught and the
        // link is still reported handled, so the page stays where it was.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView.stopLoading()
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Opens url with the given title (null or "" shows the page's own title).
         */
        @JvmStatic
        fun start(context: Context, url: String?, title: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK or Android throws.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
