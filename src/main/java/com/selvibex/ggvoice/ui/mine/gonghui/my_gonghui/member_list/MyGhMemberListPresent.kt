/*
 * Requests one page of guild members, 20 per page, and hands the outcome to the attached view.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.member_list

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class MyGhMemberListPresent : MyGhMemberListContract.Present() {
    override fun guildMember(guild_id: String, page: Int) {
        Net.post(mContext, UrlUtils().guildMember, mapOf("guild_id" to guild_id, "page" to page, "pageNum" to 20), object :
            Net.Callback(mContext, false) {
            override fun onSuccess(data: Any?) {
                // The payload is written back to JSON text and parsed into MyGhMemberListBean. A
                // null payload reaches the view as null, which the activity handles like an empty
                // page.
                mView?.guildMember(if (data == null) null else JSON.parseObject(JSON.toJSONString(data), MyGhMemberListBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
