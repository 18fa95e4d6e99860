/*
 * Pairs the presenter's paged list request with the view callback that receives the parsed hats,
 * or null.
 */
package com.selvibex.ggvoice.ui.mine.attire.hat

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class HatContract {
    abstract class Present : BasePresent<View>(){
        abstract fun getAttireList(type: Int, page: Int)
    }

    interface View : BaseView{
        fun getAttireList(mutableList: MutableList<HatBean>?)
    }
}
