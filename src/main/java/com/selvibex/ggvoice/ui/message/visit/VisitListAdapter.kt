/*
 * Fills each item_visit_list row from a VisitListApi.Bean and registers tv_btn as a child view, so
 * the screen receives follow-button taps through the adapter's child-click listener. The type
 * passed to the constructor switches both the content line and the button label between two modes.
 */
package com.selvibex.ggvoice.ui.message.visit

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class VisitListAdapter(data: MutableList<VisitListApi.Bean>, type:Int) :
    BaseQuickAdapter<VisitListApi.Bean, BaseViewHolder>(R.layout.item_visit_list, data) {
    var type:Int=0
        set(value) {field = value
        }
    init {
        this.type=type
    }
    override fun convert(helper: BaseViewHolder, bean: VisitListApi.Bean) {

        ImageLoader.loadHead(mContext,helper.getView<ImageView>(R.id.iv_avatar),bean.avatar)
        helper.setText(R.id.base_tv_title,bean.nickname).setText(R.id.tv_content,bean.desc?:"").addOnClickListener(R.id.tv_btn)
        helper.setImageResource(R.id.iv_sex,if(bean.gender==1) R.mipmap.dong_sex1 else R.mipmap.dong_sex2)
        // Type 1 overwrites the desc set above with createtime_text plus a fixed suffix and picks
        // the label from is_hu; any other type picks it from is_follow, and in both cases only the
        // value 1 selects the first label.
        if(type==1){
            helper.setText(R.id.tv_content,(bean.createtime_text ?:"")+" 关注了你")
            if(bean.is_hu==1){
                helper.setText(R.id.tv_btn,"已互关")
            }else{
                helper.setText(R.id.tv_btn,"回关")
            }

        }else if(bean.is_follow==1) helper.setText(R.id.tv_btn,"已关注") else helper.setText(R.id.tv_btn,"关注")
    }
}
