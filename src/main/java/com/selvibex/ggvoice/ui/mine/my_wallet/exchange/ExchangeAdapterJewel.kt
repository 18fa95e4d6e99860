/*
 * Binds each exchange option row, showing the jewel amount and price, and either a fixed-option
 * layout or an editable custom-amount field for the item whose id is "-1". Each row is restyled by
 * the item's checked flag. Text typed into the custom field is written back into the bound
 * ExchangeBean's customValue, so the host reads the typed amount from the data list, not from the
 * view. The text watcher is attached only while the field has focus, and it is removed, with the
 * soft keyboard hidden, when focus leaves.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.exchange

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import org.jetbrains.anko.hintTextColor

class ExchangeAdapterJewel(data: MutableList<ExchangeBean>) : BaseQuickAdapter<ExchangeBean, BaseViewHolder>(R.layout.item_charge_chat, data) {
    override fun convert(holder: BaseViewHolder?, item: ExchangeBean?) {
        // Recycling is turned off so each row keeps its own EditText, and the listeners set below
        // are not carried onto another item's row.
        holder?.setIsRecyclable(false)
        val et_custom = holder?.getView<EditText>(R.id.et_custom)
        holder?.apply {
            // A row with id "-1" shows the custom field and hides the fixed-option layout; any
            // other id does the reverse. The blocking view covers the row until editTextSelected
            // is true, and its clicks go to the adapter's item-child click listener.
            setText(R.id.tv_jewel, item?.jewel?:"")
                    ?.setText(R.id.btn_buy, "￥${item?.money}")
                    ?.setGone(R.id.ll_select, !StringUtils.equals(item?.id, "-1"))
                    ?.setGone(R.id.et_custom, StringUtils.equals(item?.id, "-1"))
                    ?.setGone(R.id.view_block, item?.editTextSelected != true)
                    ?.setText(R.id.et_custom, item?.customValue?:"")
                    ?.addOnClickListener(R.id.view_block)
        }
        // Checked rows get the highlighted background, icon and white text. The else branch sets
        // the same views, so rebinding a holder never keeps the other state's styling.
        if (item?.checked == true) {
            holder?.apply {
                setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_withdrawal_y)
                        ?.setImageResource(R.id.iv_icon, R.mipmap.qian_zuan2)
                        ?.setTextColor(R.id.tv_jewel, mContext.resources.getColor(R.color.white))
                        ?.setTextColor(R.id.btn_buy, mContext.resources.getColor(R.color.white))
            }
            holder?.getView<EditText>(R.id.et_custom)?.hintTextColor = mContext.resources.getColor(R.color.color_ee)
            holder?.getView<EditText>(R.id.et_custom)?.hint = "请输入"
        } else {
            holder?.apply {
                setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_withdrawal_n)
                        ?.setImageResource(R.id.iv_icon, R.mipmap.qian_zuan3)
                        ?.setTextColor(R.id.tv_jewel, mContext.resources.getColor(R.color.color_99))
                        ?.setTextColor(R.id.btn_buy, mContext.resources.getColor(R.color.color_99))
            }
            holder?.getView<EditText>(R.id.et_custom)?.hintTextColor = mContext.resources.getColor(R.color.color_99)
            holder?.getView<EditText>(R.id.et_custom)?.hint = "自定义金额"
        }

        val textWatcher = object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The focus check limits updates to edits made while the user is in the field. An
                // emptied field stores an empty string, not null.
                if (et_custom?.hasFocus() == true) {
                    if (TextUtils.isEmpty(s.toString())) {
                        item?.customValue = ""
                    } else {
                        item?.customValue = s.toString()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        }
        et_custom?.apply {
            // The watcher is added when the field gains focus and removed when it loses focus, and
            // losing focus also hides the soft keyboard.
            setOnFocusChangeListener { v, hasFocus ->
                // 获得焦点
                if (hasFocus) {
                    addTextChangedListener(textWatcher)
                } else {// 失去焦点
                    removeTextChangedListener(textWatcher)
                    KeyboardUtils.hideSoftInput(v)
                }
            }
        }
    }
}
