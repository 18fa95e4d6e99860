/*
 * Binds withdrawal amount options into a list where an item with id -1 becomes a free-entry amount
 * field and every other item shows a fixed amount. Each bind restyles the cell from item.checked,
 * and for the field it attaches a focus listener that copies typed text into item.customValue, so
 * the entered amount lives on the bean rather than the view.
 */
package com.selvibex.ggvoice.ui.mine.wallet.withdraw

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class WithdrawalAdapter(data: List<WithdrawalListApi.Bean>) : BaseQuickAdapter<WithdrawalListApi.Bean, BaseViewHolder>(R.layout.item_withdrawal, data) {

    override fun convert(holder: BaseViewHolder, item: WithdrawalListApi.Bean) {
        // Holders are never recycled, so each EditText and its listeners stay tied to the one item
        // bound to them.
        holder.setIsRecyclable(false)
        val view = holder.getView<EditText>(R.id.et_custom)

        // In this library setGone's second argument means visible: ll_select shows for fixed
        // items, et_custom only for id -1, and view_block covers the field unless editTextSelected
        // is true, so null or false routes taps to the child click listener.
        holder.setText(R.id.tv, item.money)
                .setText(2131363747, "实际到账${item.real_money}元")
                .setGone(R.id.ll_select, item.id != -1)
                .setGone(R.id.et_custom, item.id == -1)
                .setGone(R.id.view_block, item.editTextSelected?.let { !it } ?: true)
                .setText(R.id.et_custom, item.customValue).addOnClickListener(R.id.view_block)

        // Checked cells also show the real_money line, which unchecked cells hide.
        if (item.checked == true) {
            holder.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_withdrawal_y)
            holder.setTextColor(R.id.tv, ContextCompat.getColor(mContext, R.color.white))
            holder.setTextColor(R.id.tv_yuan, ContextCompat.getColor(mContext, R.color.white))
            holder.setGone(2131363747, true)
            holder.getView<EditText>(R.id.et_custom)?.setHintTextColor(mContext.resources.getColor(R.color.color_ee))
            holder.getView<EditText>(R.id.et_custom)?.hint = "请输入"
        } else {
            holder.setBackgroundRes(R.id.ll_bg, R.drawable.bg_r10_withdrawal_n)
            holder.setTextColor(R.id.tv, ContextCompat.getColor(mContext, R.color.color_99))
            holder.setTextColor(R.id.tv_yuan, ContextCompat.getColor(mContext, R.color.color_99))
            holder.setGone(2131363747, false)
            holder.getView<EditText>(R.id.et_custom)?.setHintTextColor(mContext.resources.getColor(R.color.color_99))
            holder.getView<EditText>(R.id.et_custom)?.hint = "自定义金额"
        }
        val watcher1: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Requiring focus keeps text set during bind from being written back; typing 50
                // stores "50", clearing stores "".
                if (view.hasFocus()) {
                    if (TextUtils.isEmpty(p0.toString())) {
                        item.customValue = ""
                    } else {
                        item.customValue = p0.toString()
                    }
                }
            }
        }
        // The watcher lives only while focused and is dropped on blur, which also closes the
        // keyboard.
        view.setOnFocusChangeListener { _, focus ->
            if (focus) {
                //获得焦点
                view.addTextChangedListener(watcher1)
            } else {
                //失去焦点
                view.removeTextChangedListener(watcher1)
                KeyboardUtils.hideSoftInput(view)
            }

        }
    }
}
