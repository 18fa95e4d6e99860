/*
 * Checks the verification form and posts it to the authApply endpoint. The name and the ID number
 * must each be non-empty, otherwise a toast is shown and no request is made. The image URLs are
 * sent unchecked. A successful response calls the view's authApply, which closes the screen.
 */
package com.selvibex.ggvoice.ui.mine.identity_verify

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class IdentityVerifyPresent : IdentityVerifyContract.Present() {
    override fun authApply(realname:String,idcard: String, zimage: String?, fimage: String?) {
        if (realname.isEmpty()){
            ToastUtils.showShort("请输入真实姓名")
            return
        }
        if (idcard.isEmpty()){
            ToastUtils.showShort("请输入身份证号")
            return
        }
        // zimage and fimage receive picture_url1 and picture_url2 from the activity's first and
        // second photo slots.
        Net.post(mContext, UrlUtils().authApply, mapOf(
            "realname" to realname,
            "idcard" to idcard,
            "zimage" to zimage,
            "fimage" to fimage
        ), object : Net.Callback(
            mContext, true
        ) {
            override fun onSuccess(t: Any?) {
                mView?.authApply()
            }

            // Server status messages first go through the base handling and are then always shown
            // to the user as a toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

            // Failures are forwarded to the view's onError, which does nothing in
            // IdentityVerifyActivity.
            override fun onError(throwable: Throwable?) {
                mView?.onError()
            }


        })
    }
}
