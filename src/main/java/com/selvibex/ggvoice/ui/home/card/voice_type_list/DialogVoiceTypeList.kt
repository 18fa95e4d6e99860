/*
 * Shows a popup with a three-column grid of voice types, lets the user pick one, and hands the
 * picked id to mActionListener on submit. Tapping a cell clears every item's isChecked flag, marks
 * the tapped item, stores its id in type_id and redraws the grid so VoiceTypeAdapter restyles the
 * cells. Submit shows a toast and stays open while type_id is empty.
 */
package com.selvibex.ggvoice.ui.home.card.voice_type_list

import android.content.Context
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.lxj.xpopup.impl.PartShadowPopupView

class DialogVoiceTypeList(
    var mContext: Context,
    var mutableList: MutableList<VoiceTypeBean>,
    var mActionListener: (String) -> Unit
) : PartShadowPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_voice_type_list
    }

    /**
     * Stays empty until a cell is tapped, and becomes empty again if the tapped item is null or
     * has a null id.
     */
    var type_id = ""

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(mContext, 3)
        val adapter = VoiceTypeAdapter(mutableList)
        adapter.bindToRecyclerView(findViewById(R.id.rv))
        adapter.setOnItemClickListener { _, _, position ->
            val voiceTypeBean = adapter.getItem(position)
            // Clearing every flag first keeps at most one item checked.
            adapter.data.forEach {
                it.isChecked = false
            }
            voiceTypeBean?.isChecked = true
            type_id = voiceTypeBean?.id ?: ""
            adapter.notifyDataSetChanged()
        }

        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            if (type_id.isEmpty()) {
                ToastUtils.showShort("请选择声音类型")
                return@setOnClickListener
            }
            // The popup is dismissed before the callback runs.
            dismiss()
            mActionListener(type_id)
        }
    }
}
