/*
 * Posts the time value to getUserGiftRank without a loading indicator. On success it converts the
 * response into a GlobalRankBean, passing null when the response is null, and hands the result to
 * the view; on failure it calls the view's onError.
 */
package com.selvibex.ggvoice.ui.home.globalrank.left

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class GlobalRankChildPresent : GlobalRankChildContract.Present() {
    override fun getUserCharmRankList(time: Int) {
        Net.post(
            mContext,
            UrlUtils().getUserGiftRank,
            mapOf(
                "time" to time
            ),
            object : Net.Callback(
                mContext = mContext,
                isShowLoading = false
            ) {

                // Serializing t back to a JSON string and parsing that with fastjson turns
                // whatever untyped object the callback delivers into a GlobalRankBean. The ?.
                // skips delivery when mView is null.
                override fun onSuccess(t: Any?) {
                    mView?.getUserCharmRankList(
                        if (t == null) null else JSON.parseObject(
                            JSON.toJSONString(t),
                            GlobalRankBean::class.java
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

}
