/*
 * Binds each followed live room to an item_live_child row. BaseQuickAdapter calls convert for
 * every row shown, passing the holder and the item at that position. The avatar loads through
 * ImageLoader into img_live, nickname and party_type fill the text views, and party_type_color
 * picks the tag's background image.
 */
package com.selvibex.ggvoice.ui.home.focus.focus_more.foucs_living

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class FocusLivingAdapter(data:MutableList<FocusLivingBean>)
    :BaseQuickAdapter<FocusLivingBean,BaseViewHolder>(R.layout.item_live_child,data){
    /**
     * Both arguments are nullable, so every call is a safe call. A null helper skips all binding,
     * and a null item writes null text and clears the tag background.
     */
    override fun convert(helper: BaseViewHolder?, item: FocusLivingBean?) {
        ImageLoader.loadImage(mContext,helper?.getView<ImageView>(R.id.img_live),item?.avatar)
        helper?.setText(R.id.tv_username,item?.nickname)
                ?.setText(R.id.tv_content,item?.party_type)
                ?.setText(R.id.tv_home_type,item?.party_type)
                ?.setText(R.id.tv_hot,item?.party_type)
        // Only party_type_color 1 to 5 sets the tag background; any other value or a null item
        // clears the background this holder already had.
        when(item?.party_type_color){
            1 -> helper?.setBackgroundRes(R.id.tv_home_type,R.mipmap.type_color1)
            2 -> helper?.setBackgroundRes(R.id.tv_home_type,R.mipmap.type_color2)
            3 -> helper?.setBackgroundRes(R.id.tv_home_type,R.mipmap.type_color3)
            4 -> helper?.setBackgroundRes(R.id.tv_home_type,R.mipmap.type_color4)
            5 -> helper?.setBackgroundRes(R.id.tv_home_type,R.mipmap.type_color5)
            else -> helper?.setBackgroundRes(R.id.tv_home_type,0)
        }
    }
}
