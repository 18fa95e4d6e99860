/*
 * Pairs a presenter that requests one numbered page of fans or idols with a view that receives
 * each page's list. The list passed back may be null.
 */
package com.selvibex.ggvoice.ui.home.card.voice_fans_list

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class VoiceFansListChildContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getVoiceFansList(page: Int)
        abstract fun getVoiceIdolList(page: Int)
    }

    interface View : BaseView {
        fun getVoiceFansList(list: MutableList<VoiceFansBean>?)
        fun getVoiceIdolList(list: MutableList<VoiceFansBean>?)
    }
}
