/*
 * Loads the signed-in user's profile and the constellation and age option lists over HTTP. Each is
 * exposed through a read-only LiveData backed by a private, lazily created MutableLiveData. Each
 * request method posts its api object with EasyHttp and passes the ViewModel itself to the
 * callback. On success it writes the payload into the matching holder, which observing screens
 * then receive. Fetching the profile also replaces the application-wide user and refreshes IM user
 * info, so one requestData call keeps both in step.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.ui.home.report_new.ReportBean
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.main.MyUserInfoApi
import com.selvibex.ggvoice.util.tui.MyIMUtils
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import com.galnera.application.ui.index4.personalcenter.api.AgeRageApi
import com.galnera.application.ui.index4.personalcenter.api.XingZuoApi
import okhttp3.Call

class EditInfoViewModel : BaseViewModel() {
    private val userBean by lazy { MutableLiveData<MyUserBean>() }
    val data: LiveData<MyUserBean>
        get() = userBean

    fun requestData() {
        EasyHttp.post(this)
            .api(MyUserInfoApi())
            .request(object : HttpCallback<HttpBaseData<MyUserBean>>(this) {
                // A null response is dropped and the previous value stays, but a non-null response
                // whose data is null still clears userBean.
                override fun onSucceed(result: HttpBaseData<MyUserBean>?) {
                    if(result==null){
                        return
                    }
                    userBean.value = result.data
                    // The global user is set from the value just published, and the IM refresh
                    // runs only after that replacement.
                    MyApplication.getInstance().user = userBean.value

                    //更新IM用户信息
                    MyIMUtils.updateIMUserInfo()
                }
            })
    }


    override fun onStart(call: Call?) {
        super.onStart(call)
    }


    //星座列表
    private val xing_zuo_list by lazy { MutableLiveData<List<ReportBean>>() }
    val xingZuoList: LiveData<List<ReportBean>>
        get() = xing_zuo_list

    fun requestXingZuoList() {
        EasyHttp.post(this)
            .api(XingZuoApi())
            .request(object : HttpCallback<HttpBaseData<List<ReportBean>>>(this) {
                // Same null handling as the profile request: only a missing response is skipped,
                // and the list is published as delivered.
                override fun onSucceed(result: HttpBaseData<List<ReportBean>>?) {
                    if(result==null){
                        return
                    }
                    xing_zuo_list.value = result.data
                }
            })
    }

    //年龄列表
    private val _ageList by lazy { MutableLiveData<List<ReportBean>>() }
    val ageList: LiveData<List<ReportBean>>
        get() = _ageList

    fun requestAgeList() {
        EasyHttp.post(this)
            .api(AgeRageApi())
            .request(object : HttpCallback<HttpBaseData<List<ReportBean>>>(this) {
                override fun onSucceed(result: HttpBaseData<List<ReportBean>>?) {
                    if(result==null){
                        return
                    }
                    _ageList.value=result.data
                }
            })
    }
}
