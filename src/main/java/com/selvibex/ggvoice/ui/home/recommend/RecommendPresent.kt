/*
 * Presenter for the recommend screen: each method posts one request through Net and hands the
 * result to mView, calling mView?.onError() on any failure. Responses arrive as untyped objects,
 * so each list is turned back into a JSON string with fastjson and re-parsed into the bean class,
 * and a null payload is passed on as null. Every call to mView uses ?., so a response that arrives
 * while mView is null does nothing.
 */
package com.selvibex.ggvoice.ui.home.recommend

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.live.LiveBean
import com.selvibex.ggvoice.ui.party.PartyBean

/**
 * describe:推荐的p层
 */

class RecommendPresent:RecommendContract.Present() {
    override fun getSkillList() {
        Net.post(mContext,UrlUtils().getSkillList,emptyMap(),object :Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                mView?.getSkillList(if(t == null)null else JSON.parseArray(JSON.toJSONString(t),RecommendSkillBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    /**
     * The index key is only added when index is non-null, so a null index is left out of the
     * request rather than sent as null. room_type is fixed at 1 here.
     */
    override fun getPartyRankList(type_id: String, all: Int, is_recommend: Int,pagenum:Int,index: Int?) {
        var map : Map<String,Any>
        map = if(index == null){
             mapOf("type_id" to type_id,"all" to all,"is_recommend" to is_recommend,
                "room_type" to 1,"pagenum" to pagenum)
        }else{
            mapOf("type_id" to type_id,"all" to all,"is_recommend" to is_recommend,
                "room_type" to 1,"pagenum" to pagenum,"index" to index)
        }
        Net.post(mContext,UrlUtils().getPartyRankList,map,object :Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                // Results for is_recommend == 1 are fetched but not passed on; only other values
                // reach getPartyRankList2.
                if(is_recommend != 1){
                    mView?.getPartyRankList2(if(t == null) null else JSON.parseArray(JSON.toJSONString(t),PartyBean::class.java))
                }
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getLiveRankList(type_id: String, all: Int, is_recommend: Int, thispage: Int) {
        // Live rooms use the same endpoint as parties and are told apart by room_type 2. The page
        // size is fixed at 6 and thispage selects the page.
        Net.post(mContext,UrlUtils().getPartyRankList,mapOf("type_id" to type_id,"all" to all,"is_recommend" to is_recommend,
            "thispage" to thispage,"room_type" to 2,"pagenum" to 6),object :Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                mView?.getLiveRankList(if(t == null) null else JSON.parseArray(JSON.toJSONString(t),LiveBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getHomeSwitch() {
        Net.post(mContext,UrlUtils().getHomeSwitch,emptyMap(),object :Net.Callback(mContext,false){
            override fun onSuccess(t: Any?) {
                // The switch value goes to the view as its string form, or as null when the
                // response has no data.
                mView?.getHomeSwitch(t?.toString())
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

        })
    }

}
