/*
 * Pairs the view's result callbacks with the presenter's requests for paging and removal.
 */
package com.selvibex.ggvoice.ui.mine.setting.black_list

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class BlackListContract {
    interface View: BaseView {
        /**
         * Receives one parsed page; null is passed when the server returned no body.
         */
        fun getBlacklist(mutableList: MutableList<BlackListBean>?)
        fun removeUserBlack(position: Int)
    }

    abstract class Present: BasePresent<View>() {
        abstract fun getBlacklist(page: Int)
        /**
         * `id` is the block record id; `position` is handed back to the view on success.
         */
        abstract fun removeUserBlack(id: String, position: Int)
    }
}
