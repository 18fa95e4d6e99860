/*
 * Builds the edit-profile request from the given fields and posts it, then passes success, errors
 * and server messages back to the view.
 */
package com.selvibex.ggvoice.ui.mine.edit_info

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class EditPresent :EditContract.Present(){
    override fun editUserInfo(
        avatar: String?,
        nickname: String?,
        gender: Int?,
        age: String?,
        image: String?
    ) {
        // Null or empty strings are left out, so the server gets only fields that have values. For
        // example, nickname "abc" with an empty avatar, age and image sends only nickname and
        // gender.
        val map: MutableMap<String, Any?> = mutableMapOf<String, Any?>().apply {
            if(!avatar.isNullOrEmpty()){
                put("avatar",avatar)
            }
            if(!nickname.isNullOrEmpty()){
                put("nickname",nickname)
            }
            // Gender is always sent, and null becomes 0.
            put("gender",if(gender == null) 0 else gender)
            if(!age.isNullOrEmpty()){
                put("age",age)
            }
            if(!image.isNullOrEmpty()){
                put("image",image)
            }
        }
        Net.post(mContext,UrlUtils().editUserInfo,map,object :Net.Callback(mContext,true){
            override fun onSuccess(t: Any?) {
                mView?.editUserInfo()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // Server messages are shown as a short toast; status is not checked.
            override fun onMessage(status: Int, msg: String) {
                ToastUtils.showShort(msg)
            }

        })
    }
}
