/*
 * Shows each MyDymicBean as a row with its time and a nested single-column list of its data
 * entries.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_dynamic

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class MyDynamicAdapter(data: MutableList<MyDymicBean>) : BaseQuickAdapter<MyDymicBean, BaseViewHolder>(R.layout.item_my_dynamic, data) {
    override fun convert(helper: BaseViewHolder?, item: MyDymicBean?) {
        helper?.setText(R.id.tv_time, item?.time)

        val rv = helper?.getView<RecyclerView>(R.id.rv)
        val layoutManger = GridLayoutManager(mContext, 1)
        rv?.layoutManager = layoutManger
        // If data is null, the child list is empty. Each bind creates a new child adapter and
        // layout manager for that row.
        MyDynamicChildAdapter(item?.data ?: ArrayList()).bindToRecyclerView(rv)
    }

}
