/*
 * Implements the attire presenter by posting each request through Net and handing the reply to the
 * view. Results reach mView only while a view is attached, because every call uses the safe-call
 * operator.
 */
package com.selvibex.ggvoice.ui.mine.attire

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean

class AttirePresent : AttireContract.Present() {
    override fun attireAddToMyBack(attire_id: String, type: Int) {
        // An empty attire_id shows a short toast and returns, so no request is sent and the view
        // gets no callback.
        if (attire_id.isEmpty()) {
            ToastUtils.showShort("请选择")
            return
        }
        val params = mapOf("attire_id" to attire_id, "type" to type)
        Net.post(mContext, UrlUtils().attireAddToMyBack, params, object : Net.Callback(mContext, true) {
            override fun onSuccess(data: Any?) {
                mView?.attireAddToMyBack()
            }

            override fun onError(t: Throwable?) {
                mView?.onError()
            }

            // Server messages go through the base Callback handling first and are then shown as a
            // short toast.
            override fun onMessage(code: Int, msg: String) {
                super.onMessage(code, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun getUserJewel() {
        val params = mapOf<String, Any>()
        Net.post(mContext, UrlUtils().getUserJewel, params, object : Net.Callback(mContext, false) {
            override fun onSuccess(data: Any?) {
                // The reply is serialized back to JSON text and parsed into UserJewelBean, and
                // null data reaches the view as null.
                var userJewelBean: UserJewelBean? = null
                data?.let {
                    userJewelBean = JSON.parseObject(JSON.toJSONString(data), UserJewelBean::class.java)
                }
                mView?.getUserJewel(userJewelBean)
            }

            override fun onError(t: Throwable?) {

            }
        })
    }
}
