/*
 * Holds two separate server configurations, each as its own LiveData. Each request method posts
 * its API through EasyHttp, with the view model as the request's owner. On a non-null success
 * result, it writes the response's data field into a private MutableLiveData, and observers read
 * that through the matching getter. Nothing is fetched until the request method is called.
 */
package com.selvibex.ggvoice.ui.mine.wallet.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData

open class MoneyConfigViewModel : BaseViewModel() {
    /**
     * Created lazily on first access; it holds no value until requestMoneyConfigData succeeds.
     */
    private val moneyConfigBean: MutableLiveData<MoneyConfigApi.Bean> by lazy {
        MutableLiveData<MoneyConfigApi.Bean>()
    }

    fun getMoneyConfigData(): LiveData<MoneyConfigApi.Bean> = moneyConfigBean

    fun requestMoneyConfigData() {
        EasyHttp.post(this)
            .api(MoneyConfigApi())
            .request(object : HttpCallback<HttpBaseData<MoneyConfigApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<MoneyConfigApi.Bean>?) {
                    // A null result ends the callback with no update, so observers keep whatever
                    // value they had.
                    result ?: return
                    // Assigning value directly, rather than posting it, is only allowed by
                    // LiveData on the main thread.
                    moneyConfigBean.value = result.data
                }
            })
    }


    private val payConfigBean: MutableLiveData<PayWayConfigApi.Bean> by lazy {
        MutableLiveData<PayWayConfigApi.Bean>()
    }

    fun getPayConfigData(): LiveData<PayWayConfigApi.Bean> = payConfigBean

    fun requestPayConfigData() {
        EasyHttp.post(this)
            .api(PayWayConfigApi())
            .request(object : HttpCallback<HttpBaseData<PayWayConfigApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<PayWayConfigApi.Bean>?) {
                    result ?: return
                    payConfigBean.value = result.data
                }
            })
    }
}
