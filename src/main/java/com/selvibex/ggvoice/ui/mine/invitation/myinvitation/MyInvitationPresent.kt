/*
 * Requests one page of invited users by posting thispage together with a fixed page size of 10 to
 * the getMyUsers URL.
 */
package com.selvibex.ggvoice.ui.mine.invitation.myinvitation

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

/*
 *@描述           MyInvitationPresent
 */
class MyInvitationPresent : MyInvitationContract.Present() {
    override fun getMyUsers(p: Int) {
        Net.post(getMContext(), UrlUtils().getMyUsers, mapOf("thispage" to p, "pageNum" to 10), object : Net.Callback(getMContext(), false) {
            override fun onSuccess(t: Any?) {
                // The untyped response is written out as JSON and read back as MyInvitationBean
                // with fastjson; a null response is passed on as null, which the view treats as an
                // empty page.
                getMView()?.getMyUsers(if (t == null) null else JSON.parseObject(JSON.toJSONString(t), MyInvitationBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                // Failures go to the view's onError.
                getMView()?.onError()
            }
        })
    }
}
