/*
 * Holds the hot topic list as LiveData and sends like, follow and unfollow POST requests. The list
 * loads lazily: the first getHotTopicList call creates the MutableLiveData and starts
 * requestHotTopicList, whose callback later fills it. Later calls return the same instance, and
 * calling requestHotTopicList again refreshes it. Like and follow results go to
 * mOnRequestSucceedListener with code 1 and the whole response, and follow results also show the
 * server message as a toast.
 */
package com.galnera.application.ui.index1.hot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.CancelFollowApi
import com.galnera.application.ui.index1.api.FollowApi
import com.galnera.application.ui.index1.api.HotTopicApi
import com.galnera.application.ui.index1.dynamic.like.DianZanApi
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData

class HotViewModel: BaseViewModel(){
    /**
     * The also block runs only on first access, so creating the view model sends no request until
     * the list is read.
     */
    private val hotTopicList : MutableLiveData<List<HotTopicApi.Bean>> by lazy {
        MutableLiveData<List<HotTopicApi.Bean>>().also {
            requestHotTopicList()
        }
    }

    fun getHotTopicList():LiveData<List<HotTopicApi.Bean>>{
        return hotTopicList
    }

    fun requestHotTopicList(){
        EasyHttp.post(this)
            .api(HotTopicApi().setParameters(1).setListRow(4))
            .request(object :HttpCallback<HttpBaseData<List<HotTopicApi.Bean>>>(this){
                override fun onSucceed(result: HttpBaseData<List<HotTopicApi.Bean>>?) {
                    if (result == null) return
                    // Setting value must happen on the main thread, so this depends on the
                    // callback running there. Each success replaces the whole list with
                    // result.data.
                    hotTopicList.value = result.data
                }
            })
    }

    fun dianZan(id:Int){
        EasyHttp.post(this)
            .api(DianZanApi().setParameters(id))
            .request(object : HttpCallback<HttpBaseData<String>>(this){
                override fun onSucceed(result: HttpBaseData<String>?) {
                    if (result == null) return
                    // Unlike the list request, the full response is handed on, so the listener can
                    // read its message or data.
                    mOnRequestSucceedListener?.result(1,result)
                }
            })
    }



    /**
     * 关注和取消关注
     */
    fun follow(type:Int,user_id:String){
        // Only type 1 sends a follow request. Any other value, such as 0 or 2, sends a cancel
        // request.
        if (type == 1){
            EasyHttp.post(this)
                .api(FollowApi().setParameters(user_id))
                .request(object : HttpCallback<HttpBaseData<String>>(this){
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        if (result == null) return
                        // A null message is replaced with an empty string before the toast is
                        // shown.
                        ToastUtils.showShort(result.message?:"")
                        mOnRequestSucceedListener?.result(1,result)
                    }
                })
        }else{
            EasyHttp.post(this)
                .api(CancelFollowApi().setParameters(user_id))
                .request(object : HttpCallback<HttpBaseData<String>>(this){
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        if (result == null) return
                        ToastUtils.showShort(result.message?:"")
                        mOnRequestSucceedListener?.result(1,result)
                    }
                })
        }
    }

}
