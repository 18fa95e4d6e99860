/*
 * Pairs the bag presenter's two requests with the view callbacks that receive their results. The
 * getBagGift callback carries no data.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge.newgift

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class NewGiftContract {

    abstract class Present: BasePresent<View>() {
        abstract fun getBaglist()
        abstract fun getBagGift(bag_id:String)
    }

    interface View : BaseView {
        fun getBaglist(bean: NewGiftBean?)
        fun getBagGift()
    }

}
