/*
 * Sends the home screen's three requests: skill list, live types and banners. It converts each
 * untyped result into a typed list and hands it to the attached view. Each request posts to its
 * URL through Net and converts `t` by serializing it back to JSON and parsing it as an array of
 * the target class. A null result reaches the view as null, and any error reaches it as onError.
 * Since mView is used null-safely, results that arrive after the view is gone are dropped.
 */
package com.selvibex.ggvoice.ui.home

import com.alibaba.fastjson.JSON
import com.galnera.application.ui.index1.api.BannerApi
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.home.recommend.RecommendSkillBean
import com.selvibex.ggvoice.ui.live.LiveTypeBean

class HomePresent : HomeContract.Present() {

    override fun getSkillList() {
        Net.post(
            mContext, UrlUtils().getSkillList,
            mapOf(),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // Converting through a JSON string turns whatever structure the callback
                    // delivered into RecommendSkillBean objects, matching fields by name.
                    mView?.getSkillList(
                        if (t==null) null else JSON.parseArray(
                            JSON.toJSONString(t),
                            RecommendSkillBean::class.java
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    // HomeFragment's onError is empty, so a failed request leaves its part of the
                    // screen unfilled.
                    mView?.onError()
                }
            })
    }


    override fun getLiveType() {
        // This is the only request with a body parameter; the other two post an empty map.
        Net.post(mContext, UrlUtils().getPartyType, mapOf("room_type" to 2), object :
            Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.getLiveType(
                    if (t==null) null else JSON.parseArray(
                        JSON.toJSONString(t),
                        LiveTypeBean::class.java
                    )
                )
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getBanner() {
        Net.post(
            mContext, UrlUtils().bannerList,
            mapOf(),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.getBanner(
                        if (t==null) null else JSON.parseArray(
                            JSON.toJSONString(t),
                            BannerApi.Bean::class.java
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

}
