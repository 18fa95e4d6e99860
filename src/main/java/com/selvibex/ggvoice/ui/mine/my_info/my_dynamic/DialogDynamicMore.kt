/*
 * A bottom dialog with one action row and a cancel button. Tapping the action row closes the
 * dialog and then reports code 0 to the caller's lambda. show() does nothing if the context is not
 * a live activity, and the window sizing and animation are applied after super.show().
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_dynamic

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog

class DialogDynamicMore(var mContext: Context, var mActionListener: (action_type: Int) -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_dynamic_more
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // The dialog is dismissed before the callback runs, so the listener sees it already
        // closed.
        findViewById<TextView>(R.id.ll0).setOnClickListener {
            dismiss()
            mActionListener.invoke(0)
        }
    }

    override fun initLogic() {

    }

    override fun processLogic() {

    }

    override fun show() {

        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }

        super.show()
        val display = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay


        // Makes the window full screen width and as tall as its content, then pins it to the
        // bottom edge.
        val params = window?.attributes

        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT

        window?.setAttributes(params)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom)//设置dialog的动画
    }
}
