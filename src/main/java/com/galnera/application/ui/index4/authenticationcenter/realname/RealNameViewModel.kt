/*
 * Loads and submits real-name verification data. The first read of bean creates the LiveData and
 * fires requestData, whose success callback stores the server's info in it. data exposes that same
 * object as read-only. request sends a name and ID number, shows the server message and reports
 * code 1 to mOnRequestSucceedListener. onStart clears dialogAllowedShow before the base handling
 * runs.
 */
package com.galnera.application.ui.index4.authenticationcenter.realname

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import okhttp3.Call

class RealNameViewModel : BaseViewModel() {

    /**
     * The first access, including through data, both builds the LiveData and starts the fetch, and
     * later reads reuse it without fetching again.
     */
    internal val bean: MutableLiveData<RealNameInfoApi.Bean> by lazy {
        val data = MutableLiveData<RealNameInfoApi.Bean>()
        requestData()
        data
    }

    val data: LiveData<RealNameInfoApi.Bean>
        get() = bean


    fun requestData() {
        EasyHttp.post(this).api(RealNameInfoApi())
                .request(object : HttpCallback<HttpBaseData<RealNameInfoApi.Bean>>(this) {
                    override fun onSucceed(data: HttpBaseData<RealNameInfoApi.Bean>?) {
                        // A null response leaves any earlier value in place.
                        if (data == null) return
                        bean.value = data.data
                    }
                })
    }


    fun request(nickname: String, idcard: String) {
        EasyHttp.post(this).api(RealNameApi().setParameters(nickname, idcard))
                .request(object : HttpCallback<HttpBaseData<RealNameApi.Bean>>(this) {
                    override fun onSucceed(data: HttpBaseData<RealNameApi.Bean>?) {
                        if (data == null) return

                        ToastUtils.showShort(data.message)

                        // Success is reported as code 1 with an empty message.
                        mOnRequestSucceedListener?.result(1, "")
                    }
                })
    }


    override fun onStart(call: Call?) {
        // Set before super so that the base onStart already sees the flag as false.
        dialogAllowedShow = false
        super.onStart(call)
    }
}
