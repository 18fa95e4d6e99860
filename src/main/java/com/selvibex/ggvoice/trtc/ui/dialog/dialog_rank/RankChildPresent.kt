/*
 * Presenter posting party_id and page to the online-list endpoint, then passing parsed rows or an
 * error signal to the attached view.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class RankChildPresent : RankChildContract.Present(){
    override fun getList(p: Int) {

    }

    override fun getListOline(party_id: String, p: Int) {
        Net.post(mContext,  UrlUtils().getOnlieList, mapOf(
            "party_id" to party_id,
            "page" to p
        ), object : Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                // Re-serializes the response and parses RankListkBean rows; a null body passes
                // null, not an empty list, to the view.
                val list = if (t == null) null else JSON.parseArray(JSON.toJSONString(t), RankBean.RankListkBean::class.java)
                mView?.getListOline(list)
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }
}
