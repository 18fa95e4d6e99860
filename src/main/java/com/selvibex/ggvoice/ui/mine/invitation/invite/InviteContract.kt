/*
 * Pairs the invite screen's data callback with the presenter call that fetches invite code, QR
 * image and link.
 */
package com.selvibex.ggvoice.ui.mine.invitation.invite

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class InviteContract {
    interface View : BaseView {
        fun getInviteCode(bean: InviteBean?)
    }

    abstract class Present : BasePresent<View>() {

        abstract fun getInviteCode()
    }

}
