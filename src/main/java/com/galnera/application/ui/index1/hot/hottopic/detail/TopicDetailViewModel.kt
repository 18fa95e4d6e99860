/*
 * Loads a hot topic's detail over EasyHttp into LiveData and sends likes for it. A successful like
 * triggers requestData again with the same id, so observers of data receive the refreshed topic.
 */
package com.galnera.application.ui.index1.hot.hottopic.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.HotTopicInfoApi
import com.galnera.application.ui.index1.dynamic.like.DianZanApi
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import okhttp3.Call

class TopicDetailViewModel :BaseViewModel() {
    /**
     *热门话题 接口
     */
    private val bean : MutableLiveData<HotTopicInfoApi.Bean> by lazy {
        MutableLiveData<HotTopicInfoApi.Bean>()
    }

    /**
     * Observers see only this read-only view; writes go through requestData.
     */
    val data : LiveData<HotTopicInfoApi.Bean> get() = bean

    /**
     * On success, the response's data replaces the LiveData value; a null result leaves the
     * previous value untouched.
     */
    fun requestData(id:Int){
        EasyHttp.post(this)
            .api(HotTopicInfoApi().setParameters(id))
            .request(object : HttpCallback<HttpBaseData<HotTopicInfoApi.Bean>>(this)
            {
                override fun onSucceed(result: HttpBaseData<HotTopicInfoApi.Bean>?) {
                    if(result == null) return
                    bean.value = result!!.data

                }

            })
    }

    fun dianZan(id: Int)
    {
        EasyHttp.post(this)
            .api(DianZanApi().setParameters(id))
            .request(object : HttpCallback<HttpBaseData<String>>(this)
            {
                override fun onSucceed(result: HttpBaseData<String>?) {
                    if(result == null) return

                    // Reloads after liking so the shown topic reflects the change; the like
                    // response body itself is not read.
                    requestData(id)
                }
            })
    }

    override fun onStart(call: Call?) {
        super.onStart(call)
    }


}
