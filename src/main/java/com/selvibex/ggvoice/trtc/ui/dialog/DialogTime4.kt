/*
 * Offers seven choices in a bottom-anchored, full-width dialog built from dialog_time4. Each
 * choice closes the dialog and hands a fixed integer to mActionListener, and the cancel view only
 * closes it. The show() override returns early if mContext is not a live activity. Otherwise it
 * shows the dialog, then sets the width, height, gravity and entry animation on its window.
 */
package com.selvibex.ggvoice.trtc.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog

class DialogTime4(var mContext: Context, var mActionListener: (type: Int) -> Unit) :
        BaseDialog(mContext, R.style.custom_dialog) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_time4
    }

    override fun initLogic() {
    }

    override fun processLogic() {
    }

    override fun show() {
        // The guard runs before super.show(), so nothing is displayed when the activity behind
        // mContext is gone.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = m.defaultDisplay
        val p: WindowManager.LayoutParams? = window?.attributes
        // The width of -1 (MATCH_PARENT) fills the screen across, and the height of -2
        // (WRAP_CONTENT) shrinks the window to its content.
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

        findViewById<TextView>(R.id.ll0).setOnClickListener {
            dismiss()
            mActionListener(60)
        }

        findViewById<TextView>(R.id.ll1).setOnClickListener {
            dismiss()
            mActionListener(180)
        }

        findViewById<TextView>(R.id.ll2).setOnClickListener {
            dismiss()
            mActionListener(300)
        }

        findViewById<TextView>(R.id.ll3).setOnClickListener {
            // The last four rows invoke the listener and then dismiss. The first three do the
            // reverse.
            mActionListener(600)
            dismiss()
        }

        findViewById<TextView>(R.id.ll4).setOnClickListener {
            mActionListener(1800)
            dismiss()
        }

        findViewById<TextView>(R.id.ll5).setOnClickListener {
            mActionListener(86400)
            dismiss()
        }

        findViewById<TextView>(R.id.ll6).setOnClickListener {
            mActionListener(6)
            dismiss()
        }
    }
}
