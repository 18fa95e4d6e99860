/*
 * Pairs the friend-list presenter and view: the presenter loads a page of users of one type and
 * changes a follow, and the view receives the list (possibly null) or the new follow state with
 * its row position.
 */
package com.selvibex.ggvoice.ui.mine.my_friend

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class MyFriendChildContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getFollowsUser(page: Int, type: Int)

        abstract fun addFollows(user_id: String, is_focus: Int, position: Int)
    }

    interface View : BaseView {
        fun getFollowsUser(mutableList: MutableList<MyFriendBean>?)

        fun addFollows(is_focus: Int, position: Int)
    }
}
