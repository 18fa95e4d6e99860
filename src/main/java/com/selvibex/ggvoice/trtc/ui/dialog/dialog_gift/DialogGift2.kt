package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

/**
 * These keys are file-private, so they don't clash with the same names in DialogGift.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
