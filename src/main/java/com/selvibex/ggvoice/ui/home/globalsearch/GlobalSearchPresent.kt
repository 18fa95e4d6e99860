/*
 * Sends the search text as the "search" field of a POST to UrlUtils' searchList and returns the
 * outcome to the attached view. The success payload is turned back into JSON and parsed as
 * GlobalSearchBean. A null bean and a failed request both end in the view's onError.
 */
package com.selvibex.ggvoice.ui.home.globalsearch

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class GlobalSearchPresent : GlobalSearchContract.Present() {
    override fun GlobalSearch(search: String) {
        Net.post(getMContext(), UrlUtils().searchList,
                mapOf(
                        "search" to search
                ),
                object : Net.Callback(getMContext(), false) {
                    override fun onSuccess(t: Any?) {
                        val bean: GlobalSearchBean? = JSON.parseObject(JSON.toJSONString(t), GlobalSearchBean::class.java)
                        // Through mView?., a view that has been detached receives neither
                        // callback.
                        if (bean != null) mView?.GlobalSearch(bean) else mView?.onError()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }

}
