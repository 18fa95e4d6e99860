/*
 * Pairs the bubble list view with its presenter. getAttireList(type, page) answers through the
 * view's getAttireList, which may receive null.
 */
package com.selvibex.ggvoice.ui.mine.attire.bubble

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class BubbleContract {

    interface View : BaseView {
        fun getAttireList(mutableList: MutableList<BubbleBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getAttireList(type: Int, page: Int)
    }

}
