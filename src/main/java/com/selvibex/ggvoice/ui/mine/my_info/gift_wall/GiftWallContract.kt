/*
 * Declares the gift wall contract: the presenter fetches a user's gifts by id and the view
 * receives the resulting list, which may be null.
 */
package com.selvibex.ggvoice.ui.mine.my_info.gift_wall

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class GiftWallContract {
    interface View : BaseView {
        fun getMyGiftWall(mutableList: MutableList<GiftWallBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getMyGiftWall(user_id: String)
    }
}
