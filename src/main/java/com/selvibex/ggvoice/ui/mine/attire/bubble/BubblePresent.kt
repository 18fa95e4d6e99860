/*
 * Requests one page of attire items for a type and hands them to the view as BubbleBean objects,
 * or reports an error.
 */
package com.selvibex.ggvoice.ui.mine.attire.bubble

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class BubblePresent: BubbleContract.Present() {
    override fun getAttireList(type: Int, page: Int) {
        Net.post(mContext, UrlUtils().getAttireList, mapOf("type" to type, "page" to page), object : Net.Callback(mContext,false) {
            override fun onSuccess(t: Any?) {
                // The response is serialised to a JSON string and then parsed as a BubbleBean
                // list; a null response is passed on as null.
                mView?.getAttireList(if (t==null) null else JSON.parseArray(JSON.toJSONString(t),BubbleBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
