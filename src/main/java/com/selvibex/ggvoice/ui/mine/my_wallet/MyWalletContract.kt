/*
 * Pairs the wallet view, which receives the balance bean or null when the response had no data,
 * with the presenter that fetches it.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class MyWalletContract {
    interface View : BaseView {
        fun getUserMoney(userJewelBean: UserJewelBean?)
    }
    abstract class Presnet : BasePresent<MyWalletContract.View>() {
        abstract fun getUserMoney()
    }
}
