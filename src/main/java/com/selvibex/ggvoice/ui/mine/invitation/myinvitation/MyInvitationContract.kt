/*
 * Pairs the invitation-list presenter, which takes a page number, with the view callback that
 * receives a parsed MyInvitationBean or null.
 */
package com.selvibex.ggvoice.ui.mine.invitation.myinvitation

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

/*
 *@描述           MyInvitationContract
 */
class MyInvitationContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getMyUsers(p:Int)
    }

    interface View : BaseView {
        fun getMyUsers(bean: MyInvitationBean?)
    }
}
