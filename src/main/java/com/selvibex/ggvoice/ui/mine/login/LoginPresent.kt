/*
 * Sends the login-related requests (verification code, token login, phone-code login, password
 * login, invite binding, updateSiteInfo) through Net.post and turns each outcome into a call on
 * mView. Successful login payloads are copied into a LoginUserBean through a JSON round trip.
 * getUsersig fetches a signature and logs into TRTCVoiceRoom with appid and the current user id.
 * When that login returns -1, it retries once after a logout, and on success it signs in to
 * TUILogin with the same values. sigRetried is the only mutable state that the retry path shares
 * across calls.
 */
package com.selvibex.ggvoice.ui.mine.login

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

class LoginPresent : LoginContract.Present() {

    /**
     * Passed unchanged to both TRTCVoiceRoom.login and TUILogin.login, so the two logins always
     * share one app id.
     */
    var appid=1600001869
    /**
     * Set once a -1 from TRTC login has triggered a logout and refetch. It is reset after success,
     * after a second -1, or after a request error, so a later getUsersig call gets its own retry.
     */
    private var sigRetried = false
    override fun send_code(mobile: String,event:String) {
        // An empty mobile is rejected locally with a toast and no request is sent; event is
        // forwarded unchecked.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        // Catches only exceptions thrown while building or posting the request; failures reported
        // later arrive through the callback's onError.
        try {
            val map = mapOf<String, String>(
                "mobile" to mobile,
                "event" to event
            )
            Net.post(
                mContext,
                UrlUtils().send_code,
                map,
                object : Net.Callback(getMContext(), true) {
                    override fun onSuccess(t: Any?) {
                        // The response body is ignored; the view is only told that the code was
                        // sent.
                        mView?.send_code()
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                    override fun onMessage(status: Int, msg: String) {
                        // Server messages go to the base handler and are also shown as a toast.
                        super.onMessage(status, msg)
                        ToastUtils.showShort(msg)
                    }
                })
        } catch (e: Exception) {
            ToastUtils.showShort(e.message)
        }
    }

    /**
     * 登录
     */
    override fun onLogin(tokenT: String, accessToken: String) {
        // No empty checks are made here; both tokens are sent as given.
        val map = mapOf<String, String>(
            "tokenT" to tokenT,
            "accessToken" to accessToken,
        )
        Net.post(
            mContext,
            UrlUtils().onLogin,
            map,
            object : Net.Callback(getMContext(), true) {
                override fun onSuccess(t: Any?) {
                    mView?.onLogin(
                        t?.let {
                            JSON.parseObject(
                                JSON.toJSONString(it),
                                LoginUserBean::class.java
                            )
                        }
                    )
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
     * 手机号验证码登录
     */
    override fun mobilelogin(mobile: String, captcha: String) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号")
            return
        }

        // Mobile is checked before captcha, so when both are empty only the phone prompt appears.
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        try {
            val map = mapOf<String, String>(
                "mobile" to mobile,
                "captcha" to captcha,
            )
            Net.post(
                mContext,
                UrlUtils().mobilelogin,
                map,
                object : Net.Callback(getMContext(), true) {
                    override fun onSuccess(t: Any?) {
                        mView?.mobilelogin(
                            t?.let {
                                JSON.parseObject(
                                    JSON.toJSONString(it),
                                    LoginUserBean::class.java
                                )
                            }
                        )
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)
                        ToastUtils.showShort(msg)
                    }
                })
        } catch (e: Exception) {
            ToastUtils.showShort(e.message)

        }
    }

    /**
     * 手机号密码登录
     */
    override fun passwordlogin(account: String, password: String) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("请输入手机号")
            return
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码")
            return
        }
        try {
            val map = mapOf<String, String>(
                "account" to account,
                "password" to password,
            )
            Net.post(
                mContext,
                UrlUtils().login,
                map,
                object : Net.Callback(getMContext(), true) {
                    // Password login reports through the same mobilelogin view callback, so the
                    // view cannot tell the two paths apart by callback.
                    override fun onSuccess(t: Any?) {
                        mView?.mobilelogin(
                            t?.let {
                                JSON.parseObject(
                                    JSON.toJSONString(it),
                                    LoginUserBean::class.java
                                )
                            }
                        )
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                    override fun onMessage(status: Int, msg: String) {
                        super.onMessage(status, msg)
                        ToastUtils.showShort(msg)
                    }
                })
        } catch (e: Exception) {
            ToastUtils.showShort(e.message)

        }
    }

    /**
     * 绑定邀请码
     */
    override fun bindUser(invite_no: String) {
        // invite_no is sent even when empty; DialogInviteCode does the non-empty check before
        // calling back.
        val map = mapOf<String, String>(
            "invite_no" to invite_no,
        )
        Net.post(
            mContext,
            UrlUtils().bindUser,
            map,
            object : Net.Callback(getMContext(), true) {
                override fun onSuccess(t: Any?) {
                    mView?.bindUser()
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
     * 更新麦位信息
     */
    override fun updateSiteInfo(user_id: String?) {
        // user_id may be null and is put into the map as null.
        val map = mapOf<String, String?>(
            "user_id" to user_id,
        )
        Net.post(
            mContext,
            UrlUtils().updateSiteInfo,
            map,
            object : Net.Callback(getMContext(), true) {
                override fun onSuccess(t: Any?) {
                    mView?.updateSiteInfo()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    // Here messages are logged under the tag orange instead of being shown in a
                    // toast.
                    Log.e("orange", "[强制下麦更新麦位信息]  " + msg)
                }
            })
    }

    /**
     * 获取TRTC Usersig
     */
    override fun getUsersig() {
        val token = MyApplication.getInstance().token
        // Without a stored token no signature is requested, and sigRetried is left unchanged.
        if (token == null || token.isEmpty()) return
        Net.post(
            mContext,
            UrlUtils().getUsersig,
            mapOf(),
            object : Net.Callback(getMContext(), false) {
                override fun onSuccess(t: Any?) {
                    // The signature is the payload's string form; a null payload gives a null
                    // signature, which is still passed to login.
                    val userSig: String? = t?.toString()
                    TRTCVoiceRoom.sharedInstance(mContext).login(
                        appid,
                        MyApplication.getInstance().user_2.id,
                        userSig
                    ) { i, s ->
                        LogUtils.eTag("orange", "$i  xx  $s")
                        // On -1, logout and then getUsersig run again once; a second -1 stops
                        // there.
                        if (i == -1) {
                            if (!sigRetried) {
                                // The flag is set before logout, so the nested getUsersig call
                                // that runs after logout completes takes the else branch on a
                                // second -1.
                                sigRetried = true
                                // logging in failed: log out and fetch a fresh signature
                                TRTCVoiceRoom.sharedInstance(mContext).logout { p0, p1 ->
                                    Log.e("orange", "[LoginPresent 登出] $p0 $p1")
                                    getUsersig()
                                }
                            } else {
                                // A second failure ends the retry chain and clears the flag for a
                                // future attempt.
                                sigRetried = false
                            }
                        } else {
                            sigRetried = false
                            // Only a result other than -1 reaches TUILogin, so TUILogin is signed
                            // in only after the room login returns.
                            next(userSig)
                        }
                    }
                }

                override fun onError(apiException: Throwable?) {
                    // Clearing here keeps a failed refetch during a retry from using up the next
                    // call's retry.
                    sigRetried = false
                    mView?.onError()
                }
            })
    }

    /**
     * Signs in to TUILogin with the application context, the same appid and user id, and the
     * signature that TRTC login accepted. Both callback bodies are empty, so the outcome reaches
     * neither the view nor the log.
     */
    private fun next(userSig: String?) {
        TUILogin.login(
            MyApplication.getContext(),
            appid,
            MyApplication.getInstance().user_2.id,
            userSig,
            object : TUICallback() {
                override fun onSuccess() {
                }

                override fun onError(code: Int, desc: String) {
                }

            })
    }
}
