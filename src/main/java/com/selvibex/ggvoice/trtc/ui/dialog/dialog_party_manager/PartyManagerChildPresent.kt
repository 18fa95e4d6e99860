/*
 * Talks to the server for the party-manager list fragment. getList fetches one page of members and
 * partyManageSetDel removes one member, each with a POST through Net. Results go back to the
 * attached view, and a delete reports only on success, passing back the bean, type and position it
 * was given.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_party_manager

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class PartyManagerChildPresent: PartyManagerChildContract.Present(){
    override fun getList(party_id: String, item: Int, p: Int, room_type: Int) {
        val url = UrlUtils().partyManageSetList
        val param = mapOf(
            "party_id" to party_id,
            "item" to item,
            "page" to p,
            "room_type" to room_type
        )
        Net.post(mContext,url, param,object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The response is serialized back to JSON text and parsed into
                // PartyManagerChildBean objects. A null response passes null, which the view
                // handles like an empty page.
                mView?.getList(if(t == null) null else JSON.parseArray(JSON.toJSONString(t), PartyManagerChildBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun partyManageSetDel(party_id: String, partyManagerChildBean: PartyManagerChildBean?, position: Int, type:Int, room_type: Int) {
        val url = UrlUtils().partyManageSetDel
        val param = mapOf(
            "party_id" to party_id,
            "user_id" to partyManagerChildBean?.user_id,
            "item" to type,
            "room_type" to room_type
        )
        Net.post(mContext, url, param, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.partyManageSetDel(partyManagerChildBean, type, position)
            }

            // A failed delete calls nothing on the view, so no event is posted and the row stays
            // in the list.
            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
