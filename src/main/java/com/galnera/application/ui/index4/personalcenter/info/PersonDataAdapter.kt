/*
 * Binds each MineBean's title and content into one item_personal_center_base_data cell.
 * InfoFragment's two-column grid uses it for the gender, age, city and constellation rows.
 */
package com.galnera.application.ui.index4.personalcenter.info

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.mine.MineBean

/**
 * 个人资料 -基础信息
 */
class PersonDataAdapter(data: MutableList<MineBean>) :
        BaseQuickAdapter<MineBean, BaseViewHolder>(R.layout.item_personal_center_base_data, data) {
    override fun convert(helper: BaseViewHolder, item: MineBean) {
        // The content view id comes from the base_library module's R class, while the title id
        // comes from the app's R.
        helper.setText(R.id.tv_title, item.title).setText(com.selvibex.base_library.R.id.tv_content, item.content)
    }

}
