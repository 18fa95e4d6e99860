/*
 * Posts the reported user id, content and image string to the report endpoint and relays the
 * outcome to the attached view: success calls its addReport, an error calls its onError, and
 * server messages are shown as a toast after the base handling.
 */
package com.selvibex.ggvoice.ui.mine.feedback

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class FeedbackPresent: FeedbackContract.Present() {
    override fun addReport(ruser_id:String,content:String,image:String) {
        Net.post(mContext,UrlUtils().addReport, mapOf("ruser_id" to ruser_id,"content" to content,"image" to image),object :Net.Callback(mContext,true){
            override fun onSuccess(t: Any?) {
                mView?.addReport()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

}
