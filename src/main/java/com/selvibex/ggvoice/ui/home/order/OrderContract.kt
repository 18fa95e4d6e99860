/*
 * Pairs the order list view's callbacks with the presenter's requests, and each request reports
 * back through the view method of the same name.
 */
package com.selvibex.ggvoice.ui.home.order

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class OrderContract {
    interface View : BaseView {
        fun getReciveCommentList(list: MutableList<OrderBean>?)
        fun getReciveList(list: MutableList<OrderBean>?)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getReciveCommentList(type_id: String,p:Int)
        abstract fun getReciveList(skill_id: String, gender: Int, is_recommend: Int, page: Int)
    }
}
