/*
 * MVP contract for the room detail screen. Present, typed on View through BasePresent, declares
 * the requests the screen can make, taking ids, room_type and inputs. View declares callbacks that
 * take the returned bean, flag or echoed input. Every View method except partyClearCharmSingleUser
 * shares its name with a Present method, which makes the two sides easy to pair.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_emoji.EmojiBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiftTypeBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_pai_mic.PaiMicBean
import com.selvibex.ggvoice.ui.main.MyUserBean

class RoomDetailContract {
    interface View : BaseView {
        fun getUserInfo(userInfo: MyUserBean?)

        /**
         * A second user-info callback whose parameter is named for the owner. Because it is a
         * separate method, its result stays apart from getUserInfo's.
         */
        fun getUserInfo0(ownerInfo: MyUserBean?)

        fun createLive(myRoomBean: MyRoomBean?)

        fun getPartyInfo(partyInfoBean: PartyInfoBean?)

        /**
         * Receives only the new is_focus value, not the user id, so the view must already know
         * which user the change applies to.
         */
        fun addFollows(is_focus: Int)

        fun addFollows0(is_focus: Int)

        fun joinParty(joinPartyBean: JoinPartyBean?)

        fun cellectionParty()

        fun savePartyNotice()

        fun getGiftType(mutableList: MutableList<GiftTypeBean>?)

        /**
         * The queried user_id comes back with the online flag, so one callback can serve lookups
         * for different users.
         */
        fun getListOnline(is_online: Boolean, user_id: String)

        /**
         * Both mute-check callbacks get the nullable MuteBean plus the content that was checked,
         * text here and an EmojiBean below, so the view still has the message after the check.
         */
        fun isNotalk(muteBean: MuteBean?, content: String)
        fun isNotalkEmoji(muteBean: MuteBean?, content: EmojiBean?)

        /**
         * Both the list and each of its entries may be null.
         */
        fun lineUpList(mutableList: MutableList<PaiMicBean?>?)

        fun addUserPositionToParty()

        fun cancelLineUp()

        fun partyClearCharm()

        /**
         * 直播间送房主礼物
         */
        fun 直播间送房主礼物(userBean: MyUserBean?)

        /**
         * 直播间踢人，拉黑/解除拉黑
         */
        fun partyManageSet(targetUser: MyUserBean, item: Int, time: Int)
        /**
         * 直播间解除踢人，拉黑
         */
        fun partyManageSetDel(targetUser: MyUserBean, item: Int)

        /**
         * Has no Present method of the same name. It receives the id of the user whose charm was
         * cleared, while partyClearCharm receives nothing.
         */
        fun partyClearCharmSingleUser(user_id_cleared: String)

    }

    /**
     * Abstract, so a concrete presenter must implement every request declared here.
     */
    abstract class Present : BasePresent<View>() {
        /**
         * The only request with no View callback of the same name.
         */
        abstract fun addBlacklist(black_user_id: String)

        abstract fun getUserInfo(user_id: String)

        abstract fun getUserInfo0(user_id: String)

        /**
         * Takes only room_type; its View callback receives a nullable MyRoomBean.
         */
        abstract fun createLive(room_type: Int)

        abstract fun getPartyInfo(party_id: String, room_type: Int)

        abstract fun addFollows(user_id: String, is_focus: Int)

        abstract fun addFollows0(user_id: String, is_focus: Int)

        abstract fun joinParty(party_id: String, room_type: Int, party_pass: String)

        abstract fun cellectionParty(party_id: String, room_type: Int)

        abstract fun savePartyNotice(
            party_id: String,
            party_notice: String,
            party_notice_detail: String,
            room_type: Int
        )

        abstract fun getGiftType()

        abstract fun getListOnline(party_id: String, user_id: String)

        abstract fun isNotalk(party_id: String, user_id: String, content: String)

        abstract fun isNotalkEmoji(
            party_id: String,
            user_id: String,
            content: EmojiBean?
        )

        abstract fun lineUpList(party_id: String, room_type: Int)

        /**
         * upordown and position are plain Ints. The matching View callback takes no arguments, so
         * none of these values come back through it.
         */
        abstract fun addUserPositionToParty(
            party_id: String,
            upordown: Int,
            avatar: String,
            position: Int,
            room_type: Int
        )

        abstract fun cancelLineUp(party_id: String, user_id: String, room_type: Int)

        /**
         * Overloaded: this version takes only party_id, and the next adds a user_id.
         */
        abstract fun partyClearCharm(party_id: String)

        abstract fun partyClearCharm(party_id: String, user_id: String)

        //直播间送房主礼物
        abstract fun 直播间送房主礼物(user_id: String?)

       /**
        * View.partyManageSet gets back targetUser, item and time, but not party_id or
        * room_type.
        */
       abstract fun partyManageSet(
            party_id: String,
            targetUser: MyUserBean,
            item: Int,
            time: Int,
            room_type: Int
        )
       /**
        * Unlike partyManageSet it takes no time argument. Its View callback likewise gets only
        * targetUser and item.
        */
       abstract fun partyManageSetDel(
            party_id: String,
            targetUser: MyUserBean,
            item: Int,
            room_type: Int
        )
    }
}
