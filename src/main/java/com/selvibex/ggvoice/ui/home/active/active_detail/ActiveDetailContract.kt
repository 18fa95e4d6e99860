/*
 * Pairs the active-detail screen with its presenter: the presenter's three requests (follow, list
 * comments, post a comment) each report back through the View callback of the same name.
 */
package com.selvibex.ggvoice.ui.home.active.active_detail

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class ActiveDetailContract {

    abstract class Present:BasePresent<View>(){
        abstract fun addFollows(user_id:String,is_focus:Int)
        abstract fun getCommitList(dynamic_id:String,page:Int)
        abstract fun addCommit(dynamic_id:String,content:String)
    }

    interface View:BaseView{
        fun addFollows(is_focus:Int)
        fun getCommitList(mutableList:MutableList<CommentBean>?)
        fun addCommit()
    }
}
