/*
 * Implements the order-detail presenter. Each method posts one request through Net with a
 * parameter map and, on success, converts the untyped response with a fastjson
 * serialise-and-reparse round trip before passing it to the view. Results go through mView with
 * safe calls, so nothing is delivered if no view is attached. Only addFollows and addOrder show a
 * loading indicator.
 */
package com.selvibex.ggvoice.ui.home.order.order_detail

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.home.order.OrderBean

class OrderDetailPresent : OrderDetailContract.Present() {

    /**
     * Only a failed comment page is forwarded to the view's onError, without the exception.
     */
    override fun getReciveInfo(auth_id:String) {
        Net.post(mContext, UrlUtils().getReciveInfo, mapOf("auth_id" to auth_id), object : Net.Callback(mContext, isShowLoading = false) {
            override fun onSuccess(data: Any?) {
                // A null response reaches the view as a null OrderDetailBean rather than being
                // dropped.
                mView?.getReciveInfo(data?.let { JSON.parseObject(JSON.toJSONString(it), OrderDetailBean::class.java) })

            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    override fun getReciveCommentList(type_id: String, p: Int) {
        // The page number is sent under the key page; a null response is forwarded to the view as
        // a null list.
        Net.post(mContext, UrlUtils().getReciveCommentList, mapOf("type_id" to type_id,"page" to p), object : Net.Callback(mContext, isShowLoading = false) {
            override fun onSuccess(data: Any?) {
                mView?.getReciveCommentList(data?.let { JSON.parseArray(JSON.toJSONString(it), OrderBean::class.java) })

            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun addFollows(user_id: String,is_focus: Int) {
        // is_focus is sent as type and echoed back to the view on success, since the response body
        // is not read.
        Net.post(mContext, UrlUtils().addFollows, mapOf("user_id" to user_id,"type" to is_focus), object : Net.Callback(mContext, isShowLoading = true) {
            override fun onSuccess(data: Any?) {
                mView?.addFollows(is_focus)

            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    override fun addOrder(user_id: String ,skill_id: String, num:String, describe:String, make_time: Long) {
        // Converts milliseconds to whole seconds by integer division, for example 90061500 becomes
        // 90061.
        val l = make_time/1000
        Net.post(mContext, UrlUtils().addOrder, mapOf("user_id" to user_id,"skill_id" to skill_id,"num" to num,"describe" to describe,"make_time" to l), object : Net.Callback(mContext, isShowLoading = true) {
            override fun onSuccess(data: Any?) {
                val orderDetailBean = data?.let { JSON.parseObject(JSON.toJSONString(it), OrderDetailBean::class.java) }
                // A response that yields no bean stops here, so the view is not told about the
                // order.
                if (orderDetailBean == null) {
                    return
                }
                mView?.addOrder(orderDetailBean.order_no)

            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    override fun delMySkillInfo(id: String) {
        Net.post(mContext, UrlUtils().delMySkillInfo, mapOf("id" to id), object : Net.Callback(mContext, isShowLoading = false) {
            override fun onSuccess(data: Any?) {
                mView?.delMySkillInfo()

            }

            override fun onError(apiException: Throwable?) {
            }

            // Keeps the base handling of server status messages and also shows the message text as
            // a short toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }
}
