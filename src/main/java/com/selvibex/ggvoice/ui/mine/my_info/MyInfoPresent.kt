/*
 * Implements the profile presenter with two Net.post requests whose replies go straight to the
 * attached view, parsing user data through a fastjson string round-trip.
 */
package com.selvibex.ggvoice.ui.mine.my_info

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.main.MyUserBean

class MyInfoPresent : MyInfoContract.Present() {
    override fun getUserInfo(user_id: String) {
        // An empty user_id falls back to MyApplication's user_2 id, so "" loads that user while
        // "42" loads user 42.
        var map: Map<String, Any> = mapOf("user_id" to (if (user_id.isEmpty()) MyApplication.getInstance().user_2.id else user_id))
        Net.post(mContext, UrlUtils().getUserInfo, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.getUserInfo(if (t == null) null else JSON.parseObject(JSON.toJSONString(t), MyUserBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun addFollows(user_id: String, is_focus: Int) {
        // is_focus is sent to the server under the key type.
        var map: Map<String, Any> = mapOf("user_id" to user_id, "type" to is_focus)
        // Unlike the fetch, this callback is built with true.
        Net.post(mContext, UrlUtils().addFollows, map, object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The view gets back the same is_focus it passed in, not a value read from the
                // reply.
                mView?.addFollows(is_focus)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
