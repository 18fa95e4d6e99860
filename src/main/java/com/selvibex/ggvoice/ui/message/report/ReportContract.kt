/*
 * Sets the report screen's contract: the presenter sends a report, and the view learns that it
 * succeeded.
 */
package com.selvibex.ggvoice.ui.message.report

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class ReportContract  {
    abstract class Present : BasePresent<View>() {
        abstract fun addReport(ruser_id:String,content:String,image:String)
    }

    interface View : BaseView{
        fun addReport()
    }
}
