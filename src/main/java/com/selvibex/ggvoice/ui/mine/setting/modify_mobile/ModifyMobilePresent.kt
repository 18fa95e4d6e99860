/*
 * Sends the SMS-code, change and bind requests through Net.post and forwards each outcome to the
 * attached view, showing any server message as a toast. The bind call that carries a code turns
 * its response into a LoginUserBean for the view. getUsersig then fetches a user signature and
 * uses it to log into the TRTC voice room and then TUILogin. sigRetried carries the single retry
 * allowed when the voice-room login returns -1.
 */
package com.selvibex.ggvoice.ui.mine.setting.modify_mobile

import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.ui.main.LoginUserBean
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback

class ModifyMobilePresent : ModifyMobileContract.Present() {

    /**
     * The mobile number is not validated here, unlike in the submit calls; an empty number still
     * goes to the server.
     */
    override fun send_code(mobile: String, event: String) {
        Net.post(
            mContext,
            UrlUtils().send_code,
            mapOf(
                "mobile" to mobile,
                "event" to event
            ),
            object : Net.Callback(getMContext(), true) {
                override fun onSuccess(t: Any?) {
                    mView?.send_code()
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

    override fun changemobile(mobile: String, captcha: String) {
        // An empty number or code shows a toast and returns before any request is sent, so the
        // view gets no callback.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        Net.post(
            mContext,
            UrlUtils().changemobile,
            mapOf(
                "mobile" to mobile,
                "captcha" to captcha
            ),
            object : Net.Callback(getMContext(), true) {
                override fun onSuccess(t: Any?) {
                    mView?.changemobile()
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

    /**
     * Posts to the same endpoint as the three-argument version but without a code, and on success
     * it reports through changemobile instead of mobilelogin.
     */
    override fun bindmobile(mobile: String, captcha: String) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        Net.post(
            mContext,
            UrlUtils().bindmobile,
            mapOf(
                "mobile" to mobile,
                "captcha" to captcha
            ),
            object : Net.Callback(getMContext(), true) {
                override fun onSuccess(t: Any?) {
                    mView?.changemobile()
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

    override fun bindmobile(mobile: String, captcha: String, code: String) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        Net.post(
            mContext,
            UrlUtils().bindmobile,
            mapOf(
                "mobile" to mobile,
                "captcha" to captcha,
                "code" to code,
            ),
            object : Net.Callback(getMContext(), true) {
                // Any response object is converted by serializing it to JSON and parsing that text
                // into LoginUserBean; a null response passes null to the view.
                override fun onSuccess(t: Any?) {
                    mView?.mobilelogin(
                        if (t == null) null else JSON.parseObject(
                            JSON.toJSONString(
                                t
                            ), LoginUserBean::class.java
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                override fun onMessage(status: Int, msg:String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            })
    }


    var appid = 0 // SDKAppID of the TRTC / IM application
    /**
     * Shared across calls: it is set before the logout-and-refetch step, and it is cleared on
     * success, on a second -1 and on request errors, so each new failing sequence gets exactly one
     * retry.
     */
    private var sigRetried = false
    override fun getUsersig() {
        // Returns silently without a token, so the view gets no callback in that case.
        if (MyApplication.getInstance().token.isNullOrEmpty()) return

        Net.post(
            mContext,
            UrlUtils().getUsersig,
            mapOf(),
            object : Net.Callback(getMContext(), false) {
                override fun onSuccess(t: Any?) {
                    // A null response gives a null signature, which is still passed to the login.
                    var mTUserSig = t?.toString()
                    TRTCVoiceRoom.sharedInstance(mContext)
                        .login(
                            appid,
                            MyApplication.getInstance().user_2.id,
                            mTUserSig
                        ) { code, message ->
                            LogUtils.eTag("orange", code.toString() + "  xx  " + message)
                            // On login code -1 this logs out of the voice room, then fetches a
                            // fresh sig and retries. It retries once; a second -1 stops there.
                            if (code == -1) {
                                if (!sigRetried) {
                                    sigRetried = true
                                    // getUsersig is called from inside the logout callback, so the
                                    // new fetch starts only after the logout has answered.
                                    TRTCVoiceRoom.sharedInstance(mContext).logout { code, message ->
                                        Log.e("orange", "[LoginPresent 登出] $code $message")
                                        getUsersig()
                                    }
                                } else {
                                    sigRetried = false
                                }
                            } else {
                                sigRetried = false
                                // Any code other than -1, including other failures, goes on to the
                                // TUILogin step with the same signature.
                                next(mTUserSig)
                            }
                        }
                }

                override fun onError(apiException: Throwable?) {
                    // Clearing the flag here lets a later call retry once again.
                    sigRetried = false
                    mView?.onError()
                }
            })


    }


    /**
     * Logs into TUILogin with the same appid, user id and signature as the voice room. Both
     * callbacks are empty, so the result never reaches the view.
     */
    private fun next(mTUserSig: String?) {
        TUILogin.login(
            MyApplication.getContext(),
            appid,
            MyApplication.getInstance().user_2.id,
            mTUserSig,
            object : TUICallback() {
                override fun onError(errorCode: Int, errorMsg: String) {
                }

                override fun onSuccess() {
                }
            })
    }
}
