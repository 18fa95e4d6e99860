/*
 * Pairs view and presenter: the presenter fetches a page by number, and the view receives that
 * page's list, which may be null.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more.party_collection

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class PartyCollectionContract {
    interface View : BaseView {
        fun cellectionPartyList(mutableList: MutableList<PartyCollectionBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun cellectionPartyList(page: Int)
    }
}
