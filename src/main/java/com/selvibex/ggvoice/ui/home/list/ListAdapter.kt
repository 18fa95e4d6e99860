/*
 * Binds each ListBean to one row of item_list: logo, name, type label, ID, online count, a type
 * badge styled by party_type_color, and a horizontal strip of the party's users. Rows are filled
 * in BaseQuickAdapter's convert. Taps on v_user_block are reported as item-child clicks so the
 * hosting screen can handle them.
 */
package com.selvibex.ggvoice.ui.home.list

import android.graphics.Color
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.party.PartyChildChildAdapter2
import com.selvibex.ggvoice.util.ImageLoader

class ListAdapter(data: MutableList<ListBean>) : BaseQuickAdapter<ListBean, BaseViewHolder>(R.layout.item_list, data) {
    override fun convert(helper: BaseViewHolder?, item: ListBean?) {
        // Every read of item is null-safe, so a null item still binds, with empty or default
        // values.
        ImageLoader.loadImage2(mContext, helper?.getView<ImageView>(R.id.iv_avatar), item?.party_logo)
        // setGone shows iv_jia_zu only when room_type equals 1 and hides it otherwise. A missing
        // party_id prints as "ID:0000" and a missing online_num as 0.
        helper?.setText(R.id.tv_name, item?.party_name)
                ?.setText(R.id.tv_type,item?.party_type)
                ?.setGone(R.id.iv_jia_zu, (item?.room_type == 1))
                ?.setText(R.id.tv_num,"ID:"+(item?.party_id ?: "0000"))
                ?.setText(R.id.tv_online,((item?.party_user?.online_num ?: 0).toString())+"人在线")
                ?.addOnClickListener(R.id.v_user_block)
        // Type 1 and any unknown type share the default style
        when (item?.party_type_color){
            2 -> helper?.setBackgroundRes(R.id.ll_type, R.drawable.bg_home_type2)
                    ?.setImageResource(R.id.iv_type, R.mipmap.ic_home_type2)
                    ?.setTextColor(R.id.tv_type, Color.parseColor("#70DCF9"))
            3 -> helper?.setBackgroundRes(R.id.ll_type, R.drawable.bg_home_type3)
                    ?.setImageResource(R.id.iv_type, R.mipmap.ic_home_type3)
                    ?.setTextColor(R.id.tv_type, Color.parseColor("#FFB5E3"))
            4 -> helper?.setBackgroundRes(R.id.ll_type, R.drawable.bg_home_type4)
                    ?.setImageResource(R.id.iv_type, R.mipmap.ic_home_type4)
                    ?.setTextColor(R.id.tv_type, Color.parseColor("#ED8B3C"))
            5 -> helper?.setBackgroundRes(R.id.ll_type, R.drawable.bg_home_type5)
                    ?.setImageResource(R.id.iv_type, R.mipmap.ic_home_type5)
                    ?.setTextColor(R.id.tv_type, Color.parseColor("#D83EFF"))
            6 -> helper?.setBackgroundRes(R.id.ll_type, R.drawable.bg_home_type6)
                    ?.setImageResource(R.id.iv_type, R.mipmap.ic_home_type6)
                    ?.setTextColor(R.id.tv_type, Color.parseColor("#FF3EA2"))
            7 -> helper?.setBackgroundRes(R.id.ll_type, R.drawable.bg_home_type7)
                    ?.setImageResource(R.id.iv_type, R.mipmap.ic_home_type7)
                    ?.setTextColor(R.id.tv_type, Color.parseColor("#36BE0D"))
            else -> helper?.setBackgroundRes(R.id.ll_type, R.drawable.bg_home_type1)
                    ?.setImageResource(R.id.iv_type, R.mipmap.ic_home_type1)
                    ?.setTextColor(R.id.tv_type, Color.parseColor("#FED16A"))
        }
        // A null user list is replaced by an empty one so the child adapter always receives a
        // list. For example, a party with no party_user shows an empty strip.
        var userList: MutableList<ListBean.PartyUserBean.UserListBean>? = item?.party_user?.user_list
        if (userList ==null){
            userList = ArrayList()
        }
        // A new child adapter is built on every bind, so a recycled row never keeps the previous
        // item's users.
        var childAdapter: PartyChildChildAdapter2 = PartyChildChildAdapter2(
            userList)
        val rv_child : RecyclerView? = helper?.getView<RecyclerView>(R.id.rv_child)
        if(rv_child!=null){
            // The layout manager is replaced on each bind and set to horizontal, so the users
            // scroll sideways inside the row.
            var layoutManager : LinearLayoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rv_child.layoutManager = layoutManager
        }
        // Binding attaches the child adapter to rv_child, which then renders userList.
        childAdapter.bindToRecyclerView(rv_child)
    }
}
