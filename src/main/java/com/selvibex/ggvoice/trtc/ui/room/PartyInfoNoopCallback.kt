/*
 * Callback for the party info dialog that ignores every value it receives.
 */
package com.selvibex.ggvoice.trtc.ui.room

/**
 * 空实现（派对信息对话框）
 */
object PartyInfoNoopCallback : Function1<Int?, Unit> {
    override fun invoke(value: Int?) {}
}
