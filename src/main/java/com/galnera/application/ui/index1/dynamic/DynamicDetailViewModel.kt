/*
 * Holds the data and actions of a post's detail screen. requestData loads the post and publishes
 * it through the read-only data LiveData. dianZan and addPingLun send an action for a post id and
 * report success through the inherited mOnRequestSucceedListener. Each request passes this view
 * model to HttpCallback, so request lifecycle events such as onStart are forwarded to it.
 */
package com.galnera.application.ui.index1.dynamic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import com.galnera.application.ui.index1.dynamic.like.DianZanApi
import com.galnera.application.ui.index1.dynamic.pinglun.AddPingLunApi
import okhttp3.Call

class DynamicDetailViewModel : BaseViewModel() {

    /**
     * Created on first access; outside code only observes it through data.
     */
    private val bean by lazy { MutableLiveData<DynamicDetailApi.Bean>() }
    val data: LiveData<DynamicDetailApi.Bean>
        get() = bean

    fun requestData(id: Int) {

        EasyHttp.post(this)
            .api(DynamicDetailApi().setParameters(id))
            .request(object : HttpCallback<HttpBaseData<DynamicDetailApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<DynamicDetailApi.Bean>?) {
                    // A null response is ignored, leaving data at its previous value.
                    result ?: return
                    bean.value = result.data
                }

            })

    }

    override fun onStart(call: Call?) {
        super.onStart(call)

    }

    fun dianZan(id: Int) {
        EasyHttp.post(this)
            .api(DianZanApi().setParameters(id))
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                override fun onSucceed(result: HttpBaseData<String>?) {
                    result ?: return
                    // Both actions report the same code 1 with an empty string, so the listener
                    // cannot tell a like from a comment by the code alone.
                    mOnRequestSucceedListener.result(1, "")
                }
            })

    }

    fun addPingLun(id: Int, content: String) {
        EasyHttp.post(this)
            .api(AddPingLunApi().setId(id).setContent(content))
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                override fun onSucceed(result: HttpBaseData<String>?) {
                    result ?: return
                    mOnRequestSucceedListener.result(1, "")
                }
            })
    }
}
