/*
 * Posts both requests through Net and turns the untyped success payload into SkillBean objects. It
 * serialises the payload to JSON and parses it back: as a list for getSkillList and as a single
 * object for skillIsAuth. A null payload is passed on as null, and failures go to View.onError.
 * Because mView is used with a safe call, results are dropped when no view is attached.
 */
package com.selvibex.ggvoice.ui.mine.skill_verify.skill_list

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

class SkillListPresent : SkillListContract.Present() {
    override fun getSkillList() {
        // The request sends no parameters.
        Net.post(mContext, UrlUtils().getSkillList, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // The JSON round trip turns a generic payload, such as a list of maps, into typed
                // SkillBean instances.
                mView?.getSkillList(if (t == null) null else JSON.parseArray(JSON.toJSONString(t), SkillBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun skillIsAuth(skill_id: String) {
        // The skill id is sent as the string form parameter skill_id.
        Net.post(mContext, UrlUtils().skillIsAuth, mapOf("skill_id" to skill_id), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                mView?.skillIsAuth(if (t == null) null else JSON.parseObject(JSON.toJSONString(t), SkillBean::class.java))
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

}
