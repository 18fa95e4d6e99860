/*
 * Opens the golden eggs rank dialog on the room activity, but only for type 1; null or any other
 * value is ignored.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.rank.DialogEggsRank

/**
 * 金蛋排行
 */
class EggsRankHandler(private val activity: RoomDetailActivity) : Function1<Int?, Unit> {
    override fun invoke(type: Int?) {
        if (type == 1) {
            DialogEggsRank.newInstance(null).show(activity.supportFragmentManager, null)
        }
    }
}
