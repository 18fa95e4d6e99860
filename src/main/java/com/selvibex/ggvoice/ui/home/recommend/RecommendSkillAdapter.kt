/*
 * Sets the type icon on each skill row from the_position. The value 2058 is checked first and gets
 * new_home_c1; after that 0, 1 and 2 map to new_home_c2, new_home_c3 and new_home_c4.
 */
package com.selvibex.ggvoice.ui.home.recommend

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class RecommendSkillAdapter(data:List<RecommendSkillBean>):BaseQuickAdapter<RecommendSkillBean,BaseViewHolder>(R.layout.item_recommend_skill,data) {
    override fun convert(helper: BaseViewHolder?, item: RecommendSkillBean?) {
        var typeIv  = helper?.getView<ImageView>(R.id.iv_type_icon)

        if(item?.the_position == 2058)
            typeIv?.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.new_home_c1))
        else
        when(item?.the_position){
            0->typeIv?.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.new_home_c2))
            1->typeIv?.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.new_home_c3))
            2->typeIv?.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.new_home_c4))
        }
    }
}
