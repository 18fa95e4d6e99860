/*
 * Shows a centered yes/no dialog that states a price in diamonds and runs the caller's action only
 * when the right button is tapped, while the left button just closes it.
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
import kotlinx.android.synthetic.main.dialog_order_detail_confirm.*

class DialogOrderConfirm(var mContext: Context, var price: String, var mActionListener: () -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {


    override fun getLayoutRes(): Int {
        return R.layout.dialog_order_detail_confirm
    }

    override fun show() {

        // Showing a dialog over a finished or destroyed activity fails, so return without showing
        // anything.
        if (!ActivityUtils.isActivityAlive(mContext))
            return
        super.show()

        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager  // 获取屏幕尺寸
        val mWidth = ScreenUtils.getScreenWidth()
        val p = window?.attributes
        // The width is 80% of the screen in integer math, so a 1080 px wide screen gives 1080 * 8
        // / 10 = 864 px.
        p?.width = mWidth * 8 / 10
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = p

        window?.setGravity(Gravity.CENTER)

    }

    override fun initLogic() {
        tv_price.text = price
        tv_content.text = "本次将花费您${price}钻石"

    }

    override fun setListener() {
        tv_left.setOnClickListener {
            dismiss()
        }
        tv_right.setOnClickListener {
            // Dismiss first so the action runs with this dialog already closed.
            dismiss()
            mActionListener()
        }
    }

    override fun processLogic() {
    }


}
