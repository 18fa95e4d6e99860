/*
 * Posts the page and type to the getRechargeLog endpoint and hands the answer to the attached
 * view. The callback's result is turned back into JSON text and parsed into
 * InvitationWithdrawLogBean, while a null result is passed on as null. A parse failure shows the
 * exception message as a toast, and a network error goes to the view's onError.
 */
package com.selvibex.ggvoice.ui.mine.invitation.log

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class InvitationWithdrawLogPresent:InvitationWithdrawLogContract.Present() {
    override fun getRebateList(page: Int,pretype:Int) {
        Net.post(mContext,
            UrlUtils().getRechargeLog,
            mapOf("user_type" to pretype,"thispage" to page),
            object :Net.Callback(mContext,false){
                override fun onSuccess(t: Any?) {
                    try {
                        mView?.getRebateList(if (t == null) null else JSON.parseObject(JSON.toJSONString(t),
                            InvitationWithdrawLogBean::class.java))
                    }catch (e:Exception){
                        ToastUtils.showShort(e.message)
                    }
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }
}
