/*
 * Defines the search pair: the presenter takes the query string, and the view receives the
 * resulting guild list.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.join_gonghui.search

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class GongHuiSearchContract {

    interface View : BaseView {
        fun getGuildList(mutableList: MutableList<GongHuiSearchBean>)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getGuildList(search:String)
    }
}
