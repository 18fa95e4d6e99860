/*
 * Loads one guild member's record and runs the two guild actions, set as manager and remove
 * member, as EasyHttp POST requests. requestData puts the response payload into bean, which the
 * activity observes through the read-only data. setManage and delMember show the server message in
 * a toast. They then report success through mOnRequestSucceedListener with code 1 or 2
 * respectively. A null result ends each callback without changing state.
 */
package com.galnera.application.ui.index4.jiazu.member

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.jiazu.api.JiaZuDelMemberApi
import com.galnera.application.ui.index4.jiazu.api.JiaZuSetManageApi
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import okhttp3.Call

class JiaZuMemberInfoViewModel : BaseViewModel() {

    /**
     * The mutable holder is internal, while data exposes it as LiveData so observers cannot set
     * values.
     */
    internal val bean by lazy { MutableLiveData<JiaZuMemberInfoApi.Bean>() }
    val data: LiveData<JiaZuMemberInfoApi.Bean>
        get() = bean

    fun requestData(id: String) {
        EasyHttp.post(this)
            .api(JiaZuMemberInfoApi().setMember_id(id))
            .request(object : HttpCallback<HttpBaseData<JiaZuMemberInfoApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<JiaZuMemberInfoApi.Bean>?) {
                    // A null result keeps the previously loaded value and notifies no observer.
                    if (result == null) return
                    bean.value = result.data
                }
            })
    }

    /**
     * 设为管理
     */
    fun setManage(guild_id: String, member_user_id: String) {
        EasyHttp.post(this)
            .api(JiaZuSetManageApi().setGuild_id(guild_id).setMember_user_id(member_user_id))
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                override fun onSucceed(result: HttpBaseData<String>?) {
                    if (result == null) return
                    // A null message shows an empty toast.
                    ToastUtils.showShort(result?.message ?: "")
                    // The listener call is null-safe, so without a registered listener only the
                    // toast appears.
                    mOnRequestSucceedListener?.result(1, result)
                }
            })
    }
    /**
     * 踢出成员
     */
    fun delMember(guild_id: String, member_user_id: String) {
        EasyHttp.post(this)
            .api(JiaZuDelMemberApi().setGuild_id(guild_id).setMember_user_id(member_user_id))
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                override fun onSucceed(result: HttpBaseData<String>?) {
                    if (result == null) return
                    ToastUtils.showShort(result?.message ?: "")
                    // Code 2 is what the activity treats as removal, and it closes the screen.
                    mOnRequestSucceedListener?.result(2, result)
                }
            })
    }

    /**
     * Only delegates to the base class.
     */
    override fun onStart(call: Call?) {
        super.onStart(call)
    }
}
