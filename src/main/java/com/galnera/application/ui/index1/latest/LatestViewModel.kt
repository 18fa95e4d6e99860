/*
 * Sends like, delete, follow and unfollow requests, each bound to this view model through
 * EasyHttp.post(this) and a callback built with this. Each callback drops a null response and
 * otherwise passes it to the shared mOnRequestSucceedListener with command 1. Because all four
 * report the same command, an observer can only tell them apart by the response body or by
 * remembering which call it made.
 */
package com.galnera.application.ui.index1.latest

import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.CancelFollowApi
import com.galnera.application.ui.index1.api.FollowApi
import com.galnera.application.ui.index1.dynamic.like.DelDtApi
import com.galnera.application.ui.index1.dynamic.like.DianZanApi
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData

class LatestViewModel:BaseViewModel(){
    /**
     * Posts a like for the item with this id, and reports a non-null response as command 1.
     */
    fun dianZan(id: Int) {
        EasyHttp.post(this)
                .api(DianZanApi().setParameters(id))
                .request(object :HttpCallback<HttpBaseData<String?>>(this){
                    override fun onSucceed(result: HttpBaseData<String?>?) {
                        // A null response ends the callback, so the listener hears nothing in that
                        // case.
                        if (result == null)return
                        mOnRequestSucceedListener?.result(1,result)
                    }
                })
    }

    /**
     * Posts a delete for the item with this id, and reports the result the same way as dianZan.
     */
    fun del(id:Int) {
        EasyHttp.post(this)
                .api(DelDtApi().setParameters(id))
                .request(object :HttpCallback<HttpBaseData<String?>>(this){
                    override fun onSucceed(result: HttpBaseData<String?>?) {
                        if (result == null)return
                        mOnRequestSucceedListener?.result(1,result)
                    }
                })
    }


    fun follow(type: Int, user_id: String) {
        // Only type 1 follows; every other value unfollows, so type 0 or 2 both send
        // CancelFollowApi.
        when (type == 1) {
            true -> {
                EasyHttp.post(this)
                    .api(FollowApi().setParameters(user_id))
                    .request(object :
                        HttpCallback<HttpBaseData<String?>>(this) {
                        override fun onSucceed(result: HttpBaseData<String?>?) {
                            result ?: return
                            // Shows the server's message, or an empty toast when message is null,
                            // before the listener is told.
                            ToastUtils.showShort(result.message ?: "")
                            mOnRequestSucceedListener?.result(1,result)
                        }
                    })
            }
            false -> {
                EasyHttp.post(this)
                    .api(CancelFollowApi().setParameters(user_id))
                    .request(object :
                        HttpCallback<HttpBaseData<String?>>(this) {
                        override fun onSucceed(result: HttpBaseData<String?>?) {
                            result ?: return
                            ToastUtils.showShort(result.message ?: "")
                            mOnRequestSucceedListener?.result(1, result)
                        }
                    })
            }
        }
    }
}
