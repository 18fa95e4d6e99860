/*
 * Lists MusicBean items through a BaseQuickAdapter, inflating each row from the same item_pai_mic
 * layout that the queued-mic adapter uses.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_pai_mic

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_music.MusicBean

class PaiMusicAdapter(data: MutableList<MusicBean>) :BaseQuickAdapter<MusicBean, BaseViewHolder>(R.layout.item_pai_mic, data) {
    override fun convert(helper: BaseViewHolder?, item: MusicBean?) {

    }
}
