/*
 * Loads the recharge options and starts a payment for the wallet recharge screen. Both requests go
 * through Net.post. Each onSuccess turns the untyped response into beans by writing it out as a
 * fastjson string and parsing it back. Each onError only calls the view's onError. Every callback
 * null-checks mView, so a view that has detached gets nothing.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class RechargePresent : RechargeContract.Present() {
    override fun getRecharConfig() {
        Net.post(mContext, UrlUtils().getRecharConfig,mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(data: Any?) {
                mView?.getRecharConfig(data?.let {
                    // The round trip through a JSON string lets parseArray map whatever structure
                    // Net returned into a list of RechargeBean, and a null response reaches the
                    // view as null.
                    JSON.parseArray(JSON.toJSONString(it), RechargeBean::class.java)
                })
            }

            override fun onError(throwable: Throwable?) {
                mView?.onError()
            }
        })

    }

    override fun recharge(rechar_id: String?,type:String,custom_money:String?) {

        // A missing rechar_id or custom_money is sent as "0", and method is always "app".
        val map = mapOf(
            "rechar_id" to (rechar_id ?: "0"),
            "custom_money" to (custom_money ?: "0"),
            "type" to type,
            "method" to "app",
        )
        //充值中心 ID
        //支付类型 alipay/wechat
        //自定义充值金额
        Net.post(mContext, UrlUtils().kjRecharge,map, object : Net.Callback(mContext,true) {
            override fun onSuccess(data: Any?) {
                // Only "alipay" and "wechat" are handled, so any other type produces no view
                // callback.
                if (type == "alipay") {
                    mView?.aliPay(data?.run { JSON.parseObject(JSON.toJSONString(this),UsePayAliBean::class.java)?.pay_url})
                } else if (type == "wechat") {
                    val wxPay = Gson().fromJson(
                        JSON.toJSONString(data),
                        WxPayInfoBean::class.java
                    )
                    mView?.wxPay(wxPay)

                }
            }

            override fun onError(throwable: Throwable?) {
                mView?.onError()
            }
        })
    }

}
