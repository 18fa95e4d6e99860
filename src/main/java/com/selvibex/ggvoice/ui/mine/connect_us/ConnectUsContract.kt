/*
 * Pairs the contact view, which receives a possibly null ContactBean, with the presenter that
 * requests it.
 */
package com.selvibex.ggvoice.ui.mine.connect_us

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class ConnectUsContract {
    interface View : BaseView {
        fun contactus(contactBean: ContactBean?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun contactus()
    }
}
