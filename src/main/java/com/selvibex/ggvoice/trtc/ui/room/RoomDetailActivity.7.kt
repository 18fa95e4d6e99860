package com.selvibex.ggvoice.trtc.ui.room

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDelegate
import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.BagChildFragment2
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiftChildFragment2
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiftTypeBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_pai_mic.PaiMicBean
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.MyUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.mmkv.MMKV

class RoomDetailActivity : BaseActivity<RoomDetailContract.Present>(), RoomDetailContract.View, TRTCVoiceRoomDelegate {
    override fun joinParty(joinPartyBean: JoinPartyBean?) {
        this.joinPartyBean = joinPartyBean
        if (joinPartyBean != null) {
            mVoiceRoomSeatEntityList?.forEachIndexed { seat_index, it->
                if(seat_index>8){
                    return
                }

                // A seated user with no charm entry shows "0". With several entries, the first one
                // is used.
                val charmList = joinPartyBean.userCharm.filter { bean ->
                    bean?.user_id == it.userId
                }

                // Only room types 1 and 2 show charm per seat. Other types leave tv_hots
                // untouched.
                when (room_type) {
                    1, 2 -> {
                        if (it.isUsed) {
                            tv_hots[seat_index].visibility = View.VISIBLE
                            if (charmList.isEmpty()) {
                                tv_hots[seat_index].text = "0"
                            } else {
                                tv_hots[seat_index].text = charmList[0].charm
                            }
                        } else {
                            tv_hots[seat_index].visibility = View.INVISIBLE
                        }
                    }
                }
            }


            val ids = joinPartyBean.userJewelTop3
            // A null list or one with more than three ids matches no branch, and the avatars keep
            // their previous state.
            when (ids?.size) {
                0 -> {
                    findViewById<RoundedImageView>(R.id.riv_mini0).visibility = View.GONE
                    findViewById<RoundedImageView>(R.id.riv_mini1).visibility = View.GONE
                    findViewById<RoundedImageView>(R.id.riv_mini2).visibility = View.GONE
                }
                1 -> {
                    findViewById<ImageView>(R.id.iv_crown0).visibility=View.VISIBLE
                    findViewById<RoundedImageView>(R.id.riv_mini0).visibility = View.VISIBLE
                    ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv_mini0), ids[0])
                    findViewById<RoundedImageView>(R.id.riv_mini1).visibility = View.GONE
                    findViewById<RoundedImageView>(R.id.riv_mini2).visibility = View.GONE
                }
                2 -> {
                    findViewById<ImageView>(R.id.iv_crown0).visibility=View.VISIBLE
                    findViewById<RoundedImageView>(R.id.riv_mini0).visibility = View.VISIBLE
                    ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv_mini0), ids[0])
                    findViewById<RoundedImageView>(R.id.riv_mini1).visibility = View.VISIBLE
                    ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv_mini1), ids[1])
                    findViewById<RoundedImageView>(R.id.riv_mini2).visibility = View.GONE
                }
                3 -> {
                    findViewById<ImageView>(R.id.iv_crown0).visibility=View.VISIBLE
                    findViewById<RoundedImageView>(R.id.riv_mini0).visibility = View.VISIBLE
                    ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv_mini0), ids[0])
                    findViewById<RoundedImageView>(R.id.riv_mini1).visibility = View.VISIBLE
                    ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv_mini1), ids[1])
                    findViewById<RoundedImageView>(R.id.riv_mini2).visibility = View.VISIBLE
                    ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv_mini2), ids[2])
                }
            }
            run {
                // With no naming or no naming id, only a non-zero role gets the placeholder, and
                // role 0 leaves the views as they were. The click listener is set only when a
                // naming exists.
                if (joinPartyBean.partyInfo.naming == null || joinPartyBean.partyInfo.naming.id.isNullOrEmpty()) {
                    if (role != 0) {
                        ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv_guan_ming), "")
                        findViewById<TextView>(R.id.tv_guan_ming).text = "看看冠名"
                    }
                } else {
                    val naming = joinPartyBean.partyInfo.naming
                    ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv_guan_ming), naming.avatar)
                    findViewById<TextView>(R.id.tv_guan_ming).text = naming.nickname
                    findViewById<RoundedImageView>(R.id.riv_guan_ming).setOnClickListener { mPresenter?.getUserInfo(joinPartyBean.partyInfo.naming.id) }
                }
            }

            if (role == 1) {
                findViewById<ImageView>(R.id.iv_guan_ming).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_guan_ming).visibility = View.GONE
            }
        }
    }

    override fun lineUpList(mutableList: MutableList<PaiMicBean?>?) {
        // A null list counts as "0", which hides the badge.
        val size=mutableList?.size?.toString() ?: "0"
        if(size.isEmpty()||size=="0"){
            findViewById<TextView>(R.id.tv_count).visibility=View.GONE
        }else{
            findViewById<TextView>(R.id.tv_count).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_count).text=size
        }
    }

    override fun cancelLineUp() {
                    // Seat entry is allowed again before the queue is fetched, so an error below
                    // still leaves it allowed.
                    is_allowed_enter_seat=true
                    Net.post(mContext,
                        UrlUtils().lineUpList, mapOf("party_id" to (roomId?:party_id)),
                        object : Net.Callback(mContext,false) {
                            override fun onSuccess(t: Any?) {
                                val list = t?.let { JSON.parseArray(JSON.toJSONString(it), PaiMicBean::class.java) }
                                val entity = BaseEntity()
                                // The queue size is broadcast to the room as custom type 23, and
                                // event 204 carries it locally. A null list sends a null count.
                                entity.type = 23
                                entity.content = list?.size?.toString()
                                // The send result is ignored.
                                TRTCVoiceRoom.sharedInstance(this@RoomDetailActivity.mContext)!!.sendRoomCustomMsg("", JSON.toJSONString(entity)) { i, s -> }
                                EventBusUtils.post(EventBusUtils.EventMessage(204,list?.size?.toString()))
                            }

                            override fun onError(apiException: Throwable?) {
                            }
                        })

    }

    override fun partyClearCharm() {
        val baseEntity = BaseEntity()
        // The clear is forwarded as event 2101. Event 2102 in the single-user variant also carries
        // the cleared user id in content.
        baseEntity.type = 81
        EventBusUtils.post(EventBusUtils.EventMessage(2101, baseEntity))
    }

    override fun partyClearCharmSingleUser(user_id_cleared: String) {
        val baseEntity = BaseEntity()
        baseEntity.type = 82
        baseEntity.content = user_id_cleared
        EventBusUtils.post(EventBusUtils.EventMessage(2102, baseEntity))
    }

    var loadGiftTypeOK = false
    override fun getGiftType(mutableList: MutableList<GiftTypeBean?>?) {
        // The tabs are appended to mTitle and mFragments, so this guard keeps a repeated callback
        // from adding them twice.
        if(loadGiftTypeOK){
            return
        }
        try {

            mutableList.orEmpty().forEach {
                mTitle.add(it!!.name)
                val bundle = Bundle()
                bundle.putString("type", it.id)
                mFragments.add(GiftChildFragment2.newInstance(bundle))
            }
            // The bag tab always goes last with an empty title, which keeps mTitle and mFragments
            // the same length and in the same order.
            mTitle.add("")
            mFragments.add(BagChildFragment2.newInstance(null))
            loadGiftTypeOK=true
        } catch (e: Exception) {
        }
    }

    override fun getListOnline(is_online: Boolean, user_id: String) {
        try {
            if(is_online) {
                // This is the fallback: the first seat in list order that is neither used nor
                // closed.
                var seatInfo: VoiceRoomSeatEntity? = mVoiceRoomSeatEntityList.firstOrNull { !it.isUsed && !it.isClose }
                // Seat 8 takes precedence when it is free
                mVoiceRoomSeatEntityList.forEach {
                    if (it.index == 8 && !it.isUsed && !it.isClose) {
                        seatInfo = it
                    }
                }

                if (seatInfo != null) {
                    // A user already on a seat is kicked first and picked onto the new seat only
                    // when the kick reports code 0, so nobody holds two seats at once.
                    if (mTRTCVoiceRoom?.isOnSeat(user_id) == true) {
                        mTRTCVoiceRoom?.kickSeat(mTRTCVoiceRoom?.getSeatIndex(user_id) ?: 0) { i1, s ->
                            if (i1 == 0) {
                                mTRTCVoiceRoom?.pickSeat(seatInfo!!.index, user_id) { _, _ ->
                                }
                            }
                        }
                    } else {
                        mTRTCVoiceRoom?.pickSeat(seatInfo!!.index, user_id) { _, _ ->
                        }
                    }
                } else {
                    ToastUtils.showShort("暂无空麦位")
                }
            }else{
                ToastUtils.showShort("用户已离开当前房间")
            }
        } catch (e: Exception) {
        }
    }

    override fun onRoomInfoChange2(roomInfo: TXRoomInfo?) {
        // The new info is stored before the refresh so refreshMyViews reads it.
        txRoomInfo = roomInfo
        refreshMyViews()
    }

    var muteBean: MuteBean = MuteBean()
    override fun isNotalk(muteBean: MuteBean?,content:String) {
        // A null bean is replaced by a default one, so muteBean is never null afterwards.
        this.muteBean=muteBean?: MuteBean()
        // A muted user gets a toast, and nothing is sent.
        if(muteBean?.is_notalk==1){
            ToastUtils.showShort("您已被禁言")
        }else{

            // Shielded words come from MMKV. An absent key reads as an empty string.
            val shielding_words = MMKV.defaultMMKV().decodeString("shielding_words","")
            val strings = MyUtils.stringToList(shielding_words)
            var srtingReal = content

            // Mask every shielded word with one asterisk per character
            for (i in strings.indices) {
                val s = strings[i].toString()
                var springContent = ""
                // The loop runs once per character, so "abc" becomes "***". An empty word gives an
                // empty mask, and replace then leaves the text unchanged.
                for (j in s.length.downTo(1)) {
                    springContent += "*"
                }
                // Words are replaced in list order, so later words are matched against text that
                // earlier words have already masked.
                srtingReal = srtingReal.replace(s, springContent)
            }
            // The message carries the current user's profile so receivers can render the sender
            // without another lookup. Type 1 marks a text message.
            val entity = MsgEntity()
            entity.user_id = MyApplication.getInstance().user_2.id
            entity.avatar = MyApplication.getInstance().user_2.avatar
            entity.nickname = MyApplication.getInstance().user_2.nickname
            entity.content = srtingReal
            entity.role = role

            entity.userlight = MyApplication.getInstance().user_2.userlight
            entity.userpop = MyApplication.getInstance().user_2.userpop
            entity.userandroidpop = MyApplication.getInstance().user_2.userandroidpop
            entity.gender = MyApplication.getInstance().user_2.gender
            entity.level = MyApplication.getInstance().user_2.level
            entity.level_no = MyApplication.getInstance().user_2.level_no
            entity.noble_icon_image = MyApplication.getInstance().user_2.noble_icon_image
            entity.noble_lxrys = MyApplication.getInstance().user_2.noble_lxrys
            entity.is_anchor = MyApplication.getInstance().user_2.is_anchor
            entity.is_cool = MyApplication.getInstance().user_2.is_cool
            entity.is_manager = MyApplication.getInstance().user_2.is_manager
            entity.is_anchor = MyApplication.getInstance().user_2.is_anchor
            entity.type = 1
            // The message is echoed into the local list only when the send returns code 0. Any
            // other result shows the code and message instead.
            mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(entity)) { i, s ->
                if (i == 0) {
                    refreshMsg2(entity)
                } else {
                    ToastUtils.showShort("消息发送失败_code_url" + i + s)
                }
            }
        }

    }

}
