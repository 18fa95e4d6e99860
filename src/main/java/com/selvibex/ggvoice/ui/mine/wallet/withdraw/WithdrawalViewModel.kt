/*
 * Holds the withdrawal option list as LiveData and submits withdrawal requests over EasyHttp,
 * passing this view model as each call's lifecycle owner. The list request starts the first time
 * items is read, and its results replace the LiveData value; withdrawal outcomes go to the
 * listener inherited from MoneyConfigViewModel.
 */
package com.selvibex.ggvoice.ui.mine.wallet.withdraw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.ui.mine.wallet.api.MoneyConfigViewModel
import com.selvibex.library.net.model.HttpBaseData
import com.kongzue.dialogx.dialogs.WaitDialog

import okhttp3.Call

class WithdrawalViewModel : MoneyConfigViewModel() {

    /**
     * No network call happens until getItems is first called; later requestList calls refresh the
     * same LiveData.
     */
    private val items: MutableLiveData<List<WithdrawalListApi.Bean>> by lazy {
        MutableLiveData<List<WithdrawalListApi.Bean>>().also {
            requestList()
        }
    }

    fun getItems(): LiveData<List<WithdrawalListApi.Bean>> {
        return items
    }

    fun requestList() {
        EasyHttp.post(this@WithdrawalViewModel)
                .api(WithdrawalListApi().setParameters(1))
                .request(object : HttpCallback<HttpBaseData<List<WithdrawalListApi.Bean>>>(this@WithdrawalViewModel) {
                    override fun onSucceed(result: HttpBaseData<List<WithdrawalListApi.Bean>>?) {
                        // A null result leaves the current list unchanged.
                        result ?: return
                        items.value = result.getData()
                    }
                })
    }

    /**
     * The wait dialog shown here is closed in onEnd.
     */
    fun request(id: Int, type: String, freemoney: String, paypassword: String = "") {
        WaitDialog.show("")
        EasyHttp.post(this@WithdrawalViewModel)
                .api(WithdrawalApi().setParameters(id, type, freemoney).setPaypassword(paypassword))
                .request(object : HttpCallback<HttpBaseData<String>>(this@WithdrawalViewModel) {
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        result ?: return
                        var data = result.getData()
                        ToastUtils.showShort(result.getMessage())
                        // Success and failure both report result(1, ""); only success shows the
                        // server message as a toast.
                        mOnRequestSucceedListener?.result(1, "")
                    }

                    override fun onFail(e: Exception) {
                        super.onFail(e)
                        mOnRequestSucceedListener?.result(1, "")
                    }

                    // onEnd follows either outcome, so the dialog closes on success or failure.
                    override fun onEnd(call: Call) {
                        super.onEnd(call)
                        WaitDialog.dismiss()
                    }
                })
    }
}
