/*
 * Sends a follow or unfollow request for a user id and reports success through the listener that
 * the base view model holds. A type of 1 posts FollowApi and any other value posts
 * CancelFollowApi. Both report index 1 with the response, and a null response reports nothing.
 */
package com.selvibex.ggvoice.ui.message.friend

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.CancelFollowApi
import com.galnera.application.ui.index1.api.FollowApi
import com.selvibex.library.base.BaseViewModel
import com.selvibex.library.net.model.HttpBaseData
import okhttp3.Call

class FriendListViewModel :BaseViewModel(){

    fun follow(type: Int, user_id: String) {

        // Only 1 means follow; FriendListFragment passes 0 to unfollow, but any value other than 1
        // takes the cancel branch.
        if (type == 1) {
            EasyHttp.post(this)
                    .api(FollowApi().setParameters(user_id))
                    .request(object:  HttpCallback<HttpBaseData<String>>(this) {
                        override fun onSucceed(result: HttpBaseData<String>?) {
                            if (result == null) {
                                return
                            }
                            // FriendListFragment answers index 1 by reloading page 1. Because both
                            // branches use the same index, the listener cannot tell a follow from
                            // an unfollow.
                            mOnRequestSucceedListener?.result(1,result)

                        }
                    })
        } else {
            EasyHttp.post(this)
                    .api(CancelFollowApi().setParameters(user_id))
                    .request(object:  HttpCallback<HttpBaseData<String>>(this) {
                        override fun onSucceed(result: HttpBaseData<String>?) {
                            if (result == null) {
                                return
                            }
                            mOnRequestSucceedListener?.result(1,result)
                        }
                    })
        }
    }

    override fun onStart(call: Call?) {
        super.onStart(call)
    }




}
