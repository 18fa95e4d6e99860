/*
 * Binds each voice detail entry into item_voice_info as one line holding its key and value,
 * separated by four spaces; a null item shows "null    null".
 */
package com.selvibex.ggvoice.ui.home.card.voice_info

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.home.card.VoiceInfoBean

class VoiceInfoAdapter(data:MutableList<VoiceInfoBean.VoiceDetailArrBean>) : BaseQuickAdapter<VoiceInfoBean.VoiceDetailArrBean,BaseViewHolder>(R.layout.item_voice_info,data) {
    override fun convert(helper: BaseViewHolder?, item: VoiceInfoBean.VoiceDetailArrBean?) {
        helper?.setText(R.id.tv , "${item?.key}    ${item?.value}" )
    }
}
