/*
 * Sends the friend-list screen's two network requests and passes their results to the view.
 * getFollowsUser posts the page and type. addFollows posts the user id with the action code under
 * "type" and, on success, returns that code and row position to the view. Failures of either
 * request go to the view's onError.
 */
package com.selvibex.ggvoice.ui.mine.my_friend

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class MyFriendChildPresent:MyFriendChildContract.Present(){
    override fun getFollowsUser(page: Int, type: Int) {
        Net.post(getMContext(),UrlUtils().getFollowsUser, mapOf("page" to page,"type" to type),object : Net.Callback(getMContext(),false){
            override fun onSuccess(success: Any?) {
                // The response is written back to JSON text and parsed as a MyFriendBean list,
                // which turns whatever object the callback delivers into typed beans. A null
                // response is passed on as null.
                getMView()?.getFollowsUser(if (success == null) null else JSON.parseArray(JSON.toJSONString(success),MyFriendBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                getMView()?.onError()
            }
        })
    }

    override fun addFollows(user_id: String, is_focus:Int, position: Int) {
        Net.post(getMContext(),UrlUtils().addFollows, mapOf("user_id" to user_id,"type" to is_focus),object : Net.Callback(getMContext(),false){
            override fun onSuccess(success: Any?) {
                getMView()?.addFollows(is_focus, position)
            }

            override fun onError(apiException: Throwable?) {
                getMView()?.onError()
            }
        })
    }

}
