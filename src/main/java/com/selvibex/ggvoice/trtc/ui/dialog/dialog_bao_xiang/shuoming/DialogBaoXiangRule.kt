/*
 * Shows a centered rule dialog that renders the HTML fragment passed in as content inside a web
 * view. processLogic wraps the fragment in a minimal HTML document with a fixed mobile viewport
 * and loads it. show refuses to display when the context's activity is no longer alive, and
 * otherwise sizes the window to 90% of the display width with wrapped height. The close image
 * dismisses the dialog.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.shuoming

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.just.agentweb.AgentWebView

/**
 * @描述 宝箱规则
 */
class DialogBaoXiangRule(var mContext: Context, var content: String,
                         var mActionListener: ((index: Int) -> Unit)) : BaseDialog(mContext, R.style.custom_dialog) {

    override fun show() {

        // Attaching a dialog window to a finishing or destroyed activity fails, so the dialog
        // quietly stays hidden in that case.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }

        // The window attributes are edited after super.show() so that they apply to the window
        // that is being shown.
        super.show()
        val dm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = dm.defaultDisplay
        // 为获取屏幕宽、高
        val p = this.window?.attributes  //获取对话框当前的参数值
        // A 1080 px wide display gives (1080 * 0.9).toInt() = 972 px.
        p?.width = (d.width * 0.9).toInt()
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.window?.attributes = p
        this.window?.setGravity(Gravity.CENTER)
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
        //加载webview
        val sb = StringBuilder()
        sb.append("<html>")
        sb.append("<head>")
        sb.append("<title>title</title>")
        // This viewport turns off user zoom so the rule text lays out at the dialog's width.
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">")
        sb.append("</head>")
        sb.append("<body>")
        // The content is inserted unescaped, so any markup in it is rendered as HTML.
        sb.append(content)
        sb.append("</body>")
        sb.append("</html>")

        // The safe call makes this a no-op when the layout has no webview id.
        findViewById<AgentWebView>(R.id.webview)?.loadDataWithBaseURL(null, sb.toString(), "text/html; charset=UTF-8", "UTF-8", null)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_bx_shuo_ming
    }

    override fun initLogic() {
    }
}
