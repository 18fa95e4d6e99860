package com.selvibex.ggvoice.trtc.ui.room

import android.view.View

/**
 * Hides the gift dialog's loading view once its pages are set up. Run off the main thread, so the
 * view is touched on the UI thread.
 */
internal class LoadingTask(private val activity: RoomDetailActivity, private val loadingView: View?) : () -> Unit {
    override fun invoke() {
        activity.runOnUiThread {
            loadingView?.visibility = View.GONE
        }
    }
}
