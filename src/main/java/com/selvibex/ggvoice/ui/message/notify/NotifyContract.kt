/*
 * Pairs the notification presenter and view: the presenter fetches a page or deletes by id, and
 * the view gets back the parsed list or the position to remove.
 */
package com.selvibex.ggvoice.ui.message.notify

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.message.NotifyBean

class NotifyContract {
    abstract class Present:
        BasePresent<View>() {
      abstract fun getMessage(page:Int)
      abstract fun delMessage(id:String,position: Int)
    }

    interface View:
        BaseView {
        fun getMessage(mutableList: MutableList<NotifyBean>?)
        fun delMessage(position: Int)
    }
}
