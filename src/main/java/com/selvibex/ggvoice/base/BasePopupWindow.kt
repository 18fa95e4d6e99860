package com.selvibex.ggvoice.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.PopupWindow

/**
 * PopupWindow with no content yet: the subclass sets contentView and its size. By default it takes
 * focus and a tap outside closes it; the transparent background is what lets that outside tap
 * reach the window.
 */
abstract class BasePopupWindow : PopupWindow() {

    init {
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
