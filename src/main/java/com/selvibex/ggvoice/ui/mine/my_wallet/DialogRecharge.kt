/*
 * Full-width dialog anchored to the bottom of the screen that offers two choices and a cancel
 * button. show() returns early when the context's activity is no longer alive; otherwise it
 * displays the dialog, then sets the width and height and pins it to the bottom. setListener
 * reports each choice to the caller's callback as a number and then closes the dialog.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog

class DialogRecharge(var mContext: Context, var mActionListener: (Int) -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {

    override fun getLayoutRes(): Int = R.layout.dialog_recharge

    override fun initLogic() {
    }

    override fun show() {
        // Showing a dialog over a finished activity fails, so in that case nothing is displayed.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay

        val params = window?.attributes
        // The dialog spans the full screen width and is only as tall as its content.
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT

        window?.attributes = params
        //设置显示位置
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun processLogic() {
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // tv0 reports 1 and tv1 reports 2 before dismissing; cancel dismisses without calling the
        // listener.
        findViewById<TextView>(R.id.tv0).setOnClickListener {
            mActionListener.invoke(1)
            dismiss()
        }
        findViewById<TextView>(R.id.tv1).setOnClickListener {
            mActionListener.invoke(2)
            dismiss()
        }
    }
}
