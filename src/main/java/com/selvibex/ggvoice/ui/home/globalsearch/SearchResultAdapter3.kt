/*
 * Binds one user search result into item_global_search_result, showing avatar, nickname, ID and
 * fan count.
 */
package com.selvibex.ggvoice.ui.home.globalsearch

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader

class SearchResultAdapter3(data: List<GlobalSearchBean.UserlistBean>) :
    BaseQuickAdapter<GlobalSearchBean.UserlistBean, BaseViewHolder>(
        R.layout.item_global_search_result, data
    ) {
    override fun convert(helper: BaseViewHolder?, item: GlobalSearchBean.UserlistBean?) {
        // A null item or avatar reaches loadImage as the string "null".
        ImageLoader.loadImage(mContext,helper?.getView(R.id.iv_pic),item?.avatar.toString())
        // A missing nickname or u_id shows four spaces; missing fans shows 0.
        helper?.setText(R.id.tv_name,item?.nickname?:"    ")
        helper?.setText(R.id.tv_id,"ID："+ (item?.u_id?:"    "))
        helper?.setText(R.id.tv_fans,"粉丝："+(item?.fans?:"0"))
    }
}
