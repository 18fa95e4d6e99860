/*
 * Declares the view callbacks and presenter actions used to load the exchange options and to
 * submit an exchange.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.exchange

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class ExchangeContract {
    interface View : BaseView {
        fun exchange(msg: String)
        fun exchangeList(mutableList: MutableList<ExchangeBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun exchangeList()
        abstract fun exchange(exchange_id: String?, money: String?)
    }
}
