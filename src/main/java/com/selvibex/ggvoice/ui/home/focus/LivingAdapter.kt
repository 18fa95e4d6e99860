/*
 * Binds each followed live room into an item_living row. The avatar goes to iv_cover through
 * ImageLoader, the nickname to tv_title and party_type to tv_content, whose background is picked
 * from party_type_color.
 */
package com.selvibex.ggvoice.ui.home.focus

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.home.focus.focus_more.foucs_living.FocusLivingBean
import com.selvibex.ggvoice.util.ImageLoader

class LivingAdapter(data: MutableList<FocusLivingBean>)
    :BaseQuickAdapter<FocusLivingBean,BaseViewHolder>(R.layout.item_living,data)
{
    override fun convert(helper: BaseViewHolder?, item: FocusLivingBean?) {
        // Rows are recycled, so every view is set on each bind even when the item's fields are
        // null.
        ImageLoader.loadImage(mContext,helper?.getView<ImageView>(R.id.iv_cover),item?.avatar)
        helper?.setText(R.id.tv_title,item?.nickname)?.setText(R.id.tv_content,item?.party_type)
            ?.setText(R.id.tv_content,item?.party_type)
        // Only values 1 to 5 set a background on tv_content. Null or any other value clears the
        // background this recycled row already had.
        val type = item?.party_type_color
        // Example: party_type_color 3 gives tv_content the type_color3 image, while 6 falls to
        // else.
        when(type){
            1 ->{
                helper?.setBackgroundRes(R.id.tv_content,R.mipmap.type_color1)
            }
            2 ->{
                helper?.setBackgroundRes(R.id.tv_content,R.mipmap.type_color2)
            }
            3 ->{
                helper?.setBackgroundRes(R.id.tv_content,R.mipmap.type_color3)
            }
            4 ->{
                helper?.setBackgroundRes(R.id.tv_content,R.mipmap.type_color4)
            }
            5 ->{
                helper?.setBackgroundRes(R.id.tv_content,R.mipmap.type_color5)
            }
            else ->{
                helper?.setBackgroundRes(R.id.tv_content,0)
            }
        }

    }
}
