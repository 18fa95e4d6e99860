/*
 * Binds one room search result into item_list: cover, name, type label, ID and online count, then
 * a colour style picked from party_type_color, then the room's members as a horizontal nested
 * list. BaseQuickAdapter calls convert for each row it binds, so every view here is set again on
 * each bind of a recycled holder. Every style branch sets the same three views, so a reused row
 * never keeps the last room's colours.
 */
package com.selvibex.ggvoice.ui.home.globalsearch

import android.graphics.Color

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.party.PartyChildChildAdapter2
import com.selvibex.ggvoice.util.ImageLoader

/**
 * data goes straight to BaseQuickAdapter, which inflates item_list per row; SearchResultAdapter2
 * uses the same layout with iv_jia_zu and ll_root toggled the other way.
 */
class SearchResultAdapter(data: List<GlobalSearchBean.RoomlistBean>) :
    BaseQuickAdapter<GlobalSearchBean.RoomlistBean, BaseViewHolder>(
        R.layout.item_list, data
    ) {

    override fun convert(helper: BaseViewHolder?, item: GlobalSearchBean.RoomlistBean?) {

        // helper and item may be null here, so each access is safe-called; with a null helper no
        // view is touched.
        ImageLoader.loadImage2(mContext, helper?.getView(R.id.iv_live_cover), item?.party_logo)
        // A missing id shows as "ID:0000" and a missing count as "0人在线"; iv_jia_zu is hidden for
        // rooms.
        helper?.setText(R.id.tv_live_name, item?.party_name)
            ?.setText(R.id.tv_room_type, item?.type_name)
            ?.setText(R.id.tv_id, "ID:" + (item?.party_id ?: "0000"))
            ?.setText(R.id.tv_num, "${item?.online_num ?: 0}人在线")
            ?.setGone(R.id.iv_jia_zu, false)

        // Background, icon and label colour follow the room type colour; unknown types use style 1
        when (item?.party_type_color) {
            // The else branch repeats this style exactly, so changing one needs the other changed
            // to keep unknown types matching type 1.
            1 -> {
                helper?.setBackgroundRes(R.id.ll_root, R.drawable.bg_home_type1)
                    ?.setImageResource(R.id.ic_type, R.mipmap.ic_home_type1)
                    ?.setTextColor(R.id.tv_room_type, Color.parseColor("#FED16A"))
            }
            2 -> {
                helper?.setBackgroundRes(R.id.ll_root, R.drawable.bg_home_type2)
                    ?.setImageResource(R.id.ic_type, R.mipmap.ic_home_type2)
                    ?.setTextColor(R.id.tv_room_type, Color.parseColor("#70DCF9"))
            }
            3 -> {
                helper?.setBackgroundRes(R.id.ll_root, R.drawable.bg_home_type3)
                    ?.setImageResource(R.id.ic_type, R.mipmap.ic_home_type3)
                    ?.setTextColor(R.id.tv_room_type, Color.parseColor("#FFB5E3"))
            }
            4 -> {
                helper?.setBackgroundRes(R.id.ll_root, R.drawable.bg_home_type4)
                    ?.setImageResource(R.id.ic_type, R.mipmap.ic_home_type4)
                    ?.setTextColor(R.id.tv_room_type, Color.parseColor("#ED8B3C"))
            }
            5 -> {
                helper?.setBackgroundRes(R.id.ll_root, R.drawable.bg_home_type5)
                    ?.setImageResource(R.id.ic_type, R.mipmap.ic_home_type5)
                    ?.setTextColor(R.id.tv_room_type, Color.parseColor("#D83EFF"))
            }
            6 -> {
                helper?.setBackgroundRes(R.id.ll_root, R.drawable.bg_home_type6)
                    ?.setImageResource(R.id.ic_type, R.mipmap.ic_home_type6)
                    ?.setTextColor(R.id.tv_room_type, Color.parseColor("#FF3EA2"))
            }
            7 -> {
                helper?.setBackgroundRes(R.id.ll_root, R.drawable.bg_home_type7)
                    ?.setImageResource(R.id.ic_type, R.mipmap.ic_home_type7)
                    ?.setTextColor(R.id.tv_room_type, Color.parseColor("#36BE0D"))
            }
            else -> {
                helper?.setBackgroundRes(R.id.ll_root, R.drawable.bg_home_type1)
                    ?.setImageResource(R.id.ic_type, R.mipmap.ic_home_type1)
                    ?.setTextColor(R.id.tv_room_type, Color.parseColor("#FED16A"))
            }
        }

        // A null member_list becomes an empty ArrayList, so the child adapter always gets a list
        // and shows no members.
        var list = item?.member_list
        if (list == null) {
            list = ArrayList()
        }
        // A new child adapter per bind keeps members from a recycled row's previous room from
        // carrying over.
        val childAdapter = PartyChildChildAdapter2(list)
        // Without a layout manager the RecyclerView lays out no member items, so a horizontal one
        // is set each bind.
        helper?.getView<RecyclerView>(R.id.child_recycler)?.run {
            layoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }
        // bindToRecyclerView makes the child adapter the view's adapter; being fresh each call, it
        // is never bound twice.
        childAdapter.bindToRecyclerView(helper?.getView(R.id.child_recycler))

    }


}
