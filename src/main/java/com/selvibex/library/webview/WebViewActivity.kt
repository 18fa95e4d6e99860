package com.selvibex.library.webview

import android.content.Context

/**
 * The web page screen as the library screens call it; the screen itself is
 * com.selvibex.ggvoice.base.WebViewActivity, so both kinds of callers get the same page.
 */
object WebViewActivity {

    fun loadUrl(context: Context, url: String?, title: String?) {
        com.selvibex.ggvoice.base.WebViewActivity.start(context, url, title)
    }
}
