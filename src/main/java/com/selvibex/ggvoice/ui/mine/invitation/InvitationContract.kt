/*
 * Pairs the earnings screen's result callback with the presenter call that fetches the rebate
 * totals and delivers them.
 */
package com.selvibex.ggvoice.ui.mine.invitation

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class InvitationContract {
    interface View : BaseView {
        fun getRebateCount(bean: InvitationBean?)

    }

    abstract class Present : BasePresent<View>() {
        //获取返利统计结果
        abstract fun getRebateCount()
    }
}
