/*
 * Posts the page with pageNum 100 to the bag gift URL, serializes the untyped result back to JSON
 * and parses it into BagBean objects for the view. A failure is passed to the view's onError.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class BagChildPresent : BagChildContract.Present() {

    /**
     * 获取我的背包里礼物
     */
    override fun getMyBackGift(page: Int) {


        Net.post(
            mContext, UrlUtils().getMyBackGift, mapOf("page" to page, "pageNum" to 100),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.getMyBackGift(JSON.parseArray(JSON.toJSONString(t), BagBean::class.java))
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

}
