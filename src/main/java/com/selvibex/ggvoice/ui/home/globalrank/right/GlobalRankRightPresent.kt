/*
 * Fetches the user pay ranking for a time filter and passes the parsed result, or a null result,
 * to the view.
 */
package com.selvibex.ggvoice.ui.home.globalrank.right

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class GlobalRankRightPresent : GlobalRankRightContract.Present() {

    override fun getList(type:Int) {
        Net.post(mContext, UrlUtils().getUserPayRank, mapOf(Pair("time",type)), object :
            Net.Callback(mContext, false) {

            override fun onSuccess(t: Any?) {
                // The untyped response is re-serialised to JSON and parsed into
                // GlobalRankRightBean.
                mView?.getList(if (t == null) null else JSON.parseObject(JSON.toJSONString(t), GlobalRankRightBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
