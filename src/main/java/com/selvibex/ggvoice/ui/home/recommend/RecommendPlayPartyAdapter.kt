/*
 * Binds each PartyBean to a row of item_recommend_play_party: the logo is loaded through
 * ImageLoader, the name, the id and the type text are set in one chained call, and the type
 * label's background is then chosen from party_type_color.
 */
package com.selvibex.ggvoice.ui.home.recommend

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.party.PartyBean
import com.selvibex.ggvoice.util.ImageLoader

/**
 * 开播房间的适配器
 */

class RecommendPlayPartyAdapter(data:List<PartyBean>):BaseQuickAdapter<PartyBean,BaseViewHolder>(R.layout.item_recommend_play_party,data) {
    override fun convert(helper: BaseViewHolder?, item: PartyBean?) {
        ImageLoader.loadImage2(mContext,helper?.getView(R.id.iv_play_party_party_logo),item?.party_logo)
        // Each setText returns the helper, which is why the calls can chain; if helper is null the
        // whole chain is skipped. The id is shown with an "ID" prefix, so party_id 123 appears as
        // "ID123".
        helper?.setText(R.id.tv_play_party_name,item?.party_name)?.setText(R.id.tv_play_party_id,"ID"+item?.party_id)?.setText(R.id.tv_party_type,item?.party_type)
        // Only values 1 to 5 set a background; null or any other value clears it, so a recycled row
        // does not keep the background it last had.
        when(item?.party_type_color){
            1->helper?.setBackgroundRes(R.id.tv_party_type,R.mipmap.type_color1)
            2->helper?.setBackgroundRes(R.id.tv_party_type,R.mipmap.type_color2)
            3->helper?.setBackgroundRes(R.id.tv_party_type,R.mipmap.type_color3)
            4->helper?.setBackgroundRes(R.id.tv_party_type,R.mipmap.type_color4)
            5->helper?.setBackgroundRes(R.id.tv_party_type,R.mipmap.type_color5)
            else->helper?.setBackgroundRes(R.id.tv_party_type,0)
        }
    }

}
