/*
 * Sends the main screen's server requests through Net.post and sends each result where it is used.
 * User info, the signature from getUsersig and the bind and leave confirmations go to the view,
 * and the system notice is stored in MMKV. Leaving a queue starts a second request whose count
 * goes out to the voice room and over EventBus. Responses arrive untyped and are turned into beans
 * by writing them out as JSON and parsing them again. Each view call goes through mView?, so
 * results are dropped when no view is attached, and getMyUserInfo and getUsersig send nothing
 * until a login token exists.
 */
package com.selvibex.ggvoice.ui.main

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_pai_mic.PaiMicBean
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.util.EventBusUtils
import com.tencent.mmkv.MMKV

class MainPresent : MainContract.Present() {
    override fun getMyUserInfo() {
        // Without a token no request is sent, and the user id comes from user_2 on the application
        // instance.
        if (MyApplication.getInstance().getToken().isNullOrEmpty()) return
        Net.post(
                mContext,
                UrlUtils().getMyUserInfo,
                mapOf("user_id" to MyApplication.getInstance().user_2.id),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        // A null body gives the view null rather than an empty bean.
                        mView?.getMyUserInfo(
                                if (t == null) null else JSON.parseObject(
                                        JSON.toJSONString(t),
                                        MyUserBean::class.java
                                )
                        )
                    }

                    override fun onError(apiException: Throwable?) {
                        mView?.onError()
                    }

                }
        )
    }

    override fun getUsersig() {
        // This uses the same token check as getMyUserInfo.
        if (MyApplication.getInstance().getToken().isNullOrEmpty()) return
        Net.post(mContext, UrlUtils().getUsersig, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The signature is the response body's toString, and a null body passes null.
                mView?.getUsersig(t?.toString())
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun bind(client_id: String) {
        Net.post(mContext, UrlUtils().bind, mapOf("client_id" to client_id), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Success only signals that the call finished, and the response body is not read.
                mView?.bind()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getMessageSys() {
        // The query values are fixed at page 1, flag 1 and type 2.
        Net.post(
                mContext,
                UrlUtils().getMessageSys,
                mapOf("page" to 1, "flag" to 1, "type" to 2),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        val bean = if (t == null) null else JSON.parseObject(
                                JSON.toJSONString(t),
                                VersionBean::class.java
                        )
                        // The notice is stored under room_gong_gao. When the body or its info is
                        // null, the built-in default notice text is stored instead.
                        MMKV.defaultMMKV().encode("room_gong_gao", bean?.info ?: "严禁传播违法违规、低俗血暴、吸烟酗酒、造谣诈骗等不良有害信息。如有违规，平台将对违规直播间或账号进行相应的处罚!")
                    }

                    // A failed request writes nothing, so the notice stored earlier stays in
                    // place.
                    override fun onError(apiException: Throwable?) {
                    }

                })
    }

    override fun cancelLineUp(party_id: String, user_id: String, room_type: Int) {
        // An empty party id sends nothing, and is_empty is always sent as 0.
        if (party_id.isEmpty()) return
        Net.post(
                mContext,
                UrlUtils().cancelLineUp,
                mapOf(
                        "party_id" to party_id,
                        "user_id" to user_id,
                        "room_type" to room_type,
                        "is_empty" to 0
                ),
                object : Net.Callback(mContext, false) {
                    // The count is only refreshed after leaving succeeds, and both requests ignore
                    // failures.
                    override fun onSuccess(t: Any?) {
                        // Refresh the queue size for the room after leaving it
                        Net.post(
                                this@MainPresent.mContext,
                                UrlUtils().lineUpList,
                                mapOf("party_id" to party_id),
                                object : Net.Callback(this@MainPresent.mContext, false) {
                                    override fun onSuccess(t: Any?) {
                                        // The queue list for the same party is parsed as
                                        // PaiMicBean entries.
                                        val list = if (t == null) null else JSON.parseArray(
                                                JSON.toJSONString(t),
                                                PaiMicBean::class.java
                                        )
                                        val entity: BaseEntity = BaseEntity()
                                        entity.type = BaseEntity.TYPE_ROOM_INFO3
                                        // The content is the entry count as text, so three entries
                                        // give "3". A null body leaves the content null.
                                        entity.content = list?.let { list.size.toString() }
                                        // The count goes to the room as a custom message of type
                                        // TYPE_ROOM_INFO3. sharedInstance must return non-null or
                                        // the !! throws, and the send result is ignored.
                                        TRTCVoiceRoom.sharedInstance(
                                                this@MainPresent.mContext
                                        )!!.sendRoomCustomMsg(
                                                "",
                                                JSON.toJSONString(entity)
                                        ) { p0, p1 -> }
                                        // The same count is then posted locally over EventBus with
                                        // code 204, without waiting for the room message to
                                        // finish.
                                        EventBusUtils.post(
                                                EventBusUtils.EventMessage(
                                                        204,
                                                        list?.let { list.size.toString() }
                                                )
                                        )
                                    }

                                    override fun onError(apiException: Throwable?) {
                                    }
                                }
                        )
                    }

                    override fun onError(apiException: Throwable?) {
                    }
                }
        )
    }

    override fun outParty(party_id: String) {
        if (party_id.isEmpty()) return
        // Success reports to the view; failure is ignored. An empty party id sends nothing.
        Net.post(
                mContext,
                UrlUtils().outParty,
                mapOf("party_id" to party_id),
                object : Net.Callback(mContext, false) {
                    override fun onSuccess(t: Any?) {
                        mView?.outParty()
                    }

                    override fun onError(apiException: Throwable?) {
                    }
                }
        )
    }
}
