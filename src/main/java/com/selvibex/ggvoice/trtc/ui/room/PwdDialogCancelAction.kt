/*
 * Cancel action for the password dialog, which does nothing at all.
 */
package com.selvibex.ggvoice.trtc.ui.room

internal object PwdDialogCancelAction : () -> Unit {
    override fun invoke() {
    }
}
