/*
 * Pairs a presenter base and a view interface for the invitation detail screen; neither adds
 * anything beyond BasePresent and BaseView.
 */
package com.selvibex.ggvoice.ui.mine.invitationdetail

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class InvitationDetailContract {
    abstract class Present : BasePresent<View>() {
    }

    interface View : BaseView {
    }
}
