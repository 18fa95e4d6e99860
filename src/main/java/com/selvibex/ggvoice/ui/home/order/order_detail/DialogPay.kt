/*
 * A bottom-sheet payment confirmation dialog that fetches the user's jewel balance from the server
 * once built and shows it in tv_jewel. The close icon only dismisses the dialog; the submit button
 * dismisses it and then calls mActionListener with 1. Fetch errors are ignored, so the balance
 * text stays as the layout defines it.
 */
package com.selvibex.ggvoice.ui.home.order.order_detail

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean

class DialogPay(var mContext: Context,
                var mActionListener: (position: Int) -> Unit
)
    : BaseDialog(mContext, R.style.custom_dialog) {

    override fun show() {
        // Does nothing if the hosting activity is no longer alive.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val manager = mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val lp = window?.attributes

        // After super.show(), the window is widened to full screen and pinned to the bottom.
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT //设置宽度
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置高度
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_pay
    }

    override fun processLogic() {

    }

    override fun initLogic() {
        // The balance request starts as soon as the dialog's views are initialised, without a
        // loading indicator.
        getMoney()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Dismisses before notifying, so the listener runs with the dialog already closed; the
            // argument passed is always 1.
            dismiss()
            mActionListener?.invoke(1)
        }
    }

    private fun getMoney() {
        Net.post(mContext, UrlUtils().getUserJewel, emptyMap<String?, Any>(), object : Net.Callback(mContext, isShowLoading = false) {
            override fun onSuccess(data: Any?) {
                // Serialising the untyped response back to JSON and reparsing it turns whatever
                // structure Net returned into a UserJewelBean.
                val userJewelBean = data?.let { JSON.parseObject(JSON.toJSONString(it), UserJewelBean::class.java) }
                findViewById<TextView>(R.id.tv_jewel).text = "账户余额(${userJewelBean?.jewel}钻)"
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

}
