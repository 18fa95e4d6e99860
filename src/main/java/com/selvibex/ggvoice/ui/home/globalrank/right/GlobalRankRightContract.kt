/*
 * Pairs a view that receives a possibly null GlobalRankRightBean with a presenter that requests
 * the list for an integer type.
 */
package com.selvibex.ggvoice.ui.home.globalrank.right

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class GlobalRankRightContract {
    interface View : BaseView {
        fun getList(bean: GlobalRankRightBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getList(type:Int)
    }
}
