/*
 * Posts a DianZan2Api request and an AddPingLunApi request, each bound to this view model. When
 * either gets a non-null response, it calls mOnRequestSucceedListener with code 1 and an empty
 * string, so the listener gets the same signal from both calls.
 */
package com.galnera.application.ui.index1.dynamic.pinglun.detail

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.dynamic.like.DianZan2Api
import com.galnera.application.ui.index1.dynamic.pinglun.AddPingLunApi
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData

import okhttp3.Call

class PingLunDetailViewModel: BaseViewModel(){

    /**
     * 点赞
     */
    fun dianZan(dt_id:String,answer_id:String){
        EasyHttp.post(this)
            .api(DianZan2Api().setDt_id(dt_id).setAnswer_id(answer_id))
            .request(object :HttpCallback<HttpBaseData<String>>(this){
                override fun onSucceed(result: HttpBaseData<String>?) {
                    // A null response is dropped without notice, and the response body is never
                    // passed to the listener.
                    if (result == null) return
                    mOnRequestSucceedListener.result(1,"")

                }
            })
    }

    /**
     * 增加二级评论
     */
    fun addPingLun(id:Int,content:String,to_user_id:String,floor:String){
        // Level is fixed at 2 for every comment sent here, while id, content, to_user_id and floor
        // pass through unchanged.
        EasyHttp.post(this)
            .api(AddPingLunApi().setId(id).setContent(content).setLevel(2).setTo_user_id(to_user_id).setFloor(floor))
            .request(object :HttpCallback<HttpBaseData<String>>(this){
                override fun onSucceed(result: HttpBaseData<String>?) {
                    if (result == null) return
                    mOnRequestSucceedListener.result(1,"")
                }
            })
    }

    override fun onStart(call: Call?) {
        super.onStart(call)
    }
}
