/*
 * Receives text from a dialog and ignores it, since the body is empty.
 */
package com.selvibex.ggvoice.trtc.ui.room

internal object GongGaoDialogCallback : (String) -> Unit {
    override fun invoke(text: String) {

    }
}
