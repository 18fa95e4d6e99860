/*
 * Defines the contract between the attire screen and its presenter. The presenter takes the
 * add-to-my-back and user jewel requests, and results come back through the View callbacks.
 */
package com.selvibex.ggvoice.ui.mine.attire

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean

class AttireContract {

    interface View : BaseView {
        fun attireAddToMyBack()
        fun getUserJewel(bean: UserJewelBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun attireAddToMyBack(attire_id: String, type: Int)
        abstract fun getUserJewel()
    }

}
