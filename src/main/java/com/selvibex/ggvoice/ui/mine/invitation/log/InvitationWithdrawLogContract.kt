/*
 * Pairs the rebate-list screen with its presenter: the presenter takes a page and a type, and the
 * view receives the parsed result or null.
 */
package com.selvibex.ggvoice.ui.mine.invitation.log

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class InvitationWithdrawLogContract {

    interface View:BaseView{
        fun getRebateList(bean: InvitationWithdrawLogBean?)

    }


    abstract class Present:BasePresent<View>(){
        abstract fun getRebateList(page:Int,pretype:Int)

    }
}
