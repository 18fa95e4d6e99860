/*
 * Declares the feedback screen's callback for a finished report and the presenter call that
 * submits user id, text and images.
 */
package com.selvibex.ggvoice.ui.mine.feedback

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class FeedbackContract {
    interface View: BaseView{

        fun addReport()
    }

    abstract class Present: BasePresent<View>(){
        abstract fun addReport(ruser_id:String,content:String,image:String)
    }
}
