/*
 * Posts an empty parameter map to the getLastweekProfit URL and passes the result to the view.
 */
package com.selvibex.ggvoice.ui.mine.invitation.profit

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

/*
 *@描述           ProfitPresent
 */
class ProfitPresent : ProfitContract.Present() {
    override fun getLastweekProfit() {
        Net.post(getMContext(), UrlUtils().getLastweekProfit, mapOf(), object : Net.Callback(getMContext(), false) {
            override fun onSuccess(t: Any?) {
                // Any response object is written to JSON text and read back as ProfitBean with
                // fastjson, and null passes through unchanged.
                getMView()?.getLastweekProfit(if (t == null) null else JSON.parseObject(JSON.toJSONString(t), ProfitBean::class.java))
            }

            // Failures reach only the view's onError, which does nothing in ProfitActivity.
            override fun onError(apiException: Throwable?) {
                getMView()?.onError()
            }
        })
    }
}
