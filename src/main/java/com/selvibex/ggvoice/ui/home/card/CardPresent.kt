/*
 * Fetches voice cards, voice types and voice profile data, and records likes and dislikes, passing
 * each server reply to the view held by the base presenter. Every method posts to one UrlUtils
 * endpoint through Net.post with mContext. In the callback it turns the untyped result into beans
 * by writing it back to a JSON string with fastjson and parsing that string into the target class.
 * Failures call mView.onError(). Because mView is reached through safe calls, a reply that arrives
 * while it is null is dropped.
 */
package com.selvibex.ggvoice.ui.home.card

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.home.card.voice_type_list.VoiceTypeBean

class CardPresent : CardContract.Present() {
    override fun getUserVoiceList(type_id: String) {
        // type_id is sent as given, and a null result reaches the view as null rather than as an
        // empty list.
        Net.post(mContext, UrlUtils().getUserVoiceList, mapOf("type_id" to type_id), object : Net.Callback(mContext, false) {
            override fun onSuccess(result: Any?) {
                mView?.getUserVoiceList(result?.let {
                    // The toJSONString and parseArray round trip lets fastjson map the decoded
                    // result onto CardBean fields by name, whatever runtime type Net delivered it
                    // as.
                    JSON.parseArray(JSON.toJSONString(result), CardAdapter.CardBean::class.java)
                })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getVoiceTypeList() {
        Net.post(mContext, UrlUtils().getVoiceTypeList, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(result: Any?) {
                mView?.getVoiceTypeList(result?.let {
                    JSON.parseArray(JSON.toJSONString(result), VoiceTypeBean::class.java)
                })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun isVoiceInfo() {
        Net.post(mContext, UrlUtils().isVoiceInfo, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(result: Any?) {
                mView?.isVoiceInfo(result?.let {
                    JSON.parseObject(JSON.toJSONString(result), IsVoiceInfoBean::class.java)
                })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
                // After the error hook the view also gets isVoiceInfo(null), the same value a null
                // success result would give, so it always receives an answer to this query.
                mView?.isVoiceInfo(null)
            }
        })
    }

    override fun getVoiceInfo() {
        Net.post(mContext, UrlUtils().getVoiceInfo, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(result: Any?) {
                mView?.getVoiceInfo(result?.let {
                    JSON.parseObject(JSON.toJSONString(result), VoiceInfoBean::class.java)
                })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    /**
     * This hits the same endpoint as getMyVoiceInfo2 but hands the bean to the view's
     * getVoiceInfo, the same callback getVoiceInfo feeds, so the view cannot tell which request
     * produced it.
     */
    override fun getMyVoiceInfo() {
        Net.post(mContext, UrlUtils().getMyVoiceInfo, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(result: Any?) {
                mView?.getVoiceInfo(result?.let {
                    JSON.parseObject(JSON.toJSONString(result), VoiceInfoBean::class.java)
                })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    /**
     * The request matches getMyVoiceInfo and only the receiving view method differs, so the view
     * can handle this reply apart from getVoiceInfo results.
     */
    override fun getMyVoiceInfo2() {
        Net.post(mContext, UrlUtils().getMyVoiceInfo, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(result: Any?) {
                mView?.getMyVoiceInfo2(result?.let {
                    JSON.parseObject(JSON.toJSONString(result), VoiceInfoBean::class.java)
                })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun addVoiceLikeList(user_id: String) {
        Net.post(mContext, UrlUtils().addVoiceLikeList, mapOf("user_id" to user_id), object : Net.Callback(mContext, false) {
            // The reply body is ignored, and the view only learns that the like request succeeded.
            override fun onSuccess(result: Any?) {
                mView?.addVoiceLikeList()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
    override fun addVoiceNoLikeList(user_id: String) {
        // The server expects the disliked user's id under "nolike_id".
        Net.post(mContext, UrlUtils().addVoiceNoLikeList, mapOf("nolike_id" to user_id), object : Net.Callback(mContext, false) {
            override fun onSuccess(result: Any?) {
                // As with likes, the reply body is discarded and only success is signalled.
                mView?.addVoiceNoLikeList()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }
}
