/*
 * Empty handler: accepts a nullable Int code and performs no action.
 */
package com.selvibex.ggvoice.trtc.ui.room

internal object RoomDetailSetListenerCallback : (Int?) -> Unit {

    override fun invoke(code: Int?) {
    }
}
