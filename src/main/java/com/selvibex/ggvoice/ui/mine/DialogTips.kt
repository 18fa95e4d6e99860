/*
 * Shows a full-width, vertically centered tips dialog with one submit button, which dismisses the
 * dialog and reports 1 to mActionListener. Type 2 replaces the layout's content and button text,
 * while type 1 keeps the text from the layout.
 */
package com.selvibex.ggvoice.ui.mine

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog

class DialogTips(var mContext: Context, var type: Int = 1, var mActionListener: (Int) -> Unit) :
    BaseDialog(mContext, R.style.custom_dialog) {
    override fun show() {
        // If the activity behind mContext is no longer alive, the method returns before anything
        // is shown.
        if (!ActivityUtils.isActivityAlive(mContext)) return

        // The window attributes are changed only after super.show(), so the width, height and
        // gravity are applied to the dialog's own window.
        super.show()

        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setGravity(Gravity.CENTER)
    }

    override fun processLogic() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_tips
    }

    override fun initLogic() {
        when (type) {
            1 -> {
            }
            2 -> {
                findViewById<TextView>(R.id.tv_dialog_content).text = "请先申请开通资质~"
                findViewById<Button>(R.id.btn_submit).text = "立即申请"
            }
        }

    }

    override fun setListener() {
        // The dialog is dismissed before the callback runs, so the listener acts with this dialog
        // already closed; the value passed is always 1.
        findViewById<Button>(R.id.btn_submit).setOnClickListener { view ->
            dismiss()
            mActionListener.invoke(1)
        }

    }
}
