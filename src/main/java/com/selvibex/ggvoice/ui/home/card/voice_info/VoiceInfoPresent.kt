package com.selvibex.ggvoice.ui.home.card.voice_info

/**
 *    desc   : 语音卡：鉴定报告
 */
class VoiceInfoPresent : VoiceInfoContract.Present(){
}
