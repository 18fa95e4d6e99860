/*
 * Shows a full-width picker dialog anchored to the bottom of the screen. Each of its seven rows
 * passes one fixed integer to mActionListener and closes the dialog, while the cancel row only
 * closes it. show() opens nothing unless mContext is a live activity, then restyles the window
 * after the base show.
 */
package com.selvibex.ggvoice.trtc.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog

class DialogTime2(var mContext: Context, var mActionListener: (type: Int) -> Unit) :
        BaseDialog(mContext, R.style.custom_dialog) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_time2
    }

    override fun initLogic() {
    }

    override fun processLogic() {
    }

    override fun show() {
        // Returns before super.show() when mContext is not a live activity, so no window is opened
        // for a finishing or destroyed one.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = m.defaultDisplay
        val p: WindowManager.LayoutParams? = window?.attributes
        // The values -1 and -2 are the LayoutParams values MATCH_PARENT and WRAP_CONTENT, so the
        // window spans the screen width and its height follows the layout.
        p?.width = (-1)
        p?.height = (-2)
        window?.attributes = p
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        // Rows ll0 to ll2 dismiss first and then report their value. Rows ll3 to ll6 report first,
        // so the listener runs while the dialog is still showing.
        findViewById<TextView>(R.id.ll0).setOnClickListener {
            dismiss()
            mActionListener(2592000)
        }

        findViewById<TextView>(R.id.ll1).setOnClickListener {
            dismiss()
            mActionListener(604800)
        }

        findViewById<TextView>(R.id.ll2).setOnClickListener {
            dismiss()
            mActionListener(86400)
        }

        findViewById<TextView>(R.id.ll3).setOnClickListener {
            mActionListener(3600)
            dismiss()
        }

        findViewById<TextView>(R.id.ll4).setOnClickListener {
            mActionListener(300)
            dismiss()
        }

        findViewById<TextView>(R.id.ll5).setOnClickListener {
            mActionListener(60)
            dismiss()
        }

        findViewById<TextView>(R.id.ll6).setOnClickListener {
            mActionListener(6)
            dismiss()
        }


    }
}
