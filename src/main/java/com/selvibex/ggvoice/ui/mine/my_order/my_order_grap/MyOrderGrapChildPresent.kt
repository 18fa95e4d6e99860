/*
 * Presenter for the order list screen that posts requests through Net.post and passes the results
 * back to mView. Each method builds a parameter map, posts it to its UrlUtils endpoint and, on
 * success, calls the matching view method. Only getOrderList turns the response body into beans;
 * the other two calls just tell the view that they finished. Because mView is read with a safe
 * call, a response that arrives after the view is gone does nothing.
 */
package com.selvibex.ggvoice.ui.mine.my_order.my_order_grap

import android.content.Context
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class MyOrderGrapChildPresent: MyOrderGrapChildContract.Present(){

    /**
     * 获取订单列表数据
     */
    override fun getOrderList(status: Int,type: Int, page: Int) {
        Net.post(mContext,UrlUtils().getOrderList, mapOf("page" to page,"type" to type,"status" to status),object : Net.Callback(mContext,false){

            override fun onSuccess(t: Any?) {
                // A null body reaches the view as null. Otherwise the loosely typed result is
                // written back to a JSON string and parsed again as a list of MyOrderGrapBean, so
                // the view gets typed beans.
                mView?.getOrderList(if (t == null) null else JSON.parseArray(JSON.toJSONString(t),MyOrderGrapBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

    /**
     * 修改订单状态
     */
    override fun changeOrder(order_no: String?, status: Int) {

        Net.post(mContext,UrlUtils().changeOrder, mapOf("order_no" to order_no,"status" to status),object : Net.Callback(mContext,true){

            override fun onSuccess(t: Any?) {
                mView?.changeOrder()
            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }

    /**
     * 订单评价
     */
    override fun addOrderComment(order_no: String, content: String) {
        Net.post(mContext,UrlUtils().addOrderComment, mapOf("order_no" to order_no,"content" to content),object : Net.Callback(mContext,true){
            override fun onSuccess(t: Any?) {
                mView?.addOrderComment()
            }

            override fun onError(apiException: Throwable?) {
            }

            // The server message is still passed to the base handler, and is then also shown as a
            // short toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

        })
    }


}
