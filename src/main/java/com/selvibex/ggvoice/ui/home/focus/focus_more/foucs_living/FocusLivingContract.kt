/*
 * Pairs a presenter that requests one page of followed live rooms with a view that receives the
 * parsed list, or null.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more.foucs_living

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class FocusLivingContract {

    abstract class Present : BasePresent<View>() {
         abstract fun getFollowsLive(is_online:Int,page:Int)
    }

    interface View : BaseView {
        fun getFollowsLive(data:MutableList<FocusLivingBean>?)
    }
}
