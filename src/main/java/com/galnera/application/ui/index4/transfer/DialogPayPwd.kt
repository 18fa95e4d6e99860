/*
 * Shows a centered password-entry dialog that is 80% of the display wide. On confirm, it reads the
 * GridPasswordView text, passes it to mActionListener, and then dismisses. Every dismissal runs
 * mActionListener2 after the window closes, whether it comes from confirm, cancel or elsewhere.
 * Showing is skipped when the context's activity is no longer alive.
 */
package com.galnera.application.ui.index4.transfer

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.jungly.gridpasswordview.GridPasswordView

class DialogPayPwd(var mContext: Context, var mActionListener: (String) -> Unit, var mActionListener2: () -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_pay_password
    }

    override fun initLogic() {
    }

    override fun processLogic() {
    }

    override fun show() {
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        // super.show() runs first so the window exists before its attributes are resized; a 1080
        // px wide display gives a width of 864.
        super.show()
        val wManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dp = wManager.defaultDisplay
        val params = window?.attributes
        params?.width = (dp.width * 0.8).toInt()
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setGravity(Gravity.CENTER)
    }

    override fun dismiss() {
        // Because the callback sits after super.dismiss, mActionListener2 fires on every close
        // path, including confirm.
        super.dismiss()
        if (mActionListener2 != null) {
            mActionListener2?.invoke()
        }
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            if (mActionListener != null) {
                // The password is read at click time and its length is not checked, so it may be
                // empty or partial.
                val passWord = findViewById<GridPasswordView>(R.id.pswView).passWord
                mActionListener?.invoke(passWord)
            }
            // Dismissing after the callback means mActionListener always runs before
            // mActionListener2.
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

}
