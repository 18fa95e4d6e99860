/*
 * Handles the server's reply to a gift send: on success it starts three separate background
 * threads, with no fixed order between them. One fetches the sender's jewel balance into tvJ, one
 * posts the raw reply for a charm refresh, and one builds the room gift message and posts it over
 * EventBusUtils. That message takes the sender's data from MyApplication's user_2, the item
 * checked in the fragment svp currently shows, and the count in tvCountGiftTo. Recipients are the
 * checked seats when userInfo has no id, otherwise that single user.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.content.Context
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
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
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean
import kotlin.concurrent.thread

/**
 * Constructor values are read only when the reply arrives, so svp's current page and tvCountGiftTo
 * must still show the user's selection at that moment.
 */
class GiftSendCallback(
    private val activity: RoomDetailActivity,
    private val tvJ: TextView?,
    private val userInfo: MyUserBean?,
    private val giftSeatEntityList: List<VoiceRoomSeatEntity>?,
    private val svp: ScrollViewPager,
    private val tvCountGiftTo: TextView,
    context: Context
) : Net.Callback(context, false) {

    override fun onSuccess(data: Any?) {
        // The reply is turned into a string once so each thread can parse it again on its own; a
        // null reply becomes the text "null".
        val resultJson = data.toString()

        // Does the same work as JewelLoader: the request is issued from a worker thread, and only
        // the text update returns to the UI thread.
        thread {
            Net.post(activity.mContext, UrlUtils().getUserJewel, mapOf(), object : Net.Callback(activity.mContext, false) {
                override fun onSuccess(data: Any?) {
                    val bean = if (data == null) {
                        null
                    } else {
                        JSON.parseObject(JSON.toJSONString(data), UserJewelBean::class.java)
                    }

                    // TextView may only be changed on the UI thread; a null reply or a null jewel
                    // leaves the view with empty text.
                    activity.runOnUiThread {
                        tvJ?.text = bean?.jewel
                    }
                }

                // A failed balance request is ignored and the old balance stays on screen.
                override fun onError(apiException: Throwable?) {

                }
            })
        }

        thread {
            // Wraps the unparsed reply as a charm-refresh entity, so receivers of event 210 get
            // the server's result text.
            val e = BaseEntity()
            e.setContent(resultJson)
            e.setType(BaseEntity.TYPE_ROOM_REFRESH_CHARM)
            EventBusUtils.post(EventBusUtils.EventMessage(210, e))
        }

        thread {
            // isNullOrEmpty is also true when userInfo itself is null, so a missing user falls
            // into this branch. The gift then goes to the checked seats.
            if (userInfo?.id.isNullOrEmpty()) {
                // A null seat list leaves listSeat null, and the message is sent with an empty
                // to_users list.
                val listSeat = giftSeatEntityList?.filter { it.checked }
                val to = ArrayList<MsgEntity>()
                listSeat?.forEach {
                    val send = MsgEntity()
                    send.user_id = it.userId
                    send.avatar = it.userAvatar
                    send.nickname = it.userName
                    // Each recipient keeps its seat index, unlike the single-user branch below,
                    // which uses -1.
                    send.seat = it.index
                    to.add(send)
                }

                val send = MsgEntity()
                send.user_id = MyApplication.getInstance().user_2.id
                send.avatar = MyApplication.getInstance().user_2.avatar
                send.nickname = MyApplication.getInstance().user_2.nickname
                send.setUserlight(MyApplication.getInstance().user_2.userlight)
                send.setUserpop(MyApplication.getInstance().user_2.userpop)
                send.setUserandroidpop(MyApplication.getInstance().user_2.userandroidpop)
                send.content = ""
                send.role = activity.role
                send.gender = MyApplication.getInstance().user_2.gender
                send.level = MyApplication.getInstance().user_2.level

                // mFragments and mTitle are both indexed by svp.currentItem, so the two lists must
                // stay in the same order for the item and the tab title to match.
                if (activity.mFragments[svp.currentItem] is GiftChildFragment2) {
                    val giftBean = (activity.mFragments[svp.currentItem] as GiftChildFragment2).getCheckedGift()
                    send.gift_id = giftBean?.id
                    send.gift_name = giftBean?.name
                    send.gift_image = giftBean?.image
                    send.gift_special = giftBean?.special
                    // For the 宝箱 tab, the box image and box name come from the parsed server
                    // reply, while the box special effect comes from the checked gift.
                    if (activity.mTitle[svp.currentItem] == "宝箱") {
                        val tmpBean = JSON.parseObject(resultJson, GiveGiftResultBean::class.java)

                        send.gift_name = giftBean?.name
                        send.gift_image = giftBean?.image
                        send.setBox_image(tmpBean?.box_image)
                        send.setBox_gift_name(tmpBean?.name)
                        send.setBox_special(giftBean?.special)
                    }
                } else if (activity.mFragments[svp.currentItem] is BagChildFragment2) {
                    // Bag items supply gif_image as the special effect instead of the special
                    // field that gifts use.
                    val bagBean = (activity.mFragments[svp.currentItem] as BagChildFragment2).getCheckedBag()
                    send.gift_id = bagBean?.id
                    send.gift_name = bagBean?.name
                    send.gift_image = bagBean?.image
                    send.gift_special = bagBean?.gif_image
                }

                // The count is copied as the label's text, with no parsing or range check; for
                // example, a label showing "10" sends "10".
                send.gift_num = tvCountGiftTo.text.toString()
                send.type = BaseEntity.TYPE_ROOM_GIFT
                send.is_cool = MyApplication.getInstance().user_2.is_cool
                send.is_manager = MyApplication.getInstance().user_2.is_manager
                send.to_users = to
                send.setUserlight(MyApplication.getInstance().user_2.userlight)
                send.setUserpop(MyApplication.getInstance().user_2.userpop)
                send.setUserandroidpop(MyApplication.getInstance().user_2.userandroidpop)
                // The sender's own seat is looked up in the shared TRTCVoiceRoom instance by user
                // id.
                send.seat = TRTCVoiceRoom.sharedInstance(activity.mContext).getSeatIndex(MyApplication.getInstance().user_2.id)
                // For the 宝箱 tab, the message changes to TYPE_ROOM_CHEST_GIFT, gift_special is
                // replaced by the reply's gif_image, and it goes out as event 2001 instead of 200.
                if (activity.mTitle[svp.currentItem] == "宝箱") {
                    val tmpBean = JSON.parseObject(resultJson, GiveGiftResultBean::class.java)

                    send.type = BaseEntity.TYPE_ROOM_CHEST_GIFT
                    send.gift_special = tmpBean?.gif_image
                    EventBusUtils.post(EventBusUtils.EventMessage(2001, send))
                } else {
                    EventBusUtils.post(EventBusUtils.EventMessage(200, send))
                }
            } else {
                // Single-recipient case: userInfo becomes the only entry in to_users, with seat -1
                // because it is not taken from a seat entity.
                val to = ArrayList<MsgEntity>()
                val m = MsgEntity()
                m.user_id = userInfo?.id
                m.avatar = userInfo?.avatar
                m.nickname = userInfo?.nickname
                m.seat = -1
                to.add(m)

                val send = MsgEntity()
                send.user_id = MyApplication.getInstance().user_2.id
                send.avatar = MyApplication.getInstance().user_2.avatar
                send.nickname = MyApplication.getInstance().user_2.nickname
                send.content = ""
                send.role = activity.role
                send.gender = MyApplication.getInstance().user_2.gender
                send.level = MyApplication.getInstance().user_2.level

                // Item selection follows the same rules as the seat branch above, including the 宝箱
                // box fields.
                if (activity.mFragments[svp.currentItem] is GiftChildFragment2) {
                    val giftBean = (activity.mFragments[svp.currentItem] as GiftChildFragment2).getCheckedGift()
                    send.gift_id = giftBean?.id
                    send.gift_name = giftBean?.name
                    send.gift_image = giftBean?.image
                    send.gift_special = giftBean?.special

                    if (activity.mTitle[svp.currentItem] == "宝箱") {
                        val tmpBean = JSON.parseObject(resultJson, GiveGiftResultBean::class.java)
                        send.gift_name = giftBean?.name
                        send.gift_image = giftBean?.image
                        send.setBox_image(tmpBean?.box_image)
                        send.setBox_gift_name(tmpBean?.name)
                        send.setBox_special(giftBean?.special)
                    }
                } else if (activity.mFragments[svp.currentItem] is BagChildFragment2) {
                    val bagBean = (activity.mFragments[svp.currentItem] as BagChildFragment2).getCheckedBag()
                    send.gift_id = bagBean?.id
                    send.gift_name = bagBean?.name
                    send.gift_image = bagBean?.image
                    send.gift_special = bagBean?.gif_image
                }

                // From here on, the message fields and the choice between event 200 and event 2001
                // match the seat branch.
                send.gift_num = tvCountGiftTo.text.toString()
                send.type = BaseEntity.TYPE_ROOM_GIFT
                send.is_cool = MyApplication.getInstance().user_2.is_cool
                send.is_manager = MyApplication.getInstance().user_2.is_manager
                send.setUserlight(MyApplication.getInstance().user_2.userlight)
                send.setUserpop(MyApplication.getInstance().user_2.userpop)
                send.setUserandroidpop(MyApplication.getInstance().user_2.userandroidpop)
                send.to_users = to
                send.seat = TRTCVoiceRoom.sharedInstance(activity.mContext).getSeatIndex(MyApplication.getInstance().user_2.id)

                if (activity.mTitle[svp.currentItem] == "宝箱") {
                    val tmpBean = JSON.parseObject(resultJson, GiveGiftResultBean::class.java)

                    send.type = BaseEntity.TYPE_ROOM_CHEST_GIFT
                    send.gift_special = tmpBean?.gif_image
                    EventBusUtils.post(EventBusUtils.EventMessage(2001, send))
                } else {
                    EventBusUtils.post(EventBusUtils.EventMessage(200, send))
                }
            }
        }
    }

    /**
     * A failed send is ignored, so no balance refresh, charm refresh or gift message happens.
     */
    override fun onError(apiException: Throwable?) {

    }
}
