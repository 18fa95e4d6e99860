package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

/**
 * Bundle key names, visible only inside this file.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
