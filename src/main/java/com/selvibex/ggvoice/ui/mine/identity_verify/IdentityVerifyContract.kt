/*
 * Pairs the verification view, which is told when a submission succeeds, with a presenter that
 * sends name, ID number and both image URLs.
 */
package com.selvibex.ggvoice.ui.mine.identity_verify

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class IdentityVerifyContract {
    interface View : BaseView {
        fun authApply()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun authApply(realname: String, idcard: String, zimage: String?, fimage: String?)

    }
}
