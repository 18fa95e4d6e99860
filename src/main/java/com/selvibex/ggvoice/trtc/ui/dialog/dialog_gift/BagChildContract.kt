/*
 * Pairs a view that receives the parsed bag gift list with a presenter that requests one page of
 * that list.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class BagChildContract {
    interface View : BaseView {
        //获取我的背包里礼物
        fun getMyBackGift(mutableList: MutableList<BagBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getMyBackGift(page: Int)
    }
}
