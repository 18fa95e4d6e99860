/*
 * Sends the skill-list and skill-edit requests through Net.post and reports results to the
 * attached view. List results become MySkillBean lists, and a successful edit tells the view to
 * reload.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_skill

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class MySkillPresent : MySkillContract.Present() {

    override fun getMySkillList(user_id: String, page: Int) {

        // Only a blank id is swapped for the current user's id, so the fragment's default "-1" is
        // sent as is.
        val id = if (user_id.isBlank()) MyApplication.getInstance().user_2.id.toString() else user_id
        val context = mContext
        Net.post(context, UrlUtils().getMySkillList, mapOf(
            "user_id" to id,
            "page" to page
        ), object : Net.Callback(context, false) {
            override fun onSuccess(t: Any?) {
                // The result is re-serialized to JSON and parsed as a MySkillBean array, and a
                // null result reaches the view as null, which it treats as empty.
                mView?.getMySkillList(t?.let { JSON.parseArray(JSON.toJSONString(it), MySkillBean::class.java) })

            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()

            }

        })
    }

    override fun editMySkillInfo(id: String, price: String, is_main: Int) {
        val context = mContext

        Net.post(context, UrlUtils().editMySkillInfo, mapOf(
            "id" to id,
            "price" to price,
            "is_main" to is_main
        ), object : Net.Callback(context, true) {

            override fun onSuccess(t: Any?) {
                mView?.editMySkillInfo()
            }

            override fun onError(apiException: Throwable?) {
            }

            // Shows the server's message as a toast after the default handling.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }

        })
    }

}
