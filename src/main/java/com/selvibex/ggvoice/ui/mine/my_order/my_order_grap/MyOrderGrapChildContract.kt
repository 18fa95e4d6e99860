/*
 * Pairs a view, whose callbacks receive a page of orders and signal a finished status change or
 * comment, with an abstract presenter that fetches orders by status, type and page, changes an
 * order's status and posts a comment.
 */
package com.selvibex.ggvoice.ui.mine.my_order.my_order_grap

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class MyOrderGrapChildContract {
    interface View : BaseView {
        fun getOrderList(mutableList: List<MyOrderGrapBean>?)
        fun changeOrder()
        fun addOrderComment()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getOrderList(status: Int, type: Int, page: Int)
        abstract fun changeOrder(order_no: String?, status: Int)
        abstract fun addOrderComment(order_no: String, content: String)

    }
}
