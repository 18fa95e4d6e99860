/*
 * Declares the rank view callbacks, for a plain list and an online list, and the presenter that
 * loads page p of each, the online one for a given party.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class RankChildContract {
    interface View : BaseView {
        fun getList(data: MutableList<RankBean.RankListkBean>?)
        fun getListOline(data: MutableList<RankBean.RankListkBean>?)

    }

    abstract class Present : BasePresent<View>() {
        abstract fun getList(p: Int)
        abstract fun getListOline(party_id: String, p: Int)
    }
}
