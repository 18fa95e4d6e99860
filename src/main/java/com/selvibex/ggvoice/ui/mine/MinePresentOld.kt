/*
 * Implements the presenter by posting each request through Net with the presenter's context and
 * passing the outcome to the attached view. Untyped responses become beans by serializing them to
 * JSON and parsing that back with fastjson, and a null body becomes a null bean. Every error goes
 * to mView.onError. After the base handling, bindUser and 开厅申请 also toast any server message. The
 * Net.Callback flag is true for createLive, bindUser and 开厅申请, and false for the profile and
 * room-status calls.
 */
package com.selvibex.ggvoice.ui.mine

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.ui.room.MyRoomBean
import com.selvibex.ggvoice.ui.main.MyUserBean

class MinePresentOld : MineContractOld.Present() {
    override fun getMyUserInfo(from:String) {
        // Without a stored token no request is sent, and the view gets no callback at all, not
        // even onError.
        if(MyApplication.getInstance().token.isNullOrEmpty()) return
        // The request names the user by user_2.id rather than by the user field.
        Net.post(mContext, UrlUtils().getMyUserInfo, mapOf("user_id" to MyApplication.getInstance().user_2.id), object : Net.Callback(mContext, false) {
            override fun onSuccess(`object`: Any?) {
                if (mView != null) {
                    mView.getMyUserInfo(if (`object` == null) null else JSON.parseObject(JSON.toJSONString(`object`), MyUserBean::class.java))
                }
                // For the bind flow the same response is parsed a second time to read preCode. A
                // null response or a missing preCode reaches getPreCode as an empty string.
                if(from=="bindUser"){
                    val bean = if (`object` == null) null else JSON.parseObject(JSON.toJSONString(`object`), MyUserBean::class.java)
                    mView?.getPreCode(bean?.preCode?:"")
                }
            }

            override fun onError(apiException: Throwable?) {
                if (mView != null) {
                    mView.onError()
                }
            }
        })
    }





    override fun createLive() {
        Net.post(mContext, UrlUtils().createLive, mapOf(), object : Net.Callback(mContext, true) {
            override fun onSuccess(`object`: Any?) {
                if (mView != null) {
                    mView.createLive(if (`object` == null) null else JSON.parseObject(JSON.toJSONString(`object`), MyRoomBean::class.java))
                }
            }

            override fun onError(apiException: Throwable?) {
                if (mView != null) {
                    mView.onError()
                }
            }
        })

    }

    override fun bindUser(bindUser: String) {
        Net.post(mContext, UrlUtils().bindUser, mapOf("invite_no" to bindUser), object : Net.Callback(mContext, true) {
            override fun onSuccess(`object`: Any?) {
                if (mView != null) {
                    mView.bindUser()
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // The server message is toasted after the base handling, whatever its status.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun 开厅申请() {
        Net.post(mContext, UrlUtils().开厅申请, mapOf(), object : Net.Callback(mContext, true) {
            override fun onSuccess(`object`: Any?) {
                if (mView != null) {
                    mView.开厅申请()
                }
            }

            override fun onError(apiException: Throwable?) {
                if (mView != null) {
                    mView.onError()
                }
            }

            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun 更新房间状态为正常(party_id: String, room_type: Int) {
        Net.post(mContext, UrlUtils().savePartyStatus, mapOf("party_id" to party_id, "room_type" to room_type), object :Net.Callback(mContext, false){
            override fun onSuccess(`object`: Any?) {
                if (mView != null) {
                    mView.更新房间状态为正常()
                }
            }

            override fun onError(apiException: Throwable?) {
                if (mView != null) {
                    mView.onError()
                }
            }

            // Unlike bindUser and 开厅申请, this shows no toast, and only the base handling runs.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)

            }
        })
    }
}
