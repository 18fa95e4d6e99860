/*
 * Posts a request for one page of a user's dynamic entries with a fixed pageNum of 100 and passes
 * the parsed result or the failure to the attached view.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_dynamic

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class MyDynamicPresent : MyDynamicContract.Present() {
    override fun getMyDynamicList(user_id: String, page: Int) {
        Net.post(mContext,
                UrlUtils().getMyDynamicList,
                mapOf("user_id" to user_id,"page" to page,"pageNum" to 100),
                object : Net.Callback(mContext, false) {

                    override fun onSuccess(t: Any?) {

                        // The untyped response is turned back into JSON and parsed as a list of
                        // MyDymicBean. A null response passes null, which the view handles as an
                        // empty page.
                        val data = if(t==null) null else JSON.parseArray(JSON.toJSONString(t), MyDymicBean::class.java)
                        mView?.getMyDynamicList(data)
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }

}
