/*
 * Fetches the user level info and the level explanation list by POSTing with empty parameters,
 * then hands the results to the attached view. Each response is turned back into a JSON string and
 * parsed into the bean types. A null body reaches the view as null, and any error calls the view's
 * onError. mView is null-checked, so nothing is delivered once no view is attached.
 */
package com.selvibex.ggvoice.ui.mine.user_level

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class UserLevelPresent : UserLevelContract.Present() {

    override fun getUserLevelInfo() {
        Net.post(getMContext(), UrlUtils().getUserLevelInfo, mapOf(), object : Net.Callback(getMContext(), false) {
            override fun onSuccess(t: Any?) {
                // The callback gives an untyped object, so it is serialized and then parsed as a
                // single LevelInfoBean.
                mView?.getUserLevelInfo(if (t == null) null else JSON.parseObject<LevelInfoBean?>(JSON.toJSONString(t), LevelInfoBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    override fun getLevelExplain() {
        Net.post(getMContext(), UrlUtils().getLevelExplain, mapOf(), object : Net.Callback(getMContext(), false) {
            override fun onSuccess(t: Any?) {
                // Same round trip as getUserLevelInfo, but parsed as a list of LevelExplainBean
                // for the adapter.
                mView?.getLevelExplain(if (t == null) null else JSON.parseArray(JSON.toJSONString(t), LevelExplainBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
