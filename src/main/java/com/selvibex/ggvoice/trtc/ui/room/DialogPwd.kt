/*
 * Centered dialog for entering a password in a GridPasswordView. Confirm hands the entered
 * password to mActionListener and then dismisses, while cancel only dismisses. Because dismiss is
 * overridden, mActionListener2 runs after every dismissal, so on confirm it follows
 * mActionListener.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.jungly.gridpasswordview.GridPasswordView

/**
 *  输入密码
 */
class DialogPwd(
    var mContext: Context, var mActionListener: (password: String) -> Unit,
    var mActionListener2: () -> Unit
) :
    BaseDialog(mContext, R.style.custom_dialog){

    override fun getLayoutRes(): Int = R.layout.dialog_password

    override fun initLogic() {
    }

    override fun processLogic() {
    }

    override fun show() {
        // Showing a dialog on a finished activity throws a window token error, so show does
        // nothing then.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        // Window attributes are changed after super.show() so the layout applies to the created
        // window; the width is 80% of the display, for example 1080 px gives 864.
        val d = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val p = window?.attributes
        p?.width = (d.width * 0.8).toInt()
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = p
        window?.setGravity(Gravity.CENTER)
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val password = findViewById<GridPasswordView>(R.id.pswView).passWord
            mActionListener.invoke(password)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Dialog.cancel also goes through dismiss, so back-key cancellation triggers this callback
        // too.
        mActionListener2.invoke()
    }
}
