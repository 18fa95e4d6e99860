/*
 * Posts the time and page values to the eggs-rank endpoint and hands the parsed list to the
 * attached view.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.rank

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class EggsRankPresent : EggsRankContract.Present() {


    override fun getList(time: Int, p: Int) {
        Net.post(
            mContext,
            UrlUtils().getEggsRankList, mapOf("time" to time, "page" to p),
            object : Net.Callback(
                mContext, false
            ) {
                override fun onSuccess(t: Any?) {
                    // Writes the untyped result to JSON text and parses it back as a list of
                    // EggsRankBean. A null result is passed on as null, which the fragment treats
                    // as an empty page.
                    var rankList:MutableList<EggsRankBean>? = if (null == t){
                        null
                    }else{
                        JSON.parseArray(JSON.toJSONString(t),EggsRankBean::class.java)
                    }

                    mView?.getList(rankList)
                }

                // Failures go to the view's onError, which rolls back the page counter.
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            })
    }
}
