/*
 * Sends the list and removal requests to the server and hands the results to the view. The list
 * response is re-serialized to JSON and parsed into `BlackListBean` objects. A successful removal
 * passes the row position back to the view.
 */
package com.selvibex.ggvoice.ui.mine.setting.black_list

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class BlackListPresent: BlackListContract.Present() {
    override fun getBlacklist(page: Int) {
        Net.post(mContext, UrlUtils().getBlacklist, mapOf("page" to page), object :
            Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // A null response is forwarded as null, which the view handles the same way as an
                // empty page.
                mView?.getBlacklist(if (t == null) null else JSON.parseArray(JSON.toJSONString(t), BlackListBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun removeUserBlack(id: String, position: Int) {
        Net.post(mContext, UrlUtils().removeUserBlack, mapOf("id" to id), object :
            Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The view then removes the user from the IM blacklist and deletes the row at this
                // position.
                mView?.removeUserBlack(position)
            }

            override fun onError(apiException: Throwable?) {
                // A failed removal leaves the list and the page counter as they are.
            }
        })
    }
}
