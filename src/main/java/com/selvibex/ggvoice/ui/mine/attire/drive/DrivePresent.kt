/*
 * Posts type and page to the attire-list endpoint and hands the view a list of DriveBean. The
 * untyped result is turned back into JSON and parsed as an array, and a null result is passed on
 * as null, which the fragment treats as an empty page.
 */
package com.selvibex.ggvoice.ui.mine.attire.drive

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

/**
 * 座驾presenter
 */
class DrivePresent : DriveContract.Present() {
    override fun getAttireList(type: Int, page: Int) {
        val params = mapOf("type" to type,
                "page" to page)

        Net.post(mContext, UrlUtils().getAttireList, params, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.getAttireList(if (t == null) null
                else JSON.parseArray(JSON.toJSONString(t), DriveBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

}
