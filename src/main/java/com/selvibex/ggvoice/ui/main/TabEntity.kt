/*
 * Gives a bottom tab's title and icon resource id to the bottom-bar library through its tab
 * interface.
 */
package com.selvibex.ggvoice.ui.main

import com.yunyang.bottombarwithlottie.listener.CustomBottomTabEntity

data class TabEntity(
    val title: String,
    val iconRes: Int,
) : CustomBottomTabEntity {
    override fun getTabTitle(): String? {
        return title
    }

    override fun getTabIcon(): Int {
        return iconRes
    }

}
