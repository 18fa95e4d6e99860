/*
 * Performs the two network requests for the recognizing-sounds screen and passes the results to
 * the attached view. The text request converts whatever the network layer returns into
 * VoiceTextBean objects. The upload sends the audio file with its duration and, on success, lets
 * the view close the screen. Failures in either call go to the view's onError.
 */
package com.selvibex.ggvoice.ui.home.card.recognizing_sounds

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils

import java.io.File

class RecognizingSoundsPresent : RecognizingSoundsContract.Present() {
    override fun getVoiceText() {
        Net.post(
            mContext, UrlUtils().getVoiceText,
            emptyMap(), object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    // The result is re-serialized to JSON and parsed back as an array, so any list
                    // whose entries have matching keys becomes VoiceTextBean objects; a null
                    // result is passed on as null.
                    mView?.getVoiceText(
                        if (t == null) {
                            null
                        } else {
                            JSON.parseArray(
                                JSON.toJSONString(t),
                                VoiceTextBean::class.java
                            )
                        }
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

    /**
     * Sends the file under "audio" and the seconds string under "voice_time".
     */
    override fun recognizingSounds(audio: File, voice_time: String) {
        Net.post(
            mContext, UrlUtils().recognizingSounds,
            mapOf(
                Pair("audio", audio),
                Pair("voice_time", voice_time)
            ), object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.recognizingSounds()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                // Keeps the default message handling and also shows the server's message as a
                // short toast.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            }
        )
    }
}
