/*
 * Sends the focus tab's requests through Net.post with their parameters as a form map and hands
 * the parsed results to the attached view. Successes are turned into bean lists and passed to the
 * matching view method, and a failure of either request calls the view's onError. mView is read
 * with a safe call, so a reply that lands after the view is gone is dropped.
 */
package com.selvibex.ggvoice.ui.home.focus

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.home.focus.focus_more.focus_nolive.FocusNoliveBean
import com.selvibex.ggvoice.ui.home.focus.focus_more.foucs_living.FocusLivingBean
import com.selvibex.ggvoice.ui.home.focus.focus_more.party_collection.PartyCollectionBean

class FocusPresent  :FocusContract.Present(){
    override fun getFollowsLive(is_online: Int, page: Int, pageNum: Int) {
        Net.post(mContext,
            UrlUtils().getFollowsLive,
            mapOf(
                "is_online" to is_online,
                "page" to page,
                "pageNum" to pageNum
            ),
            object : Net.Callback(mContext,false){
                override fun onSuccess(t: Any?) {
                    // Only 0 and 1 are routed; any other is_online succeeds without calling the
                    // view, so this reply does not stop the view's indicators.
                    when(is_online){
                        1 ->{
                            // The untyped payload is written back to JSON text and parsed as a
                            // list of beans; a null payload stays null, which the view treats as
                            // an empty list.
                            mView?.getFollowsLiveOn(
                                if(t==null) null else JSON.parseArray(JSON.toJSONString(t),
                                    FocusLivingBean::class.java))
                        }
                        0 ->{
                            mView?.getFollowsLiveOff(
                                if(t==null) null else JSON.parseArray(JSON.toJSONString(t),
                                    FocusNoliveBean::class.java))
                        }
                    }

                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )

    }

    override fun collectionPartyList(page: Int, pageNum: Int) {
        Net.post(mContext,
            UrlUtils().cellectionPartyList,
            mapOf(
                "page" to page,
                "pageNum" to pageNum
            ),
            object : Net.Callback(mContext,false){
                override fun onSuccess(t: Any?) {
                    mView?.collectionPartyList(
                        if(t==null) null else JSON.parseArray(JSON.toJSONString(t), PartyCollectionBean::class.java))


                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )

    }
}
