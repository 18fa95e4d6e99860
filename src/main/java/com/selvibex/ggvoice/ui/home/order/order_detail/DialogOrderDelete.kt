/*
 * Shows a centered delete-confirmation dialog that runs the caller's action only on the right
 * button; the left button only dismisses.
 */
package com.selvibex.ggvoice.ui.home.order.order_detail

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_order_delete.*

class DialogOrderDelete(var mContext: Context, var mActionListener: () -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {


    override fun getLayoutRes(): Int {
        return R.layout.dialog_order_delete
    }

    override fun show() {

        // Skip showing when the host activity is no longer alive, since a dialog cannot attach to
        // it.
        if (!ActivityUtils.isActivityAlive(mContext))
            return
        super.show()

        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager  // 获取屏幕尺寸
        val mWidth = ScreenUtils.getScreenWidth()
        val p = window?.attributes
        // The window takes 80% of the screen width and wraps its content height, for example 720
        // px wide on a 900 px screen.
        p?.width = mWidth * 8 / 10
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = p

        window?.setGravity(Gravity.CENTER)
    }

    override fun initLogic() {

    }

    override fun setListener() {
        tv_left.setOnClickListener {
            dismiss()
        }
        tv_right.setOnClickListener {
            // Close before calling back so the caller acts with the dialog gone.
            dismiss()
            mActionListener()
        }
    }

    override fun processLogic() {
    }


}
