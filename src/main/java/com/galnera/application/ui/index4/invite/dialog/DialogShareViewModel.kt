/*
 * Fetches the invite banner bean and exposes it read-only as items. The request starts the first
 * time items is read, not when the view model is built.
 */
package com.galnera.application.ui.index4.invite.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.invite.InviteBannerApi
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData

class DialogShareViewModel : BaseViewModel() {
    private val mutableItems by lazy {
        MutableLiveData<InviteBannerApi.Bean>().apply {
            requestList()
        }
    }
    val items: LiveData<InviteBannerApi.Bean>
        get() = mutableItems

    fun requestList() {
        EasyHttp.post(this).api(InviteBannerApi())
                .request(object : HttpCallback<HttpBaseData<InviteBannerApi.Bean>>(this) {
                    override fun onSucceed(result: HttpBaseData<InviteBannerApi.Bean>?) {
                        // A null response keeps the current value. Calling requestList again posts
                        // a fresh request and replaces the value on success.
                        result ?: return
                        mutableItems.value = result.data
                    }
                })
    }
}
