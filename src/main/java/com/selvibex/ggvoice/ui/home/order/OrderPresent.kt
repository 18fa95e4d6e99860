/*
 * Sends the order list requests through Net.post and hands the results back to the attached view.
 * On success, the untyped response is written out as JSON with fastjson and parsed again as a list
 * of OrderBean. A null response reaches the view as a null list. Failures of either request go to
 * the view's single onError.
 */
package com.selvibex.ggvoice.ui.home.order

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class OrderPresent : OrderContract.Present() {
    override fun getReciveList(skill_id: String, gender: Int, is_recommend: Int, page: Int) {
        Net.post(
            mContext,
            UrlUtils().getReciveList,
            mapOf("skill_id" to skill_id, "gender" to gender, "is_recommend" to is_recommend, "page" to page),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // The fragment treats a null list the same as an empty one.
                    mView?.getReciveList(
                        t?.let {
                            JSON.parseArray(
                                JSON.toJSONString(it),
                                OrderBean::class.java
                            )
                        }
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            })
    }

    override fun getReciveCommentList(type_id: String, page: Int) {
        Net.post(
            mContext,
            UrlUtils().getReciveCommentList,
            mapOf("type_id" to type_id, "page" to page),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.getReciveCommentList(
                        t?.let {
                            JSON.parseArray(
                                JSON.toJSONString(it),
                                OrderBean::class.java
                            )
                        }
                    )
                }

                // This shares the view's onError with the list request, so in the fragment it also
                // steps the page counter back.
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            })
    }

}
