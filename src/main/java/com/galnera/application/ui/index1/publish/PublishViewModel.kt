/*
 * Exposes the hot topic list as read-only LiveData, filled by a single post request made the first
 * time items is read. Later calls to requestList post again and replace the whole list.
 */
package com.galnera.application.ui.index1.publish

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.HotTopicApi
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData

class PublishViewModel : BaseViewModel() {
    /**
     * Lazy: the first read of _items, through items, creates the LiveData and starts requestList
     * once; later reads reuse it without requesting again.
     */
    private val _items: MutableLiveData<List<HotTopicApi.Bean>> by
        lazy {
            MutableLiveData<List<HotTopicApi.Bean>>().also {
                requestList()
            }
        }

    /**
     * Callers get only the read-only LiveData, so only requestList can change the list.
     */
    val items: LiveData<List<HotTopicApi.Bean>>
        get() = _items

    /**
     * 网络请求-获取唱完热门话题
     */
    fun requestList() {
        // The request is tied to this view model through EasyHttp.post(this) and the callback
        // built with this.
        EasyHttp.post(this)
                .api(HotTopicApi().setParameters(1))
                .request(object : HttpCallback<HttpBaseData<List<HotTopicApi.Bean>?>?>(this) {
                    override fun onSucceed(data1: HttpBaseData<List<HotTopicApi.Bean>?>?) {
                        if (data1 == null) return

                        // Assigns the response's data as given, so a null data field sets the
                        // LiveData to null rather than an empty list.
                        _items.value = data1.data
                    }
                })
    }
}
