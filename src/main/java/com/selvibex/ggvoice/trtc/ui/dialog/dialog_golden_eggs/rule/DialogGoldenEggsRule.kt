/*
 * Shows a full-width dialog anchored to the bottom of the screen that renders the content string
 * as HTML in a web view, with an icon that closes it. The content is wrapped in a minimal page
 * whose viewport meta fixes the scale at 1.0 and turns off zoom. The page is then loaded as UTF-8
 * with no base URL.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.rule

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.just.agentweb.AgentWebView

class DialogGoldenEggsRule(
    var mContext: Context,
    var content: String,
    var mActionListener: (Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    /**
     * Returns without showing when the activity is gone. The window size and gravity are applied
     * after super.show().
     */
    override fun show() {
        if (!ActivityUtils.isActivityAlive(mContext))
            return

        super.show()
         val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val lp = window?.attributes
         lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
         lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
         window?.attributes = lp
         window?.setGravity(Gravity.BOTTOM)

    }


    override fun initLogic() {
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    override fun processLogic() {
        // content goes into the body unescaped, so any markup it holds is rendered as HTML.
        val data = "<html><head><title>title</title><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\"></head><body>$content</body></html>"
        // The safe call leaves the dialog blank when the layout has no webview with this id.
        findViewById<AgentWebView>(R.id.webview)?.loadDataWithBaseURL(null, data, "text/html; charset=UTF-8", "UTF-8", null)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_eggs_rule
    }

}
