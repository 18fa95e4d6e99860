/*
 * Loads the user's bound bank card and submits bind or change requests over EasyHttp. The card
 * info reaches the activity through the bankCardInfo LiveData, and bind success is reported
 * through the inherited request-succeed listener. Both requests use this ViewModel as their
 * lifecycle owner and callback host.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.bankcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import okhttp3.Call

class BankCardBindViewModel : BaseViewModel() {

    /**
     * The LiveData is created and info() fired on first access, so the request runs only once
     * something reads bankCardInfo. The callback's later write to bean happens after this
     * initializer has returned.
     */
    private val bean: MutableLiveData<BankInfoApi.Bean> by lazy {
        val beanMutableLiveData = MutableLiveData<BankInfoApi.Bean>()
        info()
        beanMutableLiveData
    }

    val bankCardInfo: LiveData<BankInfoApi.Bean>
        get() = bean

    /**
     * type is always sent as 2. A null id is sent when no card is bound yet.
     */
    fun bankBind(id: String?, realname: String, bank_no: String, open_bank: String) {
        EasyHttp.post(this)
            .api(
                BankBindApi()
                    .setId(id)
                    .setType(2)
                    .setRealname(realname)
                    .setBank_no(bank_no)
                    .setOpen_bank(open_bank)
            )
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                override fun onSucceed(data: HttpBaseData<String>?) {
                    if (data == null) {
                        return
                    }
                    val responseData = data.data
                    ToastUtils.showShort(data.message)
                    // Code 1 is the value the activity checks before closing. The server message
                    // is toasted whether or not data.data is null.
                    mOnRequestSucceedListener?.result(1, responseData)
                }

            })
    }

    fun info() {
        EasyHttp.post(this)
            .api(
                BankInfoApi()
            )
            .request(object : HttpCallback<HttpBaseData<BankInfoApi.Bean>>(this) {
                override fun onSucceed(data: HttpBaseData<BankInfoApi.Bean>?) {
                    if (data == null) {
                        return
                    }
                    val responseData = data.data
                    // A null data.data is posted as is, and the activity's observer ignores it.
                    bean.value = responseData
                }
            })
    }

    override fun onStart(call: Call?) {
        // The flag is cleared before delegating, so the base onStart reads the cleared value for
        // both requests.
        dialogAllowedShow = false
        super.onStart(call)
    }
}
