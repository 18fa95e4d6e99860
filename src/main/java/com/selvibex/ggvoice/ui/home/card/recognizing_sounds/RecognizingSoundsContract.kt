/*
 * Declares the view callbacks and presenter actions linking the recognizing-sounds screen to its
 * requests: the presenter fetches card texts or uploads a recording, then calls the matching view
 * method.
 */
package com.selvibex.ggvoice.ui.home.card.recognizing_sounds

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

import java.io.File

class RecognizingSoundsContract {

    interface View : BaseView {
        fun getVoiceText(mutableList: MutableList<VoiceTextBean>?)
        fun recognizingSounds()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getVoiceText()
        abstract fun recognizingSounds(audio: File, voice_time: String)
    }
}
