/*
 * Sends a report on a user or other item to the server and reports the result to the view.
 * addReportNew picks the endpoint, posts one form map, and then calls the view's addReportNew on
 * success or onError on failure, with server messages also shown as a toast.
 */
package com.selvibex.ggvoice.ui.home.report_new

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class ReportNewPresent : ReportNewContract.Present() {

    override fun addReportNew(reportable_id: String, reportable_type: String, content: String,image:String,type:String) {

        // Reports on users go to a separate endpoint
        var url = if (StringUtils.equals(reportable_type,"user")){
            UrlUtils().report
        }else {
            UrlUtils().addReportNew
        }

        // The same map goes to both endpoints, with the id under ruser_id and reportable_id and
        // the image under image and images.
        val map = mapOf(
                "ruser_id" to reportable_id,
                "reportable_id" to reportable_id,
                "reportable_type" to reportable_type,
                "type" to type,
                "content" to content,
                "image" to image,
                "images" to image
        )

        Net.post(getMContext(),url,map,object : Net.Callback(getMContext(),true){

            override fun onSuccess(t: Any?) {
                mView?.addReportNew()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })

    }
}
