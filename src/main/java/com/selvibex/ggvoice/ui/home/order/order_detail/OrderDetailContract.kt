/*
 * Pairs the order-detail screen's view callbacks with the presenter requests that feed them. Each
 * abstract request in Present has a View method of the same name that receives its result;
 * failures reach the view through onError from BaseView.
 */
package com.selvibex.ggvoice.ui.home.order.order_detail

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.home.order.OrderBean

class OrderDetailContract {
    interface View : BaseView {
        fun addOrder(order_no : String?)
        fun delMySkillInfo()
        fun addFollows(is_focus: Int)

        fun getReciveCommentList(mutableList: MutableList<OrderBean>?)
        fun getReciveInfo(orderBean: OrderDetailBean?)
    }

    abstract class Present : BasePresent<View>() {

        abstract fun getReciveInfo(auth_id: String)
        abstract fun getReciveCommentList(type_id: String, p: Int)

        abstract fun addFollows(user_id:String,is_focus: Int)

        /**
         * make_time is in milliseconds; the presenter converts it to seconds before sending.
         */
        abstract fun addOrder(user_id:String, skill_id:String, num:String, describe:String, make_time:Long)

        abstract fun delMySkillInfo(id:String)
    }
}
