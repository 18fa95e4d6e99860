/*
 * Loads user profiles and sends follow, like and block toggles to the server through EasyHttp POST
 * requests, each of which takes this view model as its callback owner. Both profile loaders write
 * into one private LiveData that the screen observes through userBean, so whichever response
 * arrives last is the value shown. Loading your own profile also copies it onto the application
 * instance. The three toggle methods only report success back through mOnRequestSucceedListener.
 */
package com.galnera.application.ui.index4.personalcenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.BlackApi
import com.galnera.application.ui.index1.api.CancelBlackApi
import com.galnera.application.ui.index1.api.CancelFollowApi
import com.galnera.application.ui.index1.api.CancelLikeApi
import com.galnera.application.ui.index1.api.FollowApi
import com.galnera.application.ui.index1.api.LikeApi
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.main.MyUserInfoApi
import com.selvibex.ggvoice.ui.main.UserInfoApi
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import okhttp3.Call

class PersonalCenterViewModel : BaseViewModel(){

    /**
     * Shared by getMyUserInfo and getOtherUserInfo; if both are called, the later response
     * replaces the earlier one regardless of which user it describes.
     */
    private val _userBean by lazy { MutableLiveData<MyUserBean>() }

    val userBean: LiveData<MyUserBean>
        get() = _userBean

    override fun onStart(call: Call?) {
        super.onStart(call)
    }

    /**
     * Fetches the signed-in user's profile with MyUserInfoApi, which takes no user id.
     */
    fun getMyUserInfo() {
        EasyHttp.post(this)
            .api(MyUserInfoApi())
            .request(object :
                HttpCallback<HttpBaseData<MyUserBean>>(this) {
                override fun onSucceed(result: HttpBaseData<MyUserBean>?) {
                    if (result != null) {
                        _userBean.value = result.data
                        // setValue updates synchronously, so reading _userBean.value here returns
                        // the data just assigned, including null if the response carried none.
                        MyApplication.getInstance().setUser(_userBean.value)
                    }
                }
            })
    }

    /**
     * Sets uid on UserInfoApi. Unlike getMyUserInfo, the result only updates the LiveData and is
     * not stored on the application.
     */
    fun getOtherUserInfo(uid: String) {
        EasyHttp.post(this)
            .api(UserInfoApi().setUserId(uid))
            .request(object :
                HttpCallback<HttpBaseData<MyUserBean>>(this) {
                override fun onSucceed(result: HttpBaseData<MyUserBean>?) {
                    if (result != null) {
                        _userBean.value = result.data
                    }
                }
            })
    }

    /**
     * A type of 1 follows user_id; any other value, such as 0 or 2, cancels the follow instead.
     */
    fun follow(type: Int, user_id:String) {
        if (type == 1) {
            EasyHttp.post(this)
                .api(FollowApi().setParameters(user_id))
                .request(object :
                    HttpCallback<HttpBaseData<String>>(this) {
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        if (result != null) {
                            // Every success branch in follow, like and black reports code 1, so
                            // the listener cannot tell from the code which action or direction
                            // completed. Callers need to track that themselves.
                            mOnRequestSucceedListener?.result(1, result)
                        }
                    }
                })
        } else {
            EasyHttp.post(this)
                .api(CancelFollowApi().setParameters(user_id))
                .request(object :
                    HttpCallback<HttpBaseData<String>>(this) {
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        if (result != null) {
                            mOnRequestSucceedListener?.result(1, result)
                        }
                    }
                })
        }
    }

    /**
     * Works like follow: a type of 1 sends LikeApi, and anything else sends CancelLikeApi.
     */
    fun like(type: Int, user_id: String) {
        if (type == 1) {
            EasyHttp.post(this)
                .api(LikeApi().setParameters(user_id))
                .request(object :
                    HttpCallback<HttpBaseData<String>>(this) {
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        if (result != null) {
                            mOnRequestSucceedListener?.result(1, result)
                        }
                    }
                })
        } else {
            EasyHttp.post(this)
                .api(CancelLikeApi().setParameters(user_id))
                .request(object :
                    HttpCallback<HttpBaseData<String>>(this) {
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        if (result != null) {
                            mOnRequestSucceedListener?.result(1, result)
                        }
                    }
                })
        }
    }

    /**
     * A type of 1 blocks user_id and any other value unblocks it. Nothing is reported when the
     * result is null.
     */
    fun black(type: Int, user_id:String) {
        if (type == 1) {
            EasyHttp.post(this)
                .api(BlackApi().setParameters(user_id))
                .request(object :
                    HttpCallback<HttpBaseData<String>>(this) {
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        if (result != null) {
                            mOnRequestSucceedListener?.result(1, result)
                        }
                    }
                })
        } else {
            // The unblock request sets the id through setUser_id rather than setParameters, which
            // the other five requests use.
            EasyHttp.post(this)
                .api(CancelBlackApi().setUser_id(user_id))
                .request(object :
                    HttpCallback<HttpBaseData<String>>(this) {
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        if (result != null) {
                            mOnRequestSucceedListener?.result(1, result)
                        }
                    }
                })
        }
    }
}
