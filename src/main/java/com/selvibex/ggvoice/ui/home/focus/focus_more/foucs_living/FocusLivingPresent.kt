/*
 * Posts is_online and page to the follows-live URL through Net and hands the result to the
 * attached view. A non-null response is serialized back to JSON and parsed as a list of
 * FocusLivingBean. A null response reaches the view as null, and failures go to the view's
 * onError. Because mView is a safe call, a detached view receives nothing.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more.foucs_living

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class FocusLivingPresent : FocusLivingContract.Present() {
    override fun getFollowsLive(is_online: Int, page: Int) {
       val url= UrlUtils().getFollowsLive
        val param= mapOf("is_online" to is_online,"page" to page)
        Net.post(mContext,url,param,object :Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
               val data= if(t==null){
                   null
                }else{
                   JSON.parseArray(JSON.toJSONString(t), FocusLivingBean::class.java)
               }
                mView?.getFollowsLive(data)
            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })

    }

}
