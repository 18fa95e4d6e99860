/*
 * Binds each VoiceTypeBean to an item_voice_type cell, showing its name and choosing the cell's
 * background and text colour from its isChecked flag.
 */
package com.selvibex.ggvoice.ui.home.card.voice_type_list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class VoiceTypeAdapter(data:MutableList<VoiceTypeBean>) :BaseQuickAdapter<VoiceTypeBean,BaseViewHolder>(R.layout.item_voice_type,data){
    override fun convert(helper: BaseViewHolder?, item: VoiceTypeBean?) {
        helper?.setText(R.id.tv,item?.name)
        // A checked item gets the stroked background with white text. An unchecked or null item
        // gets the other background with color_text.
        if (item?.isChecked == true){
            helper?.setBackgroundRes(R.id.tv,R.drawable.bg_r99_main_stroke)
                    ?.setTextColor(R.id.tv,mContext.resources.getColor(R.color.white))
        }else{
            helper?.setBackgroundRes(R.id.tv,R.drawable.bg_r99_ffffff)
                    ?.setTextColor(R.id.tv,mContext.resources.getColor(R.color.color_text))
        }

    }

}
