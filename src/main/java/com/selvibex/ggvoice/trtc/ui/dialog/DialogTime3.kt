/*
 * Shows a picker dialog that spans the screen width and sits at the bottom, using layout
 * dialog_time3. Tapping one of seven rows sends that row's fixed integer to mActionListener and
 * closes the dialog. tv_cancel closes it without calling the listener. show() checks that mContext
 * is a live activity before showing, then resizes, positions and animates the window.
 */
package com.selvibex.ggvoice.trtc.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog

class DialogTime3(var mContext: Context, var mActionListener: (type: Int) -> Unit) :
        BaseDialog(mContext, R.style.custom_dialog) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_time3
    }

    override fun initLogic() {
    }

    override fun processLogic() {
    }

    override fun show() {
        // A context that is not a live activity stops the call here, and the base show() is never
        // reached.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = m.defaultDisplay
        val p: WindowManager.LayoutParams? = window?.attributes
        // MATCH_PARENT (-1) for the width and WRAP_CONTENT (-2) for the height. The attributes are
        // written back to the window, which is already shown by this point.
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
            // From ll3 on, the listener is called before dismiss(). In ll0 to ll2 it is called
            // after, so the dialog's state during the callback depends on the row.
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
