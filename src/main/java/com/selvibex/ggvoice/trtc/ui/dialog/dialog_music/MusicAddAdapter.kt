/*
 * Binds Song rows to a checkbox that shows each song's isChecked flag and writes user changes back
 * to it; MusicAddActivity reads that flag on submit.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_music

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R

class MusicAddAdapter(data: List<Song>) : BaseQuickAdapter<Song, BaseViewHolder>(R.layout.item_music_add, data) {


    override fun convert(helper: BaseViewHolder?, item: Song?) {
        helper?.setText(R.id.tv_name, item?.name)
                ?.setText(R.id.tv_time, item?.durationS?.toString())
        val checkbox = helper?.getView<CheckBox>(R.id.checkbox)
        // Clearing the old listener before setting isChecked keeps a recycled row from writing
        // this song's state into the song it was bound to before.
        checkbox?.setOnCheckedChangeListener(null)
        checkbox?.isChecked = item?.isChecked == true
        checkbox?.setOnCheckedChangeListener { compoundButton, b ->
            item?.isChecked = b
        }

    }
}
