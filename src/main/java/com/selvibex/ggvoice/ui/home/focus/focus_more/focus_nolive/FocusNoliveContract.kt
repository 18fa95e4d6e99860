/*
 * Pairs a view that receives one page of followed users with a presenter that fetches a page by
 * online flag and page number.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more.focus_nolive

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class FocusNoliveContract {
    interface View: BaseView {
        fun getFollowsLive(list: MutableList<FocusNoliveBean>?)
    }
    abstract class Present: BasePresent<View>() {
        abstract fun getFollowsLive(is_online: Int, page: Int)
    }
}
