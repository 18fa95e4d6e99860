/*
 * Posts to the contactus endpoint with no parameters and hands the result to the view.
 */
package com.selvibex.ggvoice.ui.mine.connect_us

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class ConnectUsPresent : ConnectUsContract.Present() {
    override fun contactus() {
        Net.post(mContext,UrlUtils().contactus,
            emptyMap<String,String>(),object :Net.Callback(mContext,false){
                override fun onSuccess(t: Any?) {
                    mView?.contactus(
                        t?.let {
                            // The response object is serialized to JSON and parsed back as a
                            // ContactBean; a null response passes null to the view.
                            JSON.parseObject(JSON.toJSONString(it),ContactBean::class.java)
                        }
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            })
    }
}
