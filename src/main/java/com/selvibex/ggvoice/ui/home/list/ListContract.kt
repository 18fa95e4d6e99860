/*
 * Pairs a presenter that requests one page of party rooms by type, flags and page number with the
 * view that receives the resulting list.
 */
package com.selvibex.ggvoice.ui.home.list

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class ListContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getLiveRankList(
            type_id:String,all:Int,
            is_recommend:Int,thispage:Int
        )
    }
    interface View : BaseView {
        fun getLiveRankList(mutableList: List<ListBean>?)
    }
}
