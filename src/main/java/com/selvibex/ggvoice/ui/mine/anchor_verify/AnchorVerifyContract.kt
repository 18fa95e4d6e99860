/*
 * Pairs the view callbacks (type list loaded, application accepted) with the presenter requests
 * that trigger them.
 */
package com.selvibex.ggvoice.ui.mine.anchor_verify

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

/**
 * 主播认证
 */
class AnchorVerifyContract {

    interface View : BaseView {
        fun getAnchorType(mutableList: MutableList<AnchorTypeBean>?)

        fun anchorApply()
    }

    abstract class Present : BasePresent<View>() {

        /**
         * 获取主播类型
         */
        abstract fun getAnchorType()

        /**
         * 主播申请
         */
        abstract fun anchorApply(type_id:String,desc:String,party_type_id:String)
    }
}
