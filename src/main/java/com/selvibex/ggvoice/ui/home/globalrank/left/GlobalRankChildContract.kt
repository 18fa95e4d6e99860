/*
 * Pairs a presenter that requests the ranking for an Int time value with a view that receives the
 * parsed GlobalRankBean, or null.
 */
package com.selvibex.ggvoice.ui.home.globalrank.left

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class GlobalRankChildContract {
    abstract class Present : BasePresent<GlobalRankChildContract.View>() {

        abstract fun getUserCharmRankList(time: Int)

    }

    interface View : BaseView {
        fun getUserCharmRankList(datas: GlobalRankBean?)
    }

}
