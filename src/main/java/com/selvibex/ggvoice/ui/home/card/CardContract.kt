/*
 * Links the card screen to its presenter. The activity calls Present methods to load cards, voice
 * types and voice info, or to record swipe choices. The presenter reports back through the View
 * methods, whose list and bean arguments may be null.
 */
package com.selvibex.ggvoice.ui.home.card

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.home.card.voice_type_list.VoiceTypeBean

class CardContract {
    interface View:BaseView{
        fun getUserVoiceList(mutableList: MutableList<CardAdapter.CardBean>?)

        fun addVoiceLikeList()

        fun addVoiceNoLikeList()

        fun getVoiceTypeList(mutableList: MutableList<VoiceTypeBean>?)

        fun isVoiceInfo(isVoiceInfoBean: IsVoiceInfoBean?)

        fun getVoiceInfo(voiceInfoBean: VoiceInfoBean?)

        fun getMyVoiceInfo2(voiceInfoBean: VoiceInfoBean?)
    }

    abstract class Present:BasePresent<View>(){
        abstract fun getUserVoiceList(type_id: String)

        /**
         * Both swipe reports take the swiped card's user_id.
         */
        abstract fun addVoiceLikeList(user_id: String)

        abstract fun addVoiceNoLikeList(user_id: String)

        abstract fun getVoiceTypeList()

        abstract fun isVoiceInfo()

        abstract fun getVoiceInfo()

        abstract fun getMyVoiceInfo()

        abstract fun getMyVoiceInfo2()
    }
}
