/*
 * Implements the background presenter. Each method posts one request through Net and forwards the
 * result to mView. mView is nullable, so a detached view simply drops the callback.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bg

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.ui.room.party_setting.BgBean

class BgPresent:BgContract.Present() {
    override fun getDefaultBackground(room_type: Int) {
        Net.post(mContext,UrlUtils().getDefaultBackground, mapOf("room_type" to room_type),object :Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                // The untyped response is serialized back to JSON and parsed as a BgBean list. A
                // null response reaches the view as null rather than as an empty list.
                mView?.getDefaultBackground(if (t == null) null else JSON.parseArray(JSON.toJSONString(t), BgBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun setParty(party_id: String, background: String) {
        // Both values are sent as strings under the keys the endpoint reads.
        val map= mutableMapOf<String,String>()
        map.put("party_id",party_id)
        map.put("background",background)
        Net.post(mContext,UrlUtils().setParty, map,object : Net.Callback(mContext,true) {
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                // The server message is also shown as a short toast, after the base callback has
                // handled it.
                ToastUtils.showShort(msg)
            }

            override fun onSuccess(t: Any?) {
                mView?.setParty()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

}
