/*
 * Posts the two family-join requests and passes their results back to the attached view. Either
 * failure calls the view's onError, and a missing view is skipped through the null-safe calls.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.join_gonghui.join

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class GongHuiJoinPresent : GongHuiJoinContract.Presnet() {
    override fun guildApplyInfo(guild_id: String) {
        Net.post(mContext, UrlUtils().guildApplyInfo, mapOf("guild_id" to guild_id), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Serialising the untyped response to JSON and parsing it back turns it into a
                // GonghuiJoinBean. A null response reaches the view as a null bean.
                mView?.guildApplyInfo(t?.let { JSON.parseObject(JSON.toJSONString(it), GonghuiJoinBean::class.java) })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun guildJoinin(join_time: Int, guild_id: String) {
        Net.post(mContext, UrlUtils().guildJoinin, mapOf("join_time" to join_time, "guild_id" to guild_id), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.guildJoinin()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // After the base handling, any server message is also shown as a long toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showLong(msg)
            }
        })
    }
}
