/*
 * Callback for the share dialog that ignores every value it receives.
 */
package com.selvibex.ggvoice.trtc.ui.room

/**
 * 空实现（分享对话框）
 */
object ShareNoopCallback : Function1<Int?, Unit> {
    override fun invoke(value: Int?) {}
}
