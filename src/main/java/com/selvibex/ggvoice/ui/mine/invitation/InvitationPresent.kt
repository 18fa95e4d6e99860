/*
 * Fetches the rebate totals with an empty-parameter POST and hands the result, or the failure, to
 * the attached view.
 */
package com.selvibex.ggvoice.ui.mine.invitation

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class InvitationPresent : InvitationContract.Present() {
    override fun getRebateCount() {
        Net.post(
            mContext,
            UrlUtils().getRebateCount,
            mapOf<String, Any>(),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(data: Any?) {
                    // The untyped response is turned back into a JSON string and then parsed as
                    // InvitationBean; null data reaches the view as null without parsing.
                    mView?.getRebateCount(if (data == null) null else JSON.parseObject(
                        JSON.toJSONString(data),
                        InvitationBean::class.java
                    )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }
}
