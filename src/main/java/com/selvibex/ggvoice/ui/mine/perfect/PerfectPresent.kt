/*
 * Builds a profile-edit request from whichever fields are set and posts it to the editUserInfo
 * URL. On success it calls the view's editUserInfo so the screen can advance, and on failure it
 * calls the view's onError.
 */
package com.selvibex.ggvoice.ui.mine.perfect

import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class PerfectPresent: PerfectContract.Present() {
    override fun editUserInfo(avatar: String?, nickname: String?, gender: Int?, age_id: String?,
                              image: String?) {
        val map = mutableMapOf<String, Any?>()
        if (!avatar.isNullOrEmpty()){
            map["avatar"] = avatar
        }
        if (!nickname.isNullOrEmpty()){
            map["nickname"] = nickname
        }
        // Gender is skipped only when null, so 0 is still sent. The string fields are dropped when
        // they are empty.
        if (gender != null){
            map["gender"] = gender
        }
        if (!age_id.isNullOrEmpty()){
            map["age_id"] = age_id
        }
        if (!image.isNullOrEmpty()){
            map["image"] = image
        }

        Net.post(mContext,UrlUtils().editUserInfo,map,object : Net.Callback(mContext,true){
            override fun onSuccess(t: Any?) {

                mView?.editUserInfo()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
