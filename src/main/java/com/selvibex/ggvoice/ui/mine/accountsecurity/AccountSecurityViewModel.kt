/*
 * Runs the account-security requests through EasyHttp: fetching the current user, binding and
 * unbinding WeChat, and binding Alipay. Each callback is built with this view model as its owner.
 * The fetched user goes into a lazily created MutableLiveData, which is exposed read-only as data,
 * and is also written to the application's shared user. Successful bind or unbind calls report to
 * mOnRequestSucceedListener with code 1 and an empty string. onStart clears dialogAllowedShow
 * before delegating, so requests run without a dialog.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.main.MyUserInfoApi
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import okhttp3.Call

class AccountSecurityViewModel : BaseViewModel() {

    /**
     * This is a computed getter with no backing field, so it reads the lazy bean on each access,
     * and declaring bean further down causes no ordering problem.
     */
    val data: LiveData<MyUserBean> get() = bean

    fun requestData() {
        EasyHttp.post(this)
            .api(MyUserInfoApi())
            .request(object : HttpCallback<HttpBaseData<MyUserBean>>(this) {
                override fun onSucceed(result: HttpBaseData<MyUserBean>?) {
                    // A null result posts nothing and leaves the application's user unchanged.
                    if (result == null) return
                    bean.value = result.data
                    // The application-wide user becomes the same object just posted to observers,
                    // so both hold the latest fetch.
                    MyApplication.getInstance().user = bean.value
                }
            })
    }

    /**
     * 微信绑定
     */
    fun wxBind(code: String?) {
        EasyHttp.post(this)
            .api(WxBindApi().setParameters(code))
            .request(object : HttpCallback<HttpBaseData<String?>>(this) {
                override fun onSucceed(result: HttpBaseData<String?>?) {
                    if (result == null) return
                    // All three account operations report the same code 1 and empty string, so the
                    // code alone cannot tell a listener which operation finished.
                    mOnRequestSucceedListener?.result(1, "")
                }
            })
    }

    /**
     * 微信解绑
     */
    fun wxCancelBind() {
        EasyHttp.post(this)
            .api(WxCancelBindApi())
            .request(object : HttpCallback<HttpBaseData<String?>>(this) {
                override fun onSucceed(result: HttpBaseData<String?>?) {
                    if (result == null) return
                    ToastUtils.showShort("已解绑")
                    mOnRequestSucceedListener?.result(1, "")
                }
            })
    }

    //支付宝绑定
    fun alipayBind(auth_code: String?) {
        EasyHttp.post(this)
            .api(BindAlipayAccountApi().setParameters(auth_code))
            .request(object : HttpCallback<HttpBaseData<String?>>(this) {
                override fun onSucceed(result: HttpBaseData<String?>?) {
                    if (result == null) return
                    // The toast shows the server's message, whereas the unbind path shows fixed
                    // text.
                    ToastUtils.showShort(result.message)
                    mOnRequestSucceedListener?.result(1, "")
                }
            })
    }


    /**
     * Created on first access, through either data or requestData, and kept for the life of the
     * view model.
     */
    private val bean: MutableLiveData<MyUserBean> by lazy {
        MutableLiveData<MyUserBean>()
    }


    override fun onStart(call: Call?) {
        /** 由于这里是请求一个静默接口，所以不显示对话框  */
        dialogAllowedShow = false
        // The flag is cleared before the superclass call, so that call already sees it off.
        super.onStart(call)
    }
}
