/*
 * Contract for one gift category page: the presenter's giftWall(type) loads that category's gifts
 * and hands the list to the view's giftWall.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class GiftChildContract {
    interface View : BaseView {
        fun giftWall(beans : MutableList<GiftBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun giftWall(type: String)
    }
}
