/*
 * Posts a report to the addReport URL with ruser_id, content and comma-joined image URLs. On
 * success it tells the view, which closes the screen. Errors go to the view's onError, and server
 * messages also appear as a toast.
 */
package com.selvibex.ggvoice.ui.message.report

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class ReportPresent : ReportContract.Present() {
    override fun addReport(ruser_id: String, content: String, image: String) {
        Net.post(mContext, UrlUtils().addReport, mapOf(
            "ruser_id" to ruser_id,
            "content" to content,
            "image" to image), object : Net.Callback(mContext, true) {

            override fun onSuccess(t: Any?) {
                mView?.addReport()
            }


            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                // Runs after the base handling, so every status message the server returns is also
                // shown briefly to the user.
                ToastUtils.showShort(msg)
            }
        })
    }
}
