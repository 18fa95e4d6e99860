/*
 * Pairs the view callback that receives one page of dynamic entries with the presenter request
 * that fetches a page for a user id.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_dynamic

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class MyDynamicContract {
    interface View : BaseView {
        fun getMyDynamicList(data: MutableList<MyDymicBean>?)
    }

    abstract class Present : BasePresent<MyDynamicContract.View>() {


        abstract fun getMyDynamicList(user_id: String,page:Int)
    }
}
