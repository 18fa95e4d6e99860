/*
 * A centered confirmation dialog whose width is set to 80% of the display width. The left button
 * reports action code 1 to the callback and then closes the dialog, while the right button only
 * closes it.
 */
package com.selvibex.ggvoice.trtc.ui.dialog

import android.app.Service
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog

class DialogClickSeatLeave(
    var mContext: Context,
    var mActionListener: (Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun show() {
        // Showing is skipped when the activity behind the context is no longer alive.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val d = (mContext.getSystemService(Service.WINDOW_SERVICE) as WindowManager).defaultDisplay // 获取屏幕宽、高用
        val p = window?.attributes // 获取对话框当前的参数值
        // Example: on a 1080-pixel-wide display the dialog becomes 864 pixels wide, and the height
        // follows its content.
        p?.width = (d.width * 0.8).toInt() // 宽度设置
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = p // 设置生效
        window?.setGravity(Gravity.CENTER)
    }

    override fun initLogic() {
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_left).setOnClickListener {
            // The callback runs before dismiss, and only this button ever sends a code.
            mActionListener(1)
            dismiss()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_click_seat_leave
    }

    override fun processLogic() {
    }
}
