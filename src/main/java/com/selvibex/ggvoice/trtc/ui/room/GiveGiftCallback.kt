/*
 * Turns a successful gift-send reply into room events on EventBusUtils. It first posts the raw
 * reply as a charm-refresh entity under code 210. It then builds one MsgEntity with the sender,
 * the gift and the recipients, and posts it under 2001 for the "宝箱" page or under 200 otherwise.
 * Recipients are the checked seats when userInfo has no id, or else the single userInfo user. Gift
 * fields are read from whichever child fragment svp shows when the reply arrives, so that page
 * must still be the one the gift was picked on.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.BagChildFragment2
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiftChildFragment2
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiveGiftResultBean
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.widget.ScrollViewPager

internal class GiveGiftCallback(
    private val userInfo: MyUserBean?,
    private val giftSeatEntityList: List<VoiceRoomSeatEntity>?,
    private val activity: RoomDetailActivity,
    private val svp: ScrollViewPager,
    private val tv_count_gift_to: TextView,
    context: Context
) : Net.Callback(context, false) {
    /**
     * A null reply still runs the whole path, with data as the string "null".
     */
    override fun onSuccess(t: Any?) {
        //赠送礼物成功
        var data = t.toString()
        var baseEntity = BaseEntity()
        baseEntity.content = data
        baseEntity.type = BaseEntity.TYPE_ROOM_REFRESH_CHARM
        // Code 210 carries the raw reply text in content and is posted ahead of the gift message.
        EventBusUtils.post(EventBusUtils.EventMessage(210, baseEntity))

        // An empty or missing id selects the all-on-mic branch; for example, a null userInfo gives
        // a null id, and TextUtils.isEmpty(null) is true.
        if (TextUtils.isEmpty(userInfo?.id)) {
            //全麦送礼物
            //发送礼物消息
            var microSeatEntityList =
                giftSeatEntityList?.filter { it.checked }

            var toUsers: ArrayList<MsgEntity> = ArrayList<MsgEntity>()
            // If giftSeatEntityList is null, toUsers stays empty and the message is still
            // posted with no recipients.
            if (microSeatEntityList != null) {
                // Each checked seat becomes one recipient and keeps its mic index s.index, whereas
                // the single-user branch uses -1.
                for (s in microSeatEntityList) {
                    var msgEntity_2 = MsgEntity()
                    msgEntity_2.user_id = s?.userId
                    msgEntity_2.avatar = s?.userAvatar
                    msgEntity_2.nickname = s?.userName
                    msgEntity_2.seat = s.index
                    toUsers.add(msgEntity_2)
                }
            }

            val msgEntity = MsgEntity()
            // Sender fields come from the app-wide user_2, not from userInfo, which has no id in
            // this branch.
            val user = MyApplication.getInstance().user_2
            msgEntity.user_id = user.id
            msgEntity.avatar = user.avatar
            msgEntity.nickname = user.nickname
            msgEntity.userlight = user.userlight
            msgEntity.userpop = user.userpop
            msgEntity.userandroidpop = user.userandroidpop
            msgEntity.content = ""
            msgEntity.role = activity.role
            msgEntity.gender = user.gender
            msgEntity.level = user.level
            // Which gift fields are filled depends on the type of the fragment at svp.currentItem.
            // A page that is neither GiftChildFragment2 nor BagChildFragment2 leaves gift_id,
            // gift_name, gift_image and gift_special unset. The checked item is looked up again
            // for each field.
            if (activity.mFragments.get(
                    svp.currentItem
                ) is GiftChildFragment2
            ) {
                msgEntity.gift_id =
                    (activity.mFragments.get(svp.currentItem) as GiftChildFragment2).getCheckedGift()?.id
                msgEntity.gift_name =
                    (activity.mFragments.get(svp.currentItem) as GiftChildFragment2).getCheckedGift()?.name
                msgEntity.gift_image =
                    (activity.mFragments.get(svp.currentItem) as GiftChildFragment2).getCheckedGift()?.image
                msgEntity.gift_special =
                    (activity.mFragments.get(svp.currentItem) as GiftChildFragment2).getCheckedGift()?.special
                // On the chest page the reply is parsed as GiveGiftResultBean. box_image and
                // box_gift_name come from that reply, while gift_name, gift_image and box_special
                // keep the checked gift's values.
                if (activity.mTitle[svp.currentItem] == "宝箱") {
                    var data2: GiveGiftResultBean? =
                        JSON.parseObject(data, GiveGiftResultBean::class.java)
                    msgEntity.gift_name =
                        (activity.mFragments.get(svp.currentItem) as GiftChildFragment2).getCheckedGift()?.name
                    msgEntity.gift_image =
                        (activity.mFragments.get(svp.currentItem) as GiftChildFragment2).getCheckedGift()?.image
                    msgEntity.box_image = data2?.box_image
                    msgEntity.box_gift_name = data2?.name
                    msgEntity.box_special =
                        (activity.mFragments.get(svp.currentItem) as GiftChildFragment2).getCheckedGift()?.special
                }
            } else if (activity.mFragments.get(
                    svp.currentItem
                ) is BagChildFragment2
            ) {
                msgEntity.gift_id =
                    (activity.mFragments.get(svp.currentItem) as BagChildFragment2).getCheckedBag()?.id
                msgEntity.gift_name =
                    (activity.mFragments.get(svp.currentItem) as BagChildFragment2).getCheckedBag()?.name
                msgEntity.gift_image =
                    (activity.mFragments.get(svp.currentItem) as BagChildFragment2).getCheckedBag()?.image
                // Bag items put gif_image into gift_special, where shop gifts use special.
                msgEntity.gift_special =
                    (activity.mFragments.get(svp.currentItem) as BagChildFragment2).getCheckedBag()?.gif_image
            }
            // The count is read from the on-screen text when the reply arrives, for example "1" on
            // the chest page, where GiftPageChangeListener locks it.
            msgEntity.gift_num = tv_count_gift_to.text.toString()
            msgEntity.type = BaseEntity.TYPE_ROOM_GIFT
            msgEntity.is_cool = user.is_cool
            msgEntity.is_manager = user.is_manager
            msgEntity.to_users = toUsers
            msgEntity.userlight = user.userlight
            msgEntity.userpop = user.userpop
            msgEntity.userandroidpop = user.userandroidpop
            //查找自己是不是以上麦
            msgEntity.seat = TRTCVoiceRoom.sharedInstance(activity.mContext)
                .getSeatIndex(MyApplication.getInstance().user_2.id)

            // A chest send switches the type to TYPE_ROOM_CHEST_GIFT, replaces gift_special with
            // the reply's gif_image and posts under 2001. Every other page posts TYPE_ROOM_GIFT
            // under 200. The reply is parsed again here.
            if (activity.mTitle[svp.currentItem] == "宝箱") {
                var data2: GiveGiftResultBean? =
                    JSON.parseObject(data, GiveGiftResultBean::class.java)
                msgEntity.type = BaseEntity.TYPE_ROOM_CHEST_GIFT
                msgEntity.gift_special = data2?.gif_image
                EventBusUtils.post(EventBusUtils.EventMessage(2001, msgEntity));
            } else {
                EventBusUtils.post(EventBusUtils.EventMessage(200, msgEntity));
            }
        } else {
            //发送礼物消息
            var g_to_msgEntitys = ArrayList<MsgEntity>();
            var g_to_msgEntity = MsgEntity()
            g_to_msgEntity.user_id = userInfo?.id
            g_to_msgEntity.avatar = userInfo?.avatar
            g_to_msgEntity.nickname = userInfo?.nickname
            // The single recipient is chosen by user rather than by mic, so no seat index is
            // attached.
            g_to_msgEntity.seat = -1
            g_to_msgEntitys.add(g_to_msgEntity)

            // This message is built the same way as in the all-on-mic branch; only to_users
            // differs, holding just the one recipient.
            val msgEntity = MsgEntity()

            val user = MyApplication.getInstance().user_2
            msgEntity.user_id = user.id
            msgEntity.avatar = user.avatar
            msgEntity.nickname = user.nickname
            msgEntity.content = ""
            msgEntity.role = activity.role
            msgEntity.gender = user.gender
            msgEntity.level = user.level
            if (activity.mFragments.get(
                    svp.currentItem
                ) is GiftChildFragment2
            ) {
                msgEntity.gift_id =
                    (activity.mFragments.get(svp.currentItem) as GiftChildFragment2).getCheckedGift()?.id
                msgEntity.gift_name =
                    (activity.mFragments.get(svp.currentItem) as GiftChildFragment2).getCheckedGift()?.name
                msgEntity.gift_image =
                    (activity.mFragments.get(svp.currentItem) as GiftChildFragment2).getCheckedGift()?.image
                msgEntity.gift_special =
                    (activity.mFragments.get(svp.currentItem) as GiftChildFragment2).getCheckedGift()?.special
                if (activity.mTitle[svp.currentItem] == "宝箱") {
                    var data2: GiveGiftResultBean? =
                        JSON.parseObject(data, GiveGiftResultBean::class.java)
                    msgEntity.gift_name =
                        (activity.mFragments.get(svp.currentItem) as GiftChildFragment2).getCheckedGift()?.name
                    msgEntity.gift_image =
                        (activity.mFragments.get(svp.currentItem) as GiftChildFragment2).getCheckedGift()?.image
                    msgEntity.box_image = data2?.box_image
                    msgEntity.box_gift_name = data2?.name
                    msgEntity.box_special =
                        (activity.mFragments.get(svp.currentItem) as GiftChildFragment2).getCheckedGift()?.special
                }
            } else if (activity.mFragments.get(
                    svp.currentItem
                ) is BagChildFragment2
            ) {
                msgEntity.gift_id =
                    (activity.mFragments.get(svp.currentItem) as BagChildFragment2).getCheckedBag()?.id
                msgEntity.gift_name =
                    (activity.mFragments.get(svp.currentItem) as BagChildFragment2).getCheckedBag()?.name
                msgEntity.gift_image =
                    (activity.mFragments.get(svp.currentItem) as BagChildFragment2).getCheckedBag()?.image
                msgEntity.gift_special =
                    (activity.mFragments.get(svp.currentItem) as BagChildFragment2).getCheckedBag()?.gif_image
            }
            msgEntity.gift_num = tv_count_gift_to.text.toString()
            msgEntity.type = BaseEntity.TYPE_ROOM_GIFT
            msgEntity.is_cool = user.is_cool
            msgEntity.is_manager = user.is_manager
            msgEntity.userlight = user.userlight
            msgEntity.userpop = user.userpop
            msgEntity.userandroidpop = user.userandroidpop
            msgEntity.to_users = g_to_msgEntitys
            msgEntity.seat = TRTCVoiceRoom.sharedInstance(activity.mContext)
                .getSeatIndex(MyApplication.getInstance().user_2.id);

            if (activity.mTitle[svp.currentItem] == "宝箱") {
                var data2: GiveGiftResultBean? =
                    JSON.parseObject(data, GiveGiftResultBean::class.java)
                msgEntity.type = BaseEntity.TYPE_ROOM_CHEST_GIFT
                msgEntity.gift_special = data2?.gif_image
                EventBusUtils.post(EventBusUtils.EventMessage(2001, msgEntity));
            } else {
                EventBusUtils.post(EventBusUtils.EventMessage(200, msgEntity));
            }
        }

    }

    /**
     * A failed send posts nothing, so neither the charm refresh nor a gift message reaches the
     * room.
     */
    override fun onError(apiException: Throwable?) {

    }

}
