/*
 * Lets the user choose how many hammers to buy and shows the cost. price is the unit price, tv_num
 * holds the count, and tv_price_all shows price × count. The +/- buttons and the TextWatcher on
 * tv_num both recompute that total. Submit opens an order-confirmation dialog and then a payment
 * dialog before buyHammer posts the count. On success the dialog closes and mActionListener fires.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.buyhammer

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.home.order.order_detail.DialogOrderConfirm
import com.selvibex.ggvoice.ui.home.order.order_detail.DialogPay
import kotlinx.android.synthetic.main.dialog_eggs_buy_hammer.*

class DialogBuyHammer(var mContext: Context, var price: Int, var mActionListener: () -> Unit) :
    BaseDialog(mContext, R.style.custom_dialog) {

    override fun show() {
        // When the hosting activity is gone the dialog is not shown; otherwise it spans the full
        // width at the bottom.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        } else super.show()
        val m: WindowManager = mContext
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val p = window?.attributes
        p?.width = ViewGroup.LayoutParams.MATCH_PARENT
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = p //设置生效
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun getLayoutRes(): Int = R.layout.dialog_eggs_buy_hammer
    override fun initLogic() {
        tv_price.text = price.toString()
        // This computes the first total from whatever count tv_num holds when the layout loads.
        getPrice()
    }

    override fun processLogic() {

    }

    override fun setListener() {
        iv_close0.setOnClickListener { dismiss() }
        tv_minus.setOnClickListener {
            // BigInteger keeps the count and total free of Int overflow. Minus stops at 1: 3
            // becomes 2, while 1 stays 1 and a toast is shown.
            var num = tv_num.text.toString().toBigInteger()
            if (num > 1.toBigInteger()) {
                num--
            } else{
                ToastUtils.showShort("数量至少为1个")
            }
            // setText already fires the TextWatcher, which recomputes the total; the getPrice()
            // call below repeats that from the same text.
            tv_num.setText(num.toString())
            getPrice()
            tv_num.setSelection(tv_num.text.length)
        }
        tv_add.setOnClickListener {
            var num = tv_num.text.toString().toBigInteger()
            // Plus stops at 9999: 9998 becomes 9999, while 9999 stays and a toast is shown.
            if (num < 9999.toBigInteger()) {
                num ++
            }else{
                ToastUtils.showShort("数量最多为9999个")
            }
            tv_num.setText(num.toString())
            getPrice()
            tv_num.setSelection(tv_num.text.length)
        }
        tv_num.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Every change comes back through here, including the setText calls from the
                // buttons and from getPrice(String) itself.
                getPrice(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        btn_submit.setOnClickListener {
            // A total of "0" blocks the purchase flow, so a count of 0 never reaches the
            // confirmation dialog.
            if (tv_price_all.text.toString() != "0"){
                // The confirmation dialog receives the total text. Its callback opens DialogPay,
                // and only a callback value of 1 buys the count currently in tv_num.
                DialogOrderConfirm(mContext, tv_price_all.text.toString()) {
                    //打开支付框
                    DialogPay(mContext) { i ->
                        if (i == 1) buyHammer(tv_num.text.toString())
                    }.show()
                }.show()
            }else{
                ToastUtils.showLong("购买数量至少为1个")
            }
        }
    }

    private fun getPrice() {
        // Example: with price 20 and tv_num "3", the total is "60".
        tv_price_all.text = (price.toBigInteger() * tv_num.text.toString().toBigInteger()).toString()
    }

    // Empty input becomes "0", so the toBigInteger() calls elsewhere always see digits. Cursor
    // moves to the end after each rewrite.
    private fun getPrice(num: String) {
        if (num.isNotEmpty()) {
            if (num.length >= 2) {
                // Only one leading zero is removed per pass. The setText re-enters this method
                // through the watcher, so "007" becomes "07" and then "7".
                if (num[0].toString() == "0") tv_num.setText(num.substring(1))
            }
            // BigInteger ignores leading zeros, so "07" with price 20 still gives "140".
            tv_price_all.text = (price.toBigInteger() * num.toBigInteger()).toString()
        }else{
            tv_num.setText("0")
        }
        tv_num.setSelection(tv_num.text.length)
    }

    fun buyHammer(num: String) {
        // "0" is the text getPrice(String) writes for empty input.
        if(num == "0"){
            ToastUtils.showLong("购买数量至少为1个")
            return
        }
        // The count is sent as the string under "num".
        Net.post(mContext, UrlUtils().buyHammer, mapOf("num" to num),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    dismiss()
                    mActionListener.invoke()
                }

                override fun onError(apiException: Throwable?) {

                }

                // The server's status message is shown as a short toast after the base handling.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            })
    }
}
