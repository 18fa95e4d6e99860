/*
 * Binds one guild search result into the same item_list layout as rooms: image, name, ID and
 * online count, then the guild's members as a horizontal nested list. No type colour styling is
 * applied.
 */
package com.selvibex.ggvoice.ui.home.globalsearch

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.party.PartyChildChildAdapter2
import com.selvibex.ggvoice.util.ImageLoader

/**
 * Guild results reuse item_list; unlike rooms, iv_jia_zu (the family badge) is shown and ll_root
 * is hidden.
 */
class SearchResultAdapter2(data: List<GlobalSearchBean.GuildlistBean>) :
    BaseQuickAdapter<GlobalSearchBean.GuildlistBean, BaseViewHolder>(
        R.layout.item_list, data
    ) {

    override fun convert(helper: BaseViewHolder?, item: GlobalSearchBean.GuildlistBean?) {

        // Guilds load their image into iv_icon, not iv_live_cover as rooms do.
        ImageLoader.loadImage2(mContext, helper?.getView(R.id.iv_icon), item?.image)
        // A missing g_id shows "ID:0000"; setVisible(false) leaves ll_root invisible but still
        // taking space, unlike setGone.
        helper?.setText(R.id.tv_live_name, item?.name)
            ?.setText(R.id.tv_id, "ID:" + (item?.g_id ?: "0000"))
            ?.setText(R.id.tv_num, "${item?.online_num ?: 0}人在线")
            ?.setGone(R.id.iv_jia_zu, true)
            ?.setVisible(R.id.ll_root,false)

        // As for rooms, a null member_list becomes empty and a fresh child adapter is bound on
        // every call.
        var s = item?.member_list
        if (s == null) {
            s = ArrayList()
        }
        val adapter = PartyChildChildAdapter2(s)
        helper?.getView<RecyclerView>(R.id.child_recycler)?.run {
            layoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }
        adapter.bindToRecyclerView(helper?.getView(R.id.child_recycler))

    }

}
