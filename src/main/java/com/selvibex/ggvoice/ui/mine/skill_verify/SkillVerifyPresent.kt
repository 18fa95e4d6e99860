/*
 * Loads the level and area lists for a chosen skill and submits the verification form, each
 * through Net.post. Both loaders turn the untyped success payload into typed beans: they serialise
 * it back to JSON, parse it as an array, then hand the result or null to the view. The submit
 * method checks the required fields before sending any request, and its callback also toasts
 * server messages. Failures in all three requests go to the view's onError.
 */
package com.selvibex.ggvoice.ui.mine.skill_verify

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.mine.skill_verify.skill_level.SkillLevelBean

class SkillVerifyPresent : SkillVerifyContract.Present() {

    override fun getSkillLevelList(skill_id: String) {
        Net.post(mContext, UrlUtils().getSkillLevelList,
            mapOf("skill_id" to skill_id),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.getSkillLevelList(
                        if (t == null) null else JSON.parseArray(
                            JSON.toJSONString(t),
                            SkillLevelBean::class.java
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }


    override fun getSkillAreaList(skill_id: String) {
        Net.post(mContext, UrlUtils().getSkillAreaList,
            mapOf("skill_id" to skill_id),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.getSkillAreaList(
                        if (t == null) null else JSON.parseArray(
                            JSON.toJSONString(t),
                            SkillAreaBean::class.java
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

    override fun addSkillAuth(
        skill_id: String,
        leaver_id: String,
        area_id: String,
        image: String,
        voice: String,
        voice_time: String,
        price: String,
        remarks: String
    ) {
        // The checks run top to bottom and stop at the first empty field, so only one toast shows.
        // leaver_id and area_id are not checked and may be sent empty.
        if (skill_id.isEmpty()) {
            ToastUtils.showShort("请选择技能")
            return
        }
        if (image.isEmpty()) {
            ToastUtils.showShort("请选择图片")
            return
        }
        if (voice.isEmpty()) {
            ToastUtils.showShort("请录制音频")
            return
        }
        // An empty duration shows the same recording prompt as a missing voice file.
        if (voice_time.isEmpty()) {
            ToastUtils.showShort("请录制音频")
            return
        }
        if (price.isEmpty()) {
            ToastUtils.showShort("请输入价格")
            return
        }
        if (remarks.isEmpty()) {
            ToastUtils.showShort("请输入技能介绍")
            return
        }

        Net.post(
            mContext,
            UrlUtils().addSkillAuth,
            mapOf(
                "skill_id" to skill_id,
                "leaver_id" to leaver_id,
                "area_id" to area_id,
                "image" to image,
                "voice" to voice,
                "voice_time" to voice_time,
                "price" to price,
                "remarks" to remarks
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.addSkillAuth()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            })
    }

}
