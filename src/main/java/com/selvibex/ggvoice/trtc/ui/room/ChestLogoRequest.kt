/*
 * Runs, as a no-argument function, a POST for the website-info entry keyed "boxGiftLogo".
 * ChestLogoCallback then loads the returned image into the chest explanation view, read through
 * the Ref at reply time.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.widget.ImageView
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

internal class ChestLogoRequest(
    private val activity: RoomDetailActivity,
    private val iv_chest_explain: Ref.ObjectRef<ImageView>
) : Function0<Unit> {
    override fun invoke() {
        Net.post(
            activity.mContext,
            UrlUtils().getWebsiteInfo,
            mapOf(
                "params" to "boxGiftLogo"
            ),
            ChestLogoCallback(activity, iv_chest_explain, activity.mContext)
        )
    }
}
