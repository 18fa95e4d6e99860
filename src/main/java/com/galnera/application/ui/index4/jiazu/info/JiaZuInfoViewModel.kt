/*
 * Holds the guild detail for its screen and sends join requests. requestData posts the fetched
 * bean into a LiveData that observers read through the read-only data property. requestJoin does
 * not use LiveData; it reports its reply through a toast and the succeed listener instead.
 */
package com.galnera.application.ui.index4.jiazu.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.jiazu.api.JiaZuShenQingApi
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import okhttp3.Call

class JiaZuInfoViewModel : BaseViewModel() {

    /**
     * Created lazily on first access; data exposes it to observers as read-only LiveData.
     */
    internal val bean: MutableLiveData<JiaZuInfoApi.Bean> by lazy { MutableLiveData<JiaZuInfoApi.Bean>() }
    val data: LiveData<JiaZuInfoApi.Bean>
        get() {
            return bean
        }

    /**
     * 门派详情
     */
    fun requestData(id: String) {
        EasyHttp.post(this)
            .api(
                JiaZuInfoApi()
                    .setGuild_id(id)
            ).request(object : HttpCallback<HttpBaseData<JiaZuInfoApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<JiaZuInfoApi.Bean>?) {
                    // A null reply is dropped without touching the LiveData, so observers keep the
                    // previous bean.
                    val data = result ?: return
                    bean.value = data.data
                }
            })
    }

    /**
     * 申请加入
     */
    fun requestJoin(guild_id: String) {
        EasyHttp.post(this)
            .api(
                JiaZuShenQingApi()
                    .setGuild_id(guild_id)
            ).request(object : HttpCallback<HttpBaseData<JiaZuInfoApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<JiaZuInfoApi.Bean>?) {
                    val data = result ?: return
                    ToastUtils.showShort(data.message ?: "")
                    // Passes the reply, together with the code 1, to the listener set on this view
                    // model.
                    mOnRequestSucceedListener?.result(1, data)
                }

            })
    }

    override fun onStart(call: Call?) {
        super.onStart(call)
    }
}
