/*
 * Binds a list of DemoBean items to rows inflated from item_demo, with BaseQuickAdapter handling
 * the list plumbing.
 */
package com.selvibex.ggvoice.ui.demo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class DemoAdapter(data: List<DemoBean>):
    BaseQuickAdapter<DemoBean, BaseViewHolder>(R.layout.item_demo,data){
    override fun convert(helper: BaseViewHolder?, item: DemoBean?) {
    }
}
