/*
 * Pairs the benefit view, which receives the balance bean or null, with the presenter that fetches
 * it. It mirrors the wallet contract but uses its own method names.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.benifit

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean

class BenifitContract {
    interface View : BaseView {
        fun getUserJewel(userJewelBean: UserJewelBean?)
    }
    abstract class Present : BasePresent<BenifitContract.View>() {
        abstract fun getUserJewel()
    }
}
