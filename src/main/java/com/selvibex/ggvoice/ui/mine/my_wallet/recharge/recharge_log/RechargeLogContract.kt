/*
 * Ties the recharge-log view, which takes one page of records or null, to the presenter that
 * fetches a page by number.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge.recharge_log

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class RechargeLogContract {
    interface View:BaseView{
        fun rechargeRecord(mutableList: MutableList<RechargeLogBean>?)
    }

    abstract class Present:BasePresent<RechargeLogContract.View>(){
        abstract fun rechargeRecord(page:Int)
    }
}
