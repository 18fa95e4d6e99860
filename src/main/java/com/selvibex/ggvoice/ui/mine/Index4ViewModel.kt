/*
 * Fetches the current user's profile and the banned-word list through EasyHttp, passing this view
 * model both to EasyHttp.post and to each HttpCallback. A successful profile result is published
 * through data, stored as the application's user and followed by an IM profile update. The word
 * list is joined into one string and saved in the default MMKV store under shielding_words.
 */
package com.selvibex.ggvoice.ui.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.BanWordApi
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.main.MyUserInfoApi
import com.selvibex.ggvoice.ui.mine.wallet.api.MoneyConfigViewModel
import com.selvibex.ggvoice.util.MyUtils
import com.selvibex.ggvoice.util.tui.MyIMUtils
import com.selvibex.library.net.model.HttpBaseData
import com.tencent.mmkv.MMKV

import okhttp3.Call

class Index4ViewModel : MoneyConfigViewModel() {
    /**
     * This stays private and mutable, and observers reach it only through the read-only data
     * property.
     */
    private val userBean by lazy { MutableLiveData<MyUserBean>() }
    val data: LiveData<MyUserBean>
        get() = userBean

    fun requestMyUserInfo() {
        EasyHttp.post(this)
            .api(MyUserInfoApi())
            .request(object : HttpCallback<HttpBaseData<MyUserBean>>(this) {
                override fun onSucceed(result: HttpBaseData<MyUserBean>?) {
                    // A null result leaves data, the stored application user and the IM profile
                    // unchanged.
                    if (result == null) return
                    userBean.value = result.data
                    MyApplication.getInstance().user = userBean.value
                    //更新腾讯IM用户信息
                    MyIMUtils.updateIMUserInfo()

                }

                override fun onEnd(call: Call?) {
                    super.onEnd(call)

                }
            })

    }

    fun getBanWord() {
        EasyHttp.post(this)
            .api(BanWordApi())
            .request(object : HttpCallback<HttpBaseData<MutableList<String>>>(this) {

                override fun onSucceed(result: HttpBaseData<MutableList<String>>?) {
                    if (result == null) return
                    val data = result.data
                    // Each success overwrites the string saved earlier under the same key.
                    MMKV.defaultMMKV().encode("shielding_words",MyUtils.listToString(data))

                }
            })
    }

    override fun onStart(call: Call?) {
        super.onStart(call)

    }
}
