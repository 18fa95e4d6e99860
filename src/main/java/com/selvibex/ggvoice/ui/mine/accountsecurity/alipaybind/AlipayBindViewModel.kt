/*
 * Loads the current Alipay binding into LiveData and sends bind or change requests through
 * EasyHttp. The info request starts lazily the first time alipayInfo is read. The bind request
 * reports success through mOnRequestSucceedListener with id 1. Its loading dialog is turned off
 * for every request started here.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.alipaybind

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import com.blankj.utilcode.util.ToastUtils
import okhttp3.Call

class AlipayBindViewModel : BaseViewModel() {

    /**
     * The first read of alipayInfo creates this LiveData and starts the info request in the same
     * step. Any later value arrives through the request callback.
     */
    private val bean by lazy {
        MutableLiveData<AlipayInfoApi.Bean>().also {
            alipayInfo()
        }
    }

    val alipayInfo: LiveData<AlipayInfoApi.Bean>
        get() = bean

    fun alipayBind(id: String?, realname: String, pay_no: String, card_no: String, ) {
        EasyHttp.post(this)
            .api(
                AlipayBindApi()
                    .setId(id)
                    .setType(1)
                    .setRealname(realname)
                    .setCard_no(card_no)
                    .setPay_no(pay_no)
            )
            .request(object : HttpCallback<HttpBaseData<String?>>(this) {
                override fun onSucceed(result: HttpBaseData<String?>?) {
                    if (result == null) return

                    val s = result.data
                    ToastUtils.showShort(result.message)
                    // The tag 1 lets the listener tell this request apart. s is the raw data
                    // string from the response, which may be null.
                    mOnRequestSucceedListener?.result(1, s)
                }
            })
    }

    fun alipayInfo() {
        EasyHttp.post(this)
            .api(AlipayInfoApi())
            .request(object : HttpCallback<HttpBaseData<AlipayInfoApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<AlipayInfoApi.Bean>?) {
                    if (result == null) return

                    val data = result.data
                    // Null data is still posted. The activity's observer skips any bean whose id
                    // is null or empty.
                    bean.value = data
                }
            })
    }

    override fun onStart(call: Call?) {
        // 不显示默认的加载框
        dialogAllowedShow = false
        super.onStart(call)
    }
}
