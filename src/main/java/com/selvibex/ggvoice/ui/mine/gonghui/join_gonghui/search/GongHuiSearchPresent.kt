/*
 * Posts the search text under the "search" key to the guild-list URL and hands the parsed list to
 * the attached view. On failure it calls the view's onError.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.join_gonghui.search

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class GongHuiSearchPresent: GongHuiSearchContract.Present() {

    override fun getGuildList(search: String) {
        Net.post(
                getMContext(),
                UrlUtils().getGuildList,
                mapOf("search" to search),
                object : Net.Callback(getMContext(), false){
                    override fun onSuccess(data: Any?) {
                        // The response data arrives as an untyped Any, so it is serialized back to
                        // JSON text and then parsed as a list of GongHuiSearchBean. If the view
                        // has been detached, mView?. drops the result.
                        mView?.getGuildList(JSON.parseArray(JSON.toJSONString(data), GongHuiSearchBean::class.java))
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                }
        )
    }
}
