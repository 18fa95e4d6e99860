/*
 * Pairs a view that receives the live type tabs with a presenter that loads them.
 */
package com.selvibex.ggvoice.ui.live

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class LiveContract {
    interface View : BaseView {
        fun getLiveType(data:MutableList<LiveTypeBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getLiveType()
    }
}
