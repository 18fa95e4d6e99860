/*
 * Sends the two screen requests through Net.post and routes each outcome back to the attached
 * view. The type list arrives as an untyped object, is re-serialized to JSON and parsed into
 * AnchorTypeBean items, and a null payload is passed on as null. Failures of either request go to
 * the view's onError.
 */
package com.selvibex.ggvoice.ui.mine.anchor_verify

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

/**
 * 主播认证
 */
class AnchorVerifyPresent : AnchorVerifyContract.Present() {

    override fun getAnchorType() {
        Net.post(mContext, UrlUtils().getPartyType,
                mapOf("room_type" to 2),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        // With mView null the result is simply dropped.
                        mView?.getAnchorType(
                                if (t == null) null
                                else JSON.parseArray(JSON.toJSONString(t), AnchorTypeBean::class.java)
                        )
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }
                })
    }

    override fun anchorApply(type_id: String, desc: String, party_type_id: String) {
        Net.post(mContext, UrlUtils().anchorApply,
                mapOf("type_id" to type_id, "desc" to desc, "party_type_id" to party_type_id),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        mView?.anchorApply()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                    // The base handling runs first, then the server's message text is shown to the
                    // user.
                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)

                        ToastUtils.showShort(msg)
                    }
                })
    }

}
