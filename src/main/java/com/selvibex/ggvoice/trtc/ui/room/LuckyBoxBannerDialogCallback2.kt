/*
 * Same no-op shape: receives a nullable Int code and discards it.
 */
package com.selvibex.ggvoice.trtc.ui.room

internal object LuckyBoxBannerDialogCallback2 : (Int?) -> Unit {

    override fun invoke(code: Int?) {
    }
}
