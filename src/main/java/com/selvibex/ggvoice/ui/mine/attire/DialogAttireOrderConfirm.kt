/*
 * Shows a confirmation dialog for an attire order, placed along the bottom of the screen.
 * initLogic fills the layout with the image, name, type, day and price passed to the constructor.
 * Tapping the submit button closes the dialog and passes 1 to mActionListener.
 */
package com.selvibex.ggvoice.ui.mine.attire

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.util.ImageLoader

/**
 * All the display values are preformatted strings and are shown exactly as passed.
 */
class DialogAttireOrderConfirm(var mContext: Context, var image: String, var name: String, var type: String, var day: String, var price: String, var mActionListener: (Int) -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_attire_order_confirm
    }

    override fun show() {
        // Skips showing when mContext is not a live activity, so no window is added for one that
        // is finishing or destroyed.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The window attributes are changed after super.show(). They make the dialog full width,
        // as tall as its content and pinned to the bottom.
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT  //设置dialog的宽度为当前手机屏幕的宽度
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置dialog的高度随内容自适应
        window?.attributes = params
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun initLogic() {
        ImageLoader.loadImage(mContext, findViewById<ImageView>(R.id.iv), image)
        findViewById<TextView>(R.id.tv_name).text = name
        findViewById<TextView>(R.id.tv_type).text = type
        findViewById<TextView>(R.id.tv_day).text = day
        findViewById<TextView>(R.id.tv_price).text = price
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.btn_submit).setOnClickListener {
            // The dialog is dismissed before the callback runs, so the listener always sees it
            // already closed.
            dismiss()
            mActionListener(1)
        }
    }

    override fun processLogic() {

    }
}
