/*
 * Turns room-screen actions into POST requests through Net.post, each aimed at an endpoint from a
 * fresh UrlUtils instance, and hands the outcome to the view held in mView. The class declares no
 * fields of its own and uses only mContext and mView from RoomDetailContract.Present, so each
 * method stands alone and no call order is required. Most success handlers rebuild the payload as
 * a typed bean or list: fastjson writes whatever Net delivered to JSON text and parses it back
 * into the target class, and a null payload reaches the view as null. Every view call goes through
 * mView?, so a result that arrives when no view is attached is dropped.
 */
package com.selvibex.ggvoice.trtc.ui.room

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_emoji.EmojiBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiftTypeBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_pai_mic.PaiMicBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank.RankBean
import com.selvibex.ggvoice.ui.main.MyUserBean

class RoomDetailPresent : RoomDetailContract.Present() {
    /**
     * Sends only room_type to the createParty endpoint and hands the view a MyRoomBean or null.
     * Every network error goes to mView.onError(), with no detail from the Throwable.
     */
    override fun createLive(room_type: Int) {
        Net.post(
            mContext, UrlUtils().createParty,
            mapOf(
                "room_type" to room_type
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    // The toJSONString then parseObject round trip lets Net deliver any
                    // JSON-shaped object, such as a map, and still yields a MyRoomBean. Fields
                    // with no matching bean property are not carried into the bean.
                    mView?.createLive(
                        if (`object` == null) null else JSON.parseObject(
                            JSON.toJSONString(
                                `object`
                            ), MyRoomBean::class.java
                        )
                    )

                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            }
        )
    }


    /**
     * Posts to the same endpoint with the same body as getUserInfo. The two differ only in the
     * view method that receives the MyUserBean, so two lookups that may both be pending land in
     * separate handlers.
     */
    override fun getUserInfo0(user_id: String) {
        Net.post(
            mContext, UrlUtils().getUserInfo,
            mapOf(
                "user_id" to user_id
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.getUserInfo0(
                        if (`object` == null) null else JSON.parseObject(
                            JSON.toJSONString(
                                `object`
                            ), MyUserBean::class.java
                        )
                    )

                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            }
        )
    }


    /**
     * Fetches a user by id and passes the parsed MyUserBean, or null for an empty payload, to the
     * view's getUserInfo.
     */
    override fun getUserInfo(user_id: String) {
        Net.post(
            mContext, UrlUtils().getUserInfo,
            mapOf(
                "user_id" to user_id
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.getUserInfo(
                        if (`object` == null) null else JSON.parseObject(
                            JSON.toJSONString(
                                `object`
                            ), MyUserBean::class.java
                        )
                    )

                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            }
        )
    }

    /**
     * A null, empty or whitespace-only id, such as " ", shows a short toast and returns before any
     * request, so the view's callback never runs in that case. Otherwise the owner's profile is
     * fetched and passed to the view's method of the same name. This callback, like the one in
     * addBlacklist, is built with true where the others pass false.
     */
    override fun 直播间送房主礼物(user_id: String?) {
        if (user_id.isNullOrBlank()) {
            ToastUtils.showShort("未获取到房主信息")
            return
        }
        Net.post(
            mContext, UrlUtils().getUserInfo,
            mapOf(
                "user_id" to user_id
            ), object : Net.Callback(mContext, true) {
                override fun onSuccess(`object`: Any?) {
                    mView?.直播间送房主礼物(
                        if (`object` == null) null else JSON.parseObject(
                            JSON.toJSONString(
                                `object`
                            ), MyUserBean::class.java
                        )
                    )

                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            }
        )
    }


    /**
     * Both party_id and room_type are sent, and the result is parsed into a PartyInfoBean before
     * the view is called.
     */
    override fun getPartyInfo(party_id: String, room_type: Int) {

        Net.post(
            mContext, UrlUtils().getPartyInfo,
            mapOf(
                "party_id" to party_id, "room_type" to room_type
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    val bean = if (`object` == null) null else
                        JSON.parseObject(JSON.toJSONString(`object`), PartyInfoBean::class.java)

                    mView?.getPartyInfo(bean)
                }

                // Failures here are passed to the view. The handlers left empty below do not pass
                // them on.
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            }
        )
    }

    /**
     * Sends the notice and its detail text unchanged along with the room identifiers. The success
     * callback passes no data, so the view has to use the values it already submitted.
     */
    override fun savePartyNotice(
        party_id: String,
        party_notice: String,
        party_notice_detail: String,
        room_type: Int
    ) {

        Net.post(
            mContext, UrlUtils().savePartyNotice,
            mapOf(
                "party_id" to party_id, "party_notice" to party_notice
                , "party_notice_detail" to party_notice_detail, "room_type" to room_type
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.savePartyNotice()
                }

                override fun onError(apiException: Throwable?) {
                }

            }
        )
    }

    /**
     * Posts the party id and room type to the cellectionParty endpoint, and on success calls the
     * view method with no arguments.
     */
    override fun cellectionParty(party_id: String, room_type: Int) {

        Net.post(
            mContext, UrlUtils().cellectionParty,
            mapOf(
                "party_id" to party_id, "room_type" to room_type
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.cellectionParty()
                }

                override fun onError(apiException: Throwable?) {
                }

            }
        )
    }

    /**
     * The is_focus value is sent under the key "type", and on success that same value is echoed to
     * addFollows0. The view therefore learns which follow state was requested without reading the
     * response body.
     */
    override fun addFollows0(user_id: String, is_focus: Int) {
        val type = is_focus
        Net.post(
            mContext, UrlUtils().addFollows,
            mapOf(
                "user_id" to user_id, "type" to type
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.addFollows0(type)

                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            }
        )
    }

    /**
     * Behaves the same as addFollows0 but reports to addFollows, which keeps two kinds of follow
     * action in separate view handlers.
     */
    override fun addFollows(user_id: String, is_focus: Int) {
        val type = is_focus
        Net.post(
            mContext, UrlUtils().addFollows,
            mapOf(
                "user_id" to user_id, "type" to type
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.addFollows(type)

                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            }
        )
    }

    /**
     * The target is taken from targetUser.id, and the same bean, item and time go back to the
     * view on success.
     */
    override fun partyManageSet(
        party_id: String,
        targetUser: MyUserBean,
        item: Int,
        time: Int,
        room_type: Int
    ) {

        // Only targetUser.id is serialized, and the whole bean stays captured in the callback for
        // the view.
        Net.post(
            mContext, UrlUtils().partyManageSet,
            mapOf(
                "party_id" to party_id, "user_id" to targetUser.id
                , "item" to item
                , "time" to time
                , "room_type" to room_type
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.partyManageSet(targetUser, item, time)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            }
        )
    }

    /**
     * Has the same shape as partyManageSet but sends no time. On success the same targetUser and
     * item are echoed, so the view can undo the matching setting for that user.
     */
    override fun partyManageSetDel(
        party_id: String,
        targetUser: MyUserBean,
        item: Int,
        room_type: Int
    ) {

        Net.post(
            mContext, UrlUtils().partyManageSetDel,
            mapOf(
                "party_id" to party_id, "user_id" to targetUser.id
                , "item" to item
                , "room_type" to room_type
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.partyManageSetDel(targetUser, item)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            }
        )
    }

    /**
     * The password is sent as given, and an empty string is still posted. The response becomes a
     * JoinPartyBean, or null for an empty payload.
     */
    override fun joinParty(party_id: String, room_type: Int, party_pass: String) {

        Net.post(
            mContext, UrlUtils().joinParty,
            mapOf(
                "party_id" to party_id, "room_type" to room_type
                , "party_pass" to party_pass
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.joinParty(
                        if (`object` == null) null else JSON.parseObject(
                            JSON.toJSONString(
                                `object`
                            ), JoinPartyBean::class.java
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            }
        )
    }

    /**
     * An empty party_id ends the call before the request, and the view is not notified. is_empty
     * is always sent as 0.
     */
    override fun cancelLineUp(party_id: String, user_id: String, room_type: Int) {
        if (party_id.length == 0) {
            return
        }

        Net.post(
            mContext, UrlUtils().cancelLineUp,
            mapOf(
                "party_id" to party_id
                , "user_id" to user_id
                , "room_type" to room_type
                , "is_empty" to 0
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.cancelLineUp()
                }

                override fun onError(apiException: Throwable?) {
                }

            }
        )
    }

    /**
     * The payload is parsed as an array of PaiMicBean, and an empty payload gives the view null
     * rather than an empty list.
     */
    override fun lineUpList(party_id: String, room_type: Int) {

        Net.post(
            mContext, UrlUtils().lineUpList,
            mapOf(
                "party_id" to party_id
                , "room_type" to room_type
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.lineUpList(
                        if (`object` == null) null else JSON.parseArray(
                            JSON.toJSONString(
                                `object`
                            ), PaiMicBean::class.java
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                }

            }
        )
    }

    /**
     * The content is not sent to the server. It is captured by the callback and handed back with
     * the MuteBean, so the view gets the mute result together with the text that triggered the
     * check.
     */
    override fun isNotalk(party_id: String, user_id: String, content: String) {

        Net.post(
            mContext, UrlUtils().isNotalk,
            mapOf(
                "party_id" to party_id, "user_id" to user_id
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.isNotalk(
                        if (`object` == null) null else JSON.parseObject(
                            JSON.toJSONString(
                                `object`
                            ), MuteBean::class.java
                        )
                        , content
                    )
                }

                override fun onError(apiException: Throwable?) {
                }

            }
        )
    }

    /**
     * Uses the same isNotalk endpoint as isNotalk but carries an EmojiBean, which may be null,
     * through to isNotalkEmoji.
     */
    override fun isNotalkEmoji(
        party_id: String,
        user_id: String,
        content: EmojiBean?
    ) {

        Net.post(
            mContext, UrlUtils().isNotalk,
            mapOf(
                "party_id" to party_id, "user_id" to user_id
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.isNotalkEmoji(
                        if (`object` == null) null else JSON.parseObject(
                            JSON.toJSONString(
                                `object`
                            ), MuteBean::class.java
                        )
                        , content
                    )
                }

                override fun onError(apiException: Throwable?) {
                }

            }
        )
    }

    /**
     * Posts only party_id to partyClearCharm, and success is reported through the view's
     * partyClearCharm().
     */
    override fun partyClearCharm(party_id: String) {

        Net.post(
            mContext, UrlUtils().partyClearCharm,
            mapOf(
                "party_id" to party_id
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.partyClearCharm()
                }

                override fun onError(apiException: Throwable?) {
                }

            }
        )
    }

    /**
     * 清除房间内单个用户的魅力值
     */
    override fun partyClearCharm(party_id: String, user_id: String) {

        // Uses the same endpoint as the overload above with user_id added. Success goes to
        // partyClearCharmSingleUser with the id captured from this call, not one read from the
        // response.
        Net.post(
            mContext, UrlUtils().partyClearCharm,
            mapOf(
                "party_id" to party_id
                , "user_id" to user_id
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.partyClearCharmSingleUser(user_id)
                }

                override fun onError(apiException: Throwable?) {
                }

            }
        )
    }

    /**
     * Sends an empty body, and the payload is parsed as a list of GiftTypeBean.
     */
    override fun getGiftType() {

        Net.post(
            mContext, UrlUtils().getGiftType,
            mapOf(), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    val list =
                        if (`object` == null) null else JSON.parseArray(
                            JSON.toJSONString(
                                `object`
                            ), GiftTypeBean::class.java
                        )
                    mView?.getGiftType(list)
                }

                override fun onError(apiException: Throwable?) {
                }

            }
        )
    }

    override fun addUserPositionToParty(
        party_id: String,
        upordown: Int,
        avatar: String,
        position: Int,
        room_type: Int
    ) {
        // The user id is read from the application's user_2 at call time rather than taken as a
        // parameter, so this request always concerns whoever user_2 holds at that moment.
        val user_id = MyApplication.getInstance().user_2.id
        // upordown, avatar and position are passed through unchanged. The view's callback gets no
        // data and is not called on failure.
        Net.post(
            mContext, UrlUtils().addUserPositionToParty,
            mapOf(
                "party_id" to party_id
                , "user_id" to user_id
                , "upordown" to upordown
                , "avatar" to avatar
                , "position" to position
                , "room_type" to room_type
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    mView?.addUserPositionToParty()
                }

                override fun onError(apiException: Throwable?) {
                }

            }
        )
    }

    /**
     * Only party_id goes to the server. user_id is checked locally against the returned online
     * list and then echoed to the view.
     */
    override fun getListOnline(party_id: String, user_id: String) {

        Net.post(
            mContext, UrlUtils().getOnlieList,
            mapOf(
                "party_id" to party_id
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(`object`: Any?) {
                    // The payload is parsed as RankBean.RankListkBean entries, and an empty
                    // payload leaves list null.
                    val list =
                        if (`object` == null) null else JSON.parseArray(
                            JSON.toJSONString(
                                `object`
                            ), RankBean.RankListkBean::class.java
                        )
                    //记录当前房间人里是否有我
                    var haveMyId = false
                    //当前房间的人数
                    val itemCount = list?.size ?: 0
                    // A null or empty list skips the loop, so haveMyId stays false.
                    if (itemCount > 0) {
                        // The scan does not stop at the first match, and the result is the same.
                        // For example, ids "a", "b", "c" with user_id "b" set haveMyId at index 1
                        // and it stays true.
                        for (position in 0 until itemCount) {
                            list?.let {
                                val bean =
                                    if (itemCount > position) list[position] else null
                                val id = bean?.let { bean.id }
                                // StringUtils.equals compares the text content, so an entry whose
                                // id is null never matches the non-null user_id.
                                if (StringUtils.equals(id, user_id)) {
                                    haveMyId = true
                                }
                            }
                        }
                    }
                    // The view gets whether the user is present, together with the id that was
                    // checked.
                    mView?.getListOnline(haveMyId, user_id)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            }
        )
    }

    /**
     * This callback is built with true, unlike most in this class.
     */
    override fun addBlacklist(black_user_id: String) {
        Net.post(
            mContext, UrlUtils().addBlacklist,
            mapOf(
                "black_user_id" to black_user_id
            ), object : Net.Callback(mContext, true) {
                // A successful call updates nothing here and gives the view no callback.
                override fun onSuccess(`object`: Any?) {
                }

                // The base handling runs first, and then the msg passed to onMessage is shown as a
                // short toast, so the user sees the text from the response.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }

                // Only a failure reaches the view, through onError().
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            }
        )
    }

}
