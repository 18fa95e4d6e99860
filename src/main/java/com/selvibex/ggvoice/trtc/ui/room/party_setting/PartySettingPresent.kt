/*
 * Sends the party settings requests through Net.post and hands the results to the attached view.
 * The two list calls turn the untyped response into beans by writing it back out as JSON text and
 * parsing that as an array. setParty sends every field in one map and only signals success. Every
 * call on mView is null-safe, so with no view attached a result is simply not delivered.
 */
package com.selvibex.ggvoice.trtc.ui.room.party_setting

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.party.PartyTypeBean

class PartySettingPresent : PartySettingContract.Present() {
    override fun getPatyType(room_type: Int) {
        Net.post(
            mContext,
            UrlUtils().getPartyType,
            mapOf("room_type" to room_type),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.getPatyType(
                        t?.let {
                            JSON.parseArray(
                                JSON.toJSONString(t),
                                PartyTypeBean::class.java
                            )
                        }
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

    override fun setParty(
        party_id: String,
        party_name: String,
        party_logo: String,
        party_pass: String,
        party_type: String,
        is_screen: Int,
        on_model: Int,
        background: String,
        room_type: Int
    ) {
        // Each argument goes into the map under its own parameter name, and the three Int
        // arguments stay Ints.
        val map: MutableMap<String, Any> = mutableMapOf()
        map["party_id"] = party_id
        map["party_name"] = party_name
        map["party_logo"] = party_logo
        map["party_pass"] = party_pass
        map["party_type"] = party_type
        map["is_screen"] = is_screen
        map["on_model"] = on_model
        map["background"] = background
        map["room_type"] = room_type
        Net.post(
            mContext,
            UrlUtils().setParty,
            map,
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.setParty()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                // Runs the base handling first, then also shows the message text as a short toast.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            }
        )
    }

    override fun getDefaultBackground(room_type: Int) {
        Net.post(mContext, UrlUtils().getDefaultBackground, mapOf("room_type" to room_type), object :Net.Callback(mContext, false){
            override fun onSuccess(t: Any?) {
                // Same conversion as getPatyType, but it produces BgBean items.
                mView?.getDefaultBackground(
                    t?.let {
                        JSON.parseArray(
                            JSON.toJSONString(t),
                            BgBean::class.java
                        )
                    }
                )
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

}
