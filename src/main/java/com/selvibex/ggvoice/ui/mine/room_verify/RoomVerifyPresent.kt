/*
 * Sends the two room verification requests through Net.post and reports each success to the
 * attached view through the view method of the same name; failures go to the view's onError.
 */
package com.selvibex.ggvoice.ui.mine.room_verify

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class RoomVerifyPresent : RoomVerifyContract.Present() {

    /**
     * Posts an empty parameter map; any server message is also shown as a short toast after the
     * default handling.
     */
    override fun 开厅申请() {
        Net.post(mContext,
            UrlUtils().开厅申请,
            mapOf(),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.开厅申请()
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
     * Passes false as the Callback flag, unlike 开厅申请, and its onMessage only defers to the base
     * class without adding a toast.
     */
    override fun 更新房间状态为正常(party_id: String, room_type: Int) {
        Net.post(mContext,
            UrlUtils().savePartyStatus,
            mapOf(
                "party_id" to party_id,
                "room_type" to room_type
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.更新房间状态为正常()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                }
            })
    }
}
