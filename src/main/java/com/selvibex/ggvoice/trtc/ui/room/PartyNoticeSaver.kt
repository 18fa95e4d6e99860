/*
 * Saves a party notice through the presenter, but only when the activity role is 1 or 2; a null
 * title or content is sent as an empty string.
 */
package com.selvibex.ggvoice.trtc.ui.room

/**
 * 派对公告保存
 */
class PartyNoticeSaver(private val activity: RoomDetailActivity) : Function2<String?, String?, Unit> {
    override fun invoke(title: String?, content: String?) {
        if (activity.role == 1 || activity.role == 2) {
            activity.mPresenter?.savePartyNotice(activity.party_id, title ?: "", content ?: "",
                    activity.room_type)
        }
    }
}
