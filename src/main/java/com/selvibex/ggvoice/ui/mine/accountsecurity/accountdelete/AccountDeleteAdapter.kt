/*
 * Binds each deletion-reason row for the list screen. It sets the row's title and picks the ticked
 * or unticked image from the item's checked flag. When the screen refreshes after a tap, the rows
 * are rebound, and that is how the selection change becomes visible.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.accountdelete

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class AccountDeleteAdapter(data: MutableList<AccountDeleteApi.Bean>) : BaseQuickAdapter<AccountDeleteApi.Bean, BaseViewHolder>(R.layout.item_account_delete, data) {

    override fun convert(helper: BaseViewHolder, item: AccountDeleteApi.Bean) {
        val iv_check = helper.getView<ImageView>(R.id.iv_check)
        val checked = item.checked
        // Both branches set an image, so a recycled row never keeps the previous item's tick.
        if (checked) {
            iv_check.setImageResource(R.mipmap.my_set_gou1)
        } else {
            iv_check.setImageResource(R.mipmap.my_set_gou0)
        }
        helper.setText(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title, item.title)
    }
}
