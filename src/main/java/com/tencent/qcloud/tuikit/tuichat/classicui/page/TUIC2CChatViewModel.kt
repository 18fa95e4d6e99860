/*
 * Supports a one-to-one chat page by loading the other user's profile into LiveData, then fetching
 * the banned-word list and storing it in MMKV under "shielding_words". It also follows or
 * unfollows a user, shows the server's message as a toast and passes the result to
 * mOnRequestSucceedListener from BaseViewModel. Every request is bound to this ViewModel through
 * EasyHttp.post(this).
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.BanWordApi
import com.galnera.application.ui.index1.api.CancelFollowApi
import com.galnera.application.ui.index1.api.FollowApi
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.main.UserInfoApi
import com.selvibex.ggvoice.util.MyUtils
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import com.tencent.mmkv.MMKV
import okhttp3.Call

class TUIC2CChatViewModel:BaseViewModel() {

    /**
     * The mutable holder stays private, and observers see only the read-only userBean.
     */
    private val _userBean by lazy {
        MutableLiveData<MyUserBean>()
    }

    val userBean: LiveData<MyUserBean> get() = _userBean

    fun getOtherUserInfo(uid : String){

        EasyHttp.post(this)
            .api(UserInfoApi().setUserId(uid))
            .request(object : HttpCallback<HttpBaseData<MyUserBean>>(this) {

                // A null response is ignored. A non-null response posts its data to observers even
                // if that data is null.
                override fun onSucceed(result: HttpBaseData<MyUserBean>?) {
                    if (result == null){
                        return
                    }
                    _userBean.value = result.data
                }
                // onEnd runs once the request finishes, whether it succeeded or failed, so every
                // profile load is followed by a banned-word fetch.
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    getBanWord()
                }
            })

    }

    fun getBanWord(){
        EasyHttp.post(this)
            .api(BanWordApi())
            .request(object : HttpCallback<HttpBaseData<List<String>>>(this) {

                override fun onSucceed(result: HttpBaseData<List<String>>?) {
                    if (result == null){
                        return
                    }
                    val list = result.data
                    // The list is stored as one string built by MyUtils.listToString, and each
                    // fetch replaces the stored value.
                    MMKV.defaultMMKV().encode("shielding_words",MyUtils.listToString(list))
                }
            })

    }

    /**
     * 1为关注，2为取关
     */
    fun follow(type : Int,user_id : String){

        // Only type 1 follows; any other value, not just 2, takes the unfollow path.
        if(type == 1){

            EasyHttp.post(this)
                .api(FollowApi().setParameters(user_id))
                .request(object : HttpCallback<HttpBaseData<String>>(this) {

                    override fun onSucceed(result: HttpBaseData<String>?) {
                        if (result == null){
                            return
                        }
                        // A null message is shown as an empty toast rather than being skipped.
                        ToastUtils.showShort(result.message?:"")
                        mOnRequestSucceedListener?.result(1,result)

                    }
                })

        }else{

            EasyHttp.post(this)
                .api(CancelFollowApi().setParameters(user_id))
                .request(object : HttpCallback<HttpBaseData<String>>(this) {

                    override fun onSucceed(result: HttpBaseData<String>?) {
                        if (result == null){
                            return
                        }
                        ToastUtils.showShort(result.message?:"")
                        mOnRequestSucceedListener?.result(1,result)
                    }
                })
        }

    }
}
