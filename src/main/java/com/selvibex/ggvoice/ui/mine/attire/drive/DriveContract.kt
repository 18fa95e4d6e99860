/*
 * Pairs the presenter's paged request for one attire type with the view callback that receives the
 * parsed list.
 */
package com.selvibex.ggvoice.ui.mine.attire.drive

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class DriveContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getAttireList(type: Int, page: Int)
    }

    interface View : BaseView {
        fun getAttireList(mutableList: MutableList<DriveBean>?)
    }
}
