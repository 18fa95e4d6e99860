/*
 * Shows the chest explanation image. The reply from the site-info request is taken as an image URL
 * string. It is loaded, on the UI thread, into whatever ImageView the shared Ref holds when the
 * reply arrives.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.content.Context
import android.widget.ImageView
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.util.ImageLoader
import kotlin.jvm.internal.Ref

internal class ChestLogoCallback(
    private val activity: RoomDetailActivity,
    private val iv_chest_explain: Ref.ObjectRef<ImageView>,
    context: Context
) : Net.Callback(context, false) {
    override fun onSuccess(t: Any?) {

        activity.runOnUiThread(
            Runnable {
                ImageLoader.loadImageNoDefault(
                    activity.mContext,
                    iv_chest_explain.element,
                    t?.toString()
                )
            }
        )
    }

    /**
     * A failed request leaves the chest image view as it was.
     */
    override fun onError(apiException: Throwable?) {

    }
}
