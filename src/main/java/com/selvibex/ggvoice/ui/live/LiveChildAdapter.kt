/*
 * Binds each LiveBean to a grid cell that shows a party's cover, name, notice, type, hot value and
 * id. convert can force the cell width, loads the logo through ImageLoader, fills the text views,
 * and then picks the type badge background from party_type_color.
 */
package com.selvibex.ggvoice.ui.live

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class LiveChildAdapter(data: MutableList<LiveBean>,var ScreenWidth :Int) : BaseQuickAdapter<LiveBean, BaseViewHolder>(R.layout.item_live_child, data) {

    override fun convert(helper: BaseViewHolder?, item: LiveBean?) {
        // A ScreenWidth of zero or less keeps the width from the item layout. A positive value
        // sets the container to exactly that many pixels, and its height wraps the content.
        if(ScreenWidth > 0){
            val container = helper?.getView<LinearLayout>(R.id.container)
            val params = container!!.layoutParams
            params.width = ScreenWidth
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            container.layoutParams = params
        }
        ImageLoader.loadImage2(mContext,helper?.getView<ImageView>(R.id.iv_back),item?.party_logo)
        // If item is null or party_id is null, the id label reads ID:0000.
        helper
                ?.setText(R.id.tv_name,item?.party_name)
                ?.setText(R.id.tv_content,item?.party_notice)
                ?.setText(R.id.tv_type,item?.party_type)
                ?.setText(R.id.tv_hot,item?.party_hot)
                ?.setText(R.id.tv_id,"ID:"+(item?.party_id ?: "0000"))

        // Only values 1 to 5 set a background. Null or any other value clears the background the
        // recycled view already had.
        val type = item?.party_type_color
        if(type != null && type==1){
            helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color1)
        }else if(type != null && type==2){
            helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color2)
        }else if(type != null && type==3){
            helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color3)
        }else if(type != null && type==4){
            helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color4)
        }else if(type != null && type==5){
            helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color5)
        }else{
            helper?.setBackgroundRes(R.id.tv_type,0)
        }
    }
}
