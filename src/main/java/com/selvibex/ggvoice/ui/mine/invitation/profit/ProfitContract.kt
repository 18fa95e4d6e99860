/*
 * Pairs the last-week profit presenter, which takes no arguments, with the view callback that
 * receives a parsed ProfitBean or null.
 */
package com.selvibex.ggvoice.ui.mine.invitation.profit

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

/*
 *@描述           ProfitContract
 */
class ProfitContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getLastweekProfit()
    }

    interface View : BaseView {
        fun getLastweekProfit(bean: ProfitBean?)
    }
}
