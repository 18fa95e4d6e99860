/*
 * Extends the configuration view model with the recharge screen's data. requestData refreshes the
 * application's stored user and loads the recharge package list into LiveData. request places a
 * charge order whose response type depends on pay_type: "alipay" expects a string payload reported
 * with code 1, and any other value expects WxPayInfo reported with code 2. Both results go through
 * mOnRequestSucceedListener.
 */
package com.selvibex.ggvoice.ui.mine.wallet.recharge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.StringUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.main.MyUserInfoApi
import com.selvibex.ggvoice.ui.mine.wallet.api.MoneyConfigViewModel
import com.selvibex.ggvoice.util.pay.WxPayInfo
import com.selvibex.library.net.model.HttpBaseData

/**
 * des:充值
 *
 */
class MyMoneyViewModel: MoneyConfigViewModel() {
     /**
      * Created lazily; it stays empty until the package list request succeeds.
      */
     private val bean : MutableLiveData<MutableList<MyMoneyApi.Bean>> by lazy {
        MutableLiveData<MutableList<MyMoneyApi.Bean>>()
    }

    fun getData():LiveData<MutableList<MyMoneyApi.Bean>> =bean


    /**
     * Sends two independent requests whose callbacks may finish in either order; the package list
     * does not wait for the user refresh.
     */
    fun requestData() {
        EasyHttp.post(this)
            .api(MyUserInfoApi())
            .request(object : HttpCallback<HttpBaseData<MyUserBean>>(this) {
                override fun onSucceed(result: HttpBaseData<MyUserBean>?) {
                    result ?: return
                    // Replaces the application-wide user with the returned data.
                    MyApplication.getInstance().user = result.data
                }
            })

        EasyHttp.post(this)
            .api(MyMoneyApi().setParameters(1))
            .request(object : HttpCallback<HttpBaseData<MutableList<MyMoneyApi.Bean>>>(this) {
                override fun onSucceed(result: HttpBaseData<MutableList<MyMoneyApi.Bean>>?) {
                    result ?: return
                    bean.value = result.data
                }
            })
    }


    /**
     * rc_id selects a package, and -1 means a custom amount. For example, request(-1, "alipay",
     * "30") sends custom_money "30", while any other rc_id ignores freemoney.
     */
    fun request(rc_id: Int, pay_type: String, freemoney: String) {
        val api = GoldChargeApi().setRechar_id(rc_id).setType(pay_type)
        if (rc_id == -1){
            api.custom_money = freemoney
        }
        //支付宝支付
        if (StringUtils.equals(pay_type, "alipay")) {
            EasyHttp.post(this)
                .api(api)
                .request(object : HttpCallback<HttpBaseData<String>>(this) {
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        result ?: return
                        // If no listener is set, the order result is silently dropped.
                        mOnRequestSucceedListener?.result(1,result.data)
                    }
                })
        } else {
            EasyHttp.post(this)
                .api(api)
                .request(object : HttpCallback<HttpBaseData<WxPayInfo>>(this) {
                    override fun onSucceed(result: HttpBaseData<WxPayInfo>?) {
                        result ?: return
                        // Code 2 tells the listener that the payload is a WxPayInfo rather than a
                        // string.
                        mOnRequestSucceedListener?.result(2,result.data)
                    }
                })
        }
    }


}
