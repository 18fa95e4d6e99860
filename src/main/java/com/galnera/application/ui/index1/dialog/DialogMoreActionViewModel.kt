/*
 * Holds the other user's info and sends follow, block and uninterested requests as EasyHttp POSTs.
 * Each success callback shows the server message as a short toast, or an empty one if it is null.
 * getOtherUserInfo fills userBean, which the dialog observes. The action methods pass the raw
 * result to mOnRequestSucceedListener with code 1 for follow and block or code 9 for uninterested.
 */
package com.galnera.application.ui.index1.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.BlackApi
import com.galnera.application.ui.index1.api.CancelBlackApi
import com.galnera.application.ui.index1.api.CancelFollowApi
import com.galnera.application.ui.index1.api.FollowApi
import com.galnera.application.ui.index1.api.UninterestedApi
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.main.UserInfoApi
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import okhttp3.Call

class DialogMoreActionViewModel : BaseViewModel() {

    /**
     * Created lazily, and only getOtherUserInfo writes to it, so observers see nothing until that
     * request succeeds.
     */
    private val _userBean: MutableLiveData<MyUserBean> by lazy { MutableLiveData<MyUserBean>() }
    val userBean: LiveData<MyUserBean> get() = _userBean

    fun getOtherUserInfo(uid: String) {
        EasyHttp.post(this)
            .api(UserInfoApi().setUserId(uid))
            .request(object : HttpCallback<HttpBaseData<MyUserBean>>(this) {
                override fun onSucceed(result: HttpBaseData<MyUserBean>?) {
                    // A null response is dropped silently and the previous value stays.
                    result ?: return
                    _userBean.value = result.data
                }
            })
    }

    /**
     * A type of 1 follows, and any other value, such as 0, unfollows; both branches report code 1.
     */
    fun follow(type: Int, user_id: String) {
        if (type == 1) {
            EasyHttp.post(this).api(FollowApi().setParameters(user_id))
                .request(object : HttpCallback<HttpBaseData<String>>(this) {
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        // A null result ends the callback without a toast or a listener call, so
                        // the dialog stays open.
                        result ?: return
                        ToastUtils.showShort(result.message?:"");
                        mOnRequestSucceedListener?.result(1, result)
                    }
                })
        } else {
            EasyHttp.post(this).api(CancelFollowApi().setParameters(user_id))
                .request(object : HttpCallback<HttpBaseData<String>>(this) {
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        result ?: return
                        ToastUtils.showShort(result.message?:"")
                        mOnRequestSucceedListener?.result(1, result)
                    }
                })
        }

    }

    /**
     * Follows the same pattern as follow: 1 calls BlackApi, and anything else calls
     * CancelBlackApi, which takes the id through setUser_id.
     */
    fun black(type: Int, user_id: String) {
        if (type == 1) {
            EasyHttp.post(this).api(BlackApi().setParameters(user_id))
                .request(object : HttpCallback<HttpBaseData<String>>(this) {
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        result ?: return
                        ToastUtils.showShort(result.message?:"")
                        mOnRequestSucceedListener?.result(1, result)
                    }
                })
        } else {
            EasyHttp.post(this).api(CancelBlackApi().setUser_id(user_id))
                .request(object : HttpCallback<HttpBaseData<String>>(this) {
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        result ?: return
                        ToastUtils.showShort(result.message?:"")
                        mOnRequestSucceedListener?.result(1, result)
                    }
                })
        }

    }

    /**
     * Sends dt_id rather than the user id, and reports code 9 so the dialog can tell it apart from
     * follow and block.
     */
    fun uninterested(dt_id: String) {
        EasyHttp.post(this).api(UninterestedApi().setParameters(dt_id))
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                override fun onSucceed(result: HttpBaseData<String>?) {
                    result ?: return
                    ToastUtils.showShort(result.message?:"")
                    mOnRequestSucceedListener?.result(9, result)
                }
            })
    }

    /**
     * Only calls the base class and adds nothing when a request starts.
     */
    override fun onStart(call: Call?) {
        super.onStart(call)
    }
}
