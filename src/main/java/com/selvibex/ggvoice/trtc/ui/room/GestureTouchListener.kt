/*
 * Passes every touch on the view to the wrapped GestureDetector and returns its result as whether
 * the touch was consumed.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * 手势监听
 */
class GestureTouchListener(private val gestureDetector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return gestureDetector.onTouchEvent(event!!)
    }
}
