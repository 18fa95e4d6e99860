/*
 * Sends the detail screen's requests through Net.post to UrlUtils endpoints and hands the results
 * to mView. Each method builds its own form map and callback. Only comment loading reports errors
 * to the view, and posting a comment also toasts server messages.
 */
package com.selvibex.ggvoice.ui.home.active.active_detail

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class ActiveDetailPresent:ActiveDetailContract.Present(){
    override fun getCommitList(dynamic_id: String,page:Int) {
        Net.post(mContext,UrlUtils().getCommitList,mapOf("dynamic_id" to dynamic_id,"page" to page),object :Net.Callback(mContext, false){
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onSuccess(t: Any?) {
                // The untyped result is serialized back to JSON and parsed as a CommentBean list;
                // a null result reaches the view as null.
                mView?.getCommitList(if (t == null)null else JSON.parseArray(JSON.toJSONString(t), CommentBean::class.java))
            }

        })
    }

    override fun addCommit(dynamic_id: String,content:String) {
        Net.post(mContext,UrlUtils().addCommit,mapOf("dynamic_id" to dynamic_id,"content" to content),object :Net.Callback(mContext, true){
            override fun onError(apiException: Throwable?) {
            }

            override fun onSuccess(t: Any?) {
                mView?.addCommit()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

        })
    }

    override fun addFollows(user_id: String,is_focus:Int) {
        Net.post(mContext,UrlUtils().addFollows,mapOf("user_id" to user_id,"type" to is_focus),object :Net.Callback(mContext, true){
            override fun onError(apiException: Throwable?) {
            }

            override fun onSuccess(t: Any?) {
                // The view gets back the is_focus value that was sent as "type", not a value read
                // from the response.
                mView?.addFollows(is_focus)
            }

        })
    }
}
