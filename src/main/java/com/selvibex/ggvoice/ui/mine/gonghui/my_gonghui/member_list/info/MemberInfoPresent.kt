/*
 * Sends the three guild member requests through Net.post and passes each outcome to the attached
 * view. A member info response is converted with fastjson into a MemberInfoBean, and a null
 * response is passed on as null. The manager change and the removal only signal that they
 * finished. Errors from all three calls go to the view's onError, and the two action calls also
 * show the server message as a toast after the base callback has handled it. Results are dropped
 * when no view is attached.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.member_list.info

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class MemberInfoPresent : MemberInfoContract.Present() {

    override fun getGuildMemberInfo(member_id: String) {

        Net.post(mContext, UrlUtils().getGuildMemberInfo, mapOf("member_id" to member_id), object : Net.Callback(mContext, false) {

            override fun onSuccess(t: Any?) {
                // Turning t into a JSON string and parsing it back converts whatever structure Net
                // returned into the typed bean.
                mView?.getGuildMemberInfo(if (t == null) null else (JSON.parseObject(JSON.toJSONString(t), MemberInfoBean::class.java)))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun guildSetManage(guild_id: String, member_user_id: String, type: Int) {
        // type is the value the activity chooses: 1 to appoint a manager, 2 to cancel.
        Net.post(mContext, UrlUtils().guildSetManage, mapOf("guild_id" to guild_id, "member_user_id" to member_user_id, "type" to type), object : Net.Callback(mContext, true) {

            override fun onSuccess(t: Any?) {
                mView?.guildSetManage()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun guildDelMember(guild_id: String, member_user_id: String) {
        Net.post(mContext, UrlUtils().guildDelMember, mapOf("guild_id" to guild_id, "member_user_id" to member_user_id), object : Net.Callback(mContext, true) {

            override fun onSuccess(t: Any?) {
                mView?.guildDelMember()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }
}
