/*
 * Posts the is_online flag and the page number to the follows endpoint and hands the parsed reply,
 * or an error, to the attached view.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more.focus_nolive

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class FocusNolivePresent: FocusNoliveContract.Present() {
    override fun getFollowsLive(is_online: Int, page: Int) {
        Net.post(mContext, UrlUtils().getFollowsLive, mapOf("is_online" to is_online, "page" to page),
                object :Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        // The reply is written back to JSON and parsed as a list of
                        // FocusNoliveBean; a null reply passes null, which the fragment treats
                        // like an empty page.
                        val res = if (t == null) null else JSON.parseArray(JSON.toJSONString(t), FocusNoliveBean::class.java)
                        mView?.getFollowsLive(res)
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                })
    }

}
