/*
 * Posts guild edits to the save endpoint. Each request carries guild_id, plus only the optional
 * fields that are neither null nor empty. On success the view finishes, a failure calls the view's
 * onError, and server messages appear as toasts.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.edit

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class MyGongHuiEditPresent: MyGongHuiEditContract.Present() {
    override fun guildSaveInfo(
        guild_id: String,
        guild_name: String?,
        guild_image: String?,
        guild_desc: String?,
        guild_notice: String?
    ) {
        val params = mutableMapOf<String, Any?>()
        params["guild_id"] = guild_id
        // For example, a blank description and a null image give a map with just guild_id,
        // guild_name and guild_notice.
        if (!guild_name.isNullOrEmpty()) params["guild_name"] = guild_name
        if (!guild_image.isNullOrEmpty()) params["guild_image"] = guild_image
        if (!guild_desc.isNullOrEmpty()) params["guild_desc"] = guild_desc
        if (!guild_notice.isNullOrEmpty()) params["guild_notice"] = guild_notice
        Net.post(mContext, UrlUtils().guildSaveInfo, params, object : Net.Callback(mContext, true){
            override fun onSuccess(t: Any?) {
                mView?.guildSaveInfo()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            override fun onMessage(status: Int, msg: String) {
                ToastUtils.showShort(msg)
            }

        })
    }
}
