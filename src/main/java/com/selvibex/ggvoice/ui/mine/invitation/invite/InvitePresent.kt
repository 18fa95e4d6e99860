/*
 * Fetches the invite data with an empty-parameter POST and hands the result, or the failure, to
 * the attached view.
 */
package com.selvibex.ggvoice.ui.mine.invitation.invite

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class InvitePresent : InviteContract.Present() {

    override fun getInviteCode() {
        Net.post(mContext,UrlUtils().getInviteCode,
            mapOf<String, Any>(),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(data: Any?) {
                    // Non-null data is serialised back to a JSON string and parsed as InviteBean;
                    // null data is passed through as null, so the screen shows its placeholders.
                    mView?.getInviteCode(
                        if (data == null) null else JSON.parseObject(
                            JSON.toJSONString(data),
                            InviteBean::class.java
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            })
    }
}
