/*
 * MVP contract for the recharge screen. The presenter loads the package config and starts a
 * recharge, and the view receives the config and the payment data, with two overloads each for
 * WeChat and Alipay.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.util.pay.WxPayInfo

class RechargeContract
{
    interface View : BaseView
    {
        fun getRecharConfig(mutableList: MutableList<RechargeBean>?)

        fun wxPay(wxPayInfo: WxPayInfo?)

        fun wxPay(wxPayInfoBean: WxPayInfoBean?)

        fun aliPay(payAliBean: PayAliBean?)

        fun aliPay(pay_url: String?)
    }

    abstract class Present : BasePresent<RechargeContract.View>()
    {
        abstract fun getRecharConfig()

        /**
         * The activity always sets exactly one of rechar_id and custom_money, and passes type as
         * "alipay" or "wechat".
         */
        abstract fun recharge(rechar_id: String?, type: String, custom_money: String?)
    }
}
