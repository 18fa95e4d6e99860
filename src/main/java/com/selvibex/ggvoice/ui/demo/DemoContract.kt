/*
 * Pairs a demo view that receives a DemoBean list with a presenter whose request takes an integer
 * type.
 */
package com.selvibex.ggvoice.ui.demo

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class DemoContract {
    interface View : BaseView {
        fun indexGoods1(mutableList: MutableList<DemoBean>)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun indexGoods1(type:Int)
    }
}
