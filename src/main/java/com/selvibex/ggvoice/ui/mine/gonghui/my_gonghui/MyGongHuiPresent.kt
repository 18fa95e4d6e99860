/*
 * Sends the guild screen's two requests through Net.post and passes each outcome to the attached
 * view. Every callback reaches the view through mView?., so nothing is delivered when no view is
 * attached.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class MyGongHuiPresent : MyGongHuiContract.Present() {
    override fun getGuildInfo(guild_id: String) {
        Net.post(mContext, UrlUtils().getGuildInfo, mapOf("guild_id" to guild_id),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // The untyped response is serialised back to JSON and reparsed into a
                    // MyGonghuiBean. A null parse is reported through onError instead of being
                    // passed to the view.
                    val bean: MyGonghuiBean? = JSON.parseObject(JSON.toJSONString(t), MyGonghuiBean::class.java)
                    if (bean != null) mView?.getGuildInfo(bean) else mView?.onError()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()

                }
            }
        )
    }

    override fun 更新房间状态为正常(party_id: String, room_type: Int) {
        Net.post(mContext, UrlUtils().savePartyStatus,
            mapOf("party_id" to party_id,
                "room_type" to room_type),
            object : Net.Callback(mContext, false) {
                // Shows the server's message as a toast after the base handling has run.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }

                override fun onSuccess(t: Any?) {
                    mView?.更新房间状态为正常()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

}
