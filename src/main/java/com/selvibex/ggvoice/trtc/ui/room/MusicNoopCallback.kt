/*
 * Callback for the music dialog that ignores every value it receives.
 */
package com.selvibex.ggvoice.trtc.ui.room

/**
 * 空实现（音乐对话框）
 */
object MusicNoopCallback : Function1<Int?, Unit> {
    override fun invoke(value: Int?) {}
}
