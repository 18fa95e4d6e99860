/*
 * Pairs a view that receives the party rank list with an abstract presenter that requests it by
 * type, flags and page.
 */
package com.selvibex.ggvoice.ui.party

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class PartyChildContract {
    interface View : BaseView {
        fun getPartyRankList(data: MutableList<PartyBean>?)
    }

    abstract class Present() : BasePresent<View>() {
        abstract fun getPartyRankList(type_id: String, all: Int, is_recommend: Int, thispage: Int)
    }
}
