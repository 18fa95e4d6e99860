/*
 * Pairs a view that receives one page of LiveBean items with a presenter that requests a page by
 * type, filters and number.
 */
package com.selvibex.ggvoice.ui.live

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class LiveChildContract {
    interface View : BaseView {
        fun getLiveRankList(data:MutableList<LiveBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getLiveRankList(type_id:String,all:Int,is_recommend:Int,thispage:Int)
    }
}
