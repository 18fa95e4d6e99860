/*
 * Posts the type and page to the attire-list endpoint and passes the result to the attached view;
 * failures reach the view's onError.
 */
package com.selvibex.ggvoice.ui.mine.attire.hat

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class HatPresent : HatContract.Present() {
    override fun getAttireList(type: Int, page: Int) {
        Net.post(mContext, UrlUtils().getAttireList, mapOf("type" to type, "page" to page), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The response is re-serialized and parsed as a HatBean list; a null body reaches
                // the view as null.
                mView?.getAttireList(if (t == null) null else JSON.parseArray(JSON.toJSONString(t), HatBean::class.java))
            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
