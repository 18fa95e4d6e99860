package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.rank

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class EggsRankContract {

    interface View : BaseView {
        fun getList(mutableList: MutableList<EggsRankBean>?)
    }

    abstract class Present : BasePresent<View?>() {
        /**
         * The fragment passes its type here as the time value, and its page counter as p.
         */
        abstract fun getList(time: Int, p: Int)
    }

}
