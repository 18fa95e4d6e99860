/*
 * Binds each recharge option row in the list. Fixed packages show their jewel count and price,
 * while the row whose id is -1 swaps the selector for a custom-amount EditText. Checked rows get
 * the highlighted background, icon, white text and an input hint; other rows get the grey style.
 * Typed amounts are copied into item.customValue by a TextWatcher that is attached only while the
 * field has focus. Clicks on the view_block overlay reach the host through the adapter's
 * child-click listener.
 */
package com.selvibex.ggvoice.ui.mine.wallet.recharge

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import org.jetbrains.anko.hintTextColor

/**
 * des: 聊天 充值
 *
 */
class ChatChargeAdapter(data: MutableList<MyMoneyApi.Bean>):BaseQuickAdapter<MyMoneyApi.Bean,BaseViewHolder>(R.layout.item_charge_chat,data) {

    override fun convert(helper: BaseViewHolder, item: MyMoneyApi.Bean) {
        // Because this row's views are not reused for other items, the watcher and focus listener
        // bound below stay tied to this item.
        helper.setIsRecyclable(false) //禁止该条目被复用

        val editText: EditText = helper.getView(R.id.et_custom) //自定义充值金额
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(c: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(c: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Writes only while the field is focused: typing "50" stores "50", and clearing the
            // field stores an empty string.
            override fun afterTextChanged(editable: Editable?) {
                if (editText.hasFocus()) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        item.customValue = ""
                    } else {
                        item.customValue = editable.toString()
                    }
                }
            }
        }

        // A null jewel or money shows as empty text, so a null price renders as just "￥".
        helper.setText(R.id.tv_jewel, item.jewel ?: "")
              .setText(R.id.btn_buy, "￥" + (item.money ?: ""))
              .setGone(R.id.ll_select, item.id != -1)
              .setGone(R.id.et_custom, item.id == -1)
              .setGone(R.id.view_block, item.editTextSelected == null ||
                      item.editTextSelected != null && !item.editTextSelected!!)

              .setText(R.id.et_custom, item.customValue)?.addOnClickListener(R.id.view_block)
        // checked is nullable, so only true selects the highlighted style; null and false both
        // take the grey branch.
        if (item.checked == true) {
            helper.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_withdrawal_y)
                ?.setImageResource(R.id.iv_icon,  R.mipmap.qian_zuan2)
                ?.setTextColor(R.id.tv_jewel, mContext.resources.getColor(R.color.white))
                ?.setTextColor(R.id.btn_buy, mContext.resources.getColor(R.color.white))
            editText.hintTextColor = mContext.resources.getColor(R.color.color_ee)
            editText.hint = "请输入"
        } else {
            helper.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_withdrawal_n)
                ?.setImageResource(R.id.iv_icon, R.mipmap.qian_zuan3)
                ?.setTextColor(R.id.tv_jewel, mContext.resources.getColor(R.color.color_99))
                ?.setTextColor(R.id.btn_buy, mContext.resources.getColor(R.color.color_99))
            editText.hintTextColor = mContext.resources.getColor(R.color.color_99)
            editText.hint = "自定义金额"
        }

        // The watcher is attached on focus gain and removed on focus loss, so setText during
        // binding, done without focus, never reaches it. Losing focus also hides the soft
        // keyboard.
        editText.setOnFocusChangeListener { _, b ->
            if (b) {
                editText.addTextChangedListener(textWatcher)
            } else {
                editText.removeTextChangedListener(textWatcher)
                KeyboardUtils.hideSoftInput(editText)
            }
        }
    }
}
