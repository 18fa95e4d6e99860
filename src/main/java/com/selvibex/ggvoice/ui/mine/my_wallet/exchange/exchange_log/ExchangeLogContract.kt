/*
 * Pairs each presenter request, which takes a page number, with the view callback of the same name
 * that receives the possibly null list for that page.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.exchange.exchange_log

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class ExchangeLogContract {
    interface View : BaseView {
        fun rechargeRecord(mutableList:MutableList<ExchangeLogBean>?)
        fun exchsoundRecord(mutableList:MutableList<ExchangeLogBean>?)
    }

    abstract class Present : BasePresent<View>(){
        abstract fun rechargeRecord(page:Int)
        abstract fun exchsoundRecord(page:Int)
    }

}
