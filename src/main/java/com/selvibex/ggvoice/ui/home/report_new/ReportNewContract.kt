/*
 * Pairs the report screen with its presenter: the presenter's addReportNew sends the report, and
 * the view's addReportNew is the callback, which ReportNewActivity handles by closing itself.
 */
package com.selvibex.ggvoice.ui.home.report_new

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class ReportNewContract {
    interface View : BaseView {
        fun addReportNew()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun addReportNew(reportable_id: String,
                                  reportable_type: String,
                                  content: String,
                                  image: String, type: String)
    }
}
