/*
 * Pairs a view that receives a list of ActiveBean with a presenter that loads it by type and page.
 */
package com.selvibex.ggvoice.ui.home.active

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class ActiveChildContract {
    interface View : BaseView {
        fun getDynamicList(mutableList: MutableList<ActiveBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getDynamicList(type: Int, page: Int)
    }
}
