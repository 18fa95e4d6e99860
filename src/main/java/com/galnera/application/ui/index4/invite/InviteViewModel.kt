/*
 * Holds the invite data for the invite screen and submits an inviter code, with both calls posted
 * through EasyHttp and the view model as the request owner. requestInviteBean publishes its result
 * through the read-only inviteBean, while addInvite reports success by toast and through the base
 * class's success listener.
 */
package com.galnera.application.ui.index4.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import okhttp3.Call

class InviteViewModel : BaseViewModel() {
    private val mutableInviteBean by lazy { MutableLiveData<InviteApi.Bean>() }
    val inviteBean: LiveData<InviteApi.Bean>
        get() = mutableInviteBean

    override fun onStart(call: Call?) {
        super.onStart(call)
    }

    fun requestInviteBean() {
        EasyHttp.post(this).api(InviteApi())
                .request(object : HttpCallback<HttpBaseData<InviteApi.Bean>>(this) {
                    override fun onSucceed(result: HttpBaseData<InviteApi.Bean>?) {
                        // A null response is dropped, so the last published bean stays. A response
                        // whose data is null is still posted.
                        result ?: return
                        mutableInviteBean.value = result.data
                    }
                })
    }
    //添加邀请人
    fun addInvite(invite_no: String) {
        EasyHttp.post(this).api(AddInviteApi().setParameters(invite_no))
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                override fun onSucceed(result: HttpBaseData<String>?) {
                ToastUtils.showShort(result?.message)
                    // Code 1 with an empty message tells the registered listener that the inviter
                    // was added. If no listener is registered, nothing is notified.
                    mOnRequestSucceedListener?.result(1, "")
            }
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                }
            })
    }
}
