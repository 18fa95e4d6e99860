package com.selvibex.ggvoice.trtc.ui.room

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDef
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDelegate
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_emoji.EmojiBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_music.DialogMusic
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGAImageView

class RoomDetailActivity : BaseActivity<RoomDetailContract.Present?>(), RoomDetailContract.View,
    TRTCVoiceRoomDelegate {

    override fun isNotalkEmoji(muteBean: MuteBean?, emoji: EmojiBean?) {
        // Muted users, is_notalk == 1, cannot send emoji; a null muteBean is treated as not muted.
        if (muteBean != null && muteBean.is_notalk == 1) {
            ToastUtils.showShort("您已被禁言")
            return
        }
        val msgEntity = MsgEntity()
        val userBean: MyUserBean = MyApplication.getInstance().user_2
        msgEntity.user_id = userBean.getId()
        msgEntity.avatar = userBean.getAvatar()
        msgEntity.nickname = userBean.getNickname()
        // A null emoji sends a message with null content.
        msgEntity.content = emoji?.gif_image
        msgEntity.role = role
        msgEntity.gender = userBean.getGender()
        msgEntity.userlight = userBean.getUserlight()
        msgEntity.userpop = userBean.getUserpop()
        msgEntity.userandroidpop = userBean.getUserandroidpop()
        msgEntity.level = userBean.getLevel()
        msgEntity.level_no = userBean.getLevel_no()
        msgEntity.noble_icon_image = userBean.noble_icon_image
        msgEntity.noble_lxrys = userBean.noble_lxrys
        msgEntity.is_anchor = userBean.is_anchor
        msgEntity.is_cool = userBean.is_cool
        msgEntity.is_manager = userBean.is_manager
        msgEntity.setType(12) //发送的emoji消息,type固定为12
        // The emoji is shown locally before sending, and a failed send is only logged, so the
        // sender still sees it.
        showImMsg(msgEntity)
        /*发送消息*/mTRTCVoiceRoom!!.sendRoomTextMsg(
            JSON.toJSONString(msgEntity)
        ) { code, msg ->
            LogUtils.eTag(TAG, "sendRoomTextMsg...$code...$msg")
        }
    }

    private fun isNotalk(msgEntity: MsgEntity) {
        mTRTCVoiceRoom!!.sendRoomTextMsg(
            JSON.toJSONString(msgEntity)
        ) { code, msg ->
            LogUtils.eTag(TAG, "sendRoomTextMsg...$code...$msg...$msgEntity")
            // 10102 and 80001 are reported as a sensitive-word rejection; other non-zero codes get
            // a generic failure toast.
            if (code != 0) {
                if (code == 10102 || code == 80001) {
                    ToastUtils.showShort("消息发送失败,检测到敏感词汇")
                } else {
                    ToastUtils.showShort("消息发送失败")
                }
            }
            // The message is shown after the send returns, carrying the result code as its status,
            // including 0 on success.
            msgEntity.status = code
            showImMsg(msgEntity)
        }
    }

    /*----------------------------------------音视频对象-----------------------------------------*/
    var mTRTCVoiceRoom: TRTCVoiceRoom? = null

    var is_allowed_enter_seat = false //判断是否允许上麦
    //背景音乐
    var dialogMusic: DialogMusic? = null

    /*---------------------------------------------------------------------------------------------------*/
    private var fast_click_time = 0
    private var mic_is_open = false

    /*---------------------------------------音视频结束------------------------------------------*/
    private var role = 0
    private lateinit var iv_hats: MutableList<SVGAImageView>
    private lateinit var iv_hat2s: MutableList<ImageView>
    private var rivs: MutableList<RoundedImageView> = ArrayList()
    private var tv_nicknames: MutableList<TextView> = ArrayList()
    private var iv_mutes: MutableList<ImageView> = ArrayList()
    private var iv_voice_closes: MutableList<ImageView> = ArrayList()
    private lateinit var mVoiceRoomSeatEntityList: MutableList<VoiceRoomSeatEntity>

    private var room_type = 0
    private lateinit var userId: String
    private lateinit var roomId: String
    private var mySeatIndex = 0

    override fun onSeatListChange(seatInfo: List<TRTCVoiceRoomDef.SeatInfo?>?) {
        Log.e("orange", "[麦位信息更新]")
        val taskUserIdList = ArrayList<String>()
        if (seatInfo != null) {
            for (i in seatInfo.indices) {
                // Records which index this user holds, so later seat actions target the right
                // slot.
                if (seatInfo[i]!!.userId == getMSelfUserId()) {
                    mTRTCVoiceRoom?.setmTakeSeatIndex(i)
                }
                // The entity list must be at least as long as seatInfo, or this get throws.
                val entity: VoiceRoomSeatEntity = getMVoiceRoomSeatEntityList()!!.get(i)
                // Only user ids that differ from the cached entity are queried, so an unchanged
                // seat costs no lookup.
                if (seatInfo[i]!!.userId != null && seatInfo[i]!!.userId != entity.userId) {
                    taskUserIdList.add(seatInfo[i]!!.userId)
                }
                entity.userId = seatInfo[i]!!.userId
                // 0 is a free seat, 1 is taken and 2 is locked; any other status leaves both flags
                // as they were.
                when (seatInfo[i]!!.status) {
                    0 -> {
                        entity.isUsed = false
                        entity.isClose = false
                    }
                    1 -> {
                        entity.isUsed = true
                        entity.isClose = false
                    }
                    2 -> {
                        entity.isUsed = false
                        entity.isClose = true
                    }
                }
                entity.isMute = seatInfo[i]!!.mute
                entity.isMuteT = seatInfo[i]!!.muteT
            }
        }
        mTRTCVoiceRoom?.getUserInfoList(taskUserIdList) { code, msg, result ->
            val userInfoMap: MutableMap<String, TRTCVoiceRoomDef.UserInfo> = LinkedHashMap()
            if (result != null) {
                for (i in result.indices) {
                    userInfoMap[result[i].userId] = result[i]
                }
            }
            if (seatInfo != null) {
                for (i in seatInfo.indices) {
                    val info = userInfoMap[seatInfo[i]!!.userId] ?: TRTCVoiceRoomDef.UserInfo()
                    val entity: VoiceRoomSeatEntity = getMVoiceRoomSeatEntityList()!!.get(i)
                    // Name, avatar and sign are copied only when the fetched info matches the
                    // seat's user; seats whose user did not change keep their cached values,
                    // because only new user ids are fetched.
                    if (info.userId == entity.userId) {
                        entity.userName = info.userName
                        entity.userAvatar = info.userAvatar
                        entity.sign = info.sign
                    }
                    for (x in getMVoiceRoomSeatEntityList()!!.indices) {
                        val voiceRoomSeatEntity: VoiceRoomSeatEntity =
                            getMVoiceRoomSeatEntityList()!!.get(x)
                        val tv_nickname: TextView = tv_nicknames.get(x)
                        val riv: RoundedImageView = rivs.get(x)
                        val iv_hat: SVGAImageView = iv_hats!!.get(x)
                        val iv_hat2: ImageView = iv_hat2s!!.get(x)
                        val iv_mute: ImageView = iv_mutes.get(x)
                        val iv_voice_close: ImageView = iv_voice_closes.get(x)
                        if (voiceRoomSeatEntity.isUsed) {
                            ImageLoader.loadHead(mContext, riv, voiceRoomSeatEntity.userAvatar)
                            tv_nickname.text = voiceRoomSeatEntity.userName
                            if (voiceRoomSeatEntity.sign.isNullOrEmpty()) {
                                iv_hat.stopAnimation()
                                ImageLoader.loadImageNoDefault(mContext, iv_hat2, "")
                            } else {
                                val signBean =
                                    JSON.parseObject(voiceRoomSeatEntity.sign, SignBean::class.java)
                                if (signBean != null) {
                                    // Only hat loading is guarded, so a bad hat value on one seat
                                    // does not stop the other seats from drawing.
                                    try {
                                        if (!signBean.hat.isNullOrEmpty()) {
                                            // Hats ending in .svga are animated through showSvga
                                            // for seat x; any other value loads as a static image
                                            // into iv_hat2.
                                            if (signBean.hat.endsWith(".svga")) {
                                                showSvga(x, signBean.hat)
                                            } else {
                                                ImageLoader.loadImageNoDefault(
                                                    mContext,
                                                    iv_hat2,
                                                    signBean.hat
                                                )
                                            }
                                        } else {
                                            iv_hat.stopAnimation()
                                            ImageLoader.loadImageNoDefault(mContext, iv_hat2, "")
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            // Index 8 is the boss seat; riv_boss shows only when that seat is
                            // empty and unlocked.
                            if (x == 8) {
                                findViewById<ImageView>(R.id.riv_boss).visibility = View.INVISIBLE
                            }
                            // muteSeatT is sent with true when capture volume is 100, so isMuteT
                            // true means the mic is open and the closed-mic icon is hidden.
                            if (voiceRoomSeatEntity.isMuteT) {
                                iv_voice_close.visibility = View.GONE
                            } else {
                                iv_voice_close.visibility = View.VISIBLE
                            }
                        } else {
                            if (voiceRoomSeatEntity.isClose) {
                                riv.setImageResource(R.mipmap.ic_room_seat_lock)
                                // Labels use the zero-based index, so the seat at index 3 reads
                                // "3号麦".
                                tv_nickname.text = x.toString() + "号麦"
                                if (x == 8) {
                                    tv_nickname.text = "老板位"
                                    findViewById<ImageView>(R.id.riv_boss).visibility = View.INVISIBLE
                                }
                            } else {
                                if (x == 8) {
                                    tv_nickname.text = "老板位"
                                    findViewById<ImageView>(R.id.riv_boss).visibility = View.VISIBLE
                                    riv.setImageResource(R.drawable.trans_bg)
                                } else {
                                    tv_nickname.text = x.toString() + "号麦"
                                    riv.setImageResource(R.mipmap.ic_room_seat_mic)
                                }
                            }
                            iv_hat.stopAnimation()
                            ImageLoader.loadImageNoDefault(mContext, iv_hat2, "")
                            iv_voice_close.visibility = View.GONE
                        }
                        if (voiceRoomSeatEntity.isMute) {
                            iv_mute.visibility = View.VISIBLE
                        } else {
                            iv_mute.visibility = View.GONE
                        }
                    }
                }
            }
        }
        refreshMyViews()
    }

    override fun onAnchorEnterSeat(index: Int, user: TRTCVoiceRoomDef.UserInfo?) {
        Log.e("orange", "上麦成功")
        // Only the local user's own seat entry changes mic state and reports the position.
        if (user?.userId == MyApplication.getInstance()?.user_2?.id) {
            is_allowed_enter_seat = true
            fast_click_time = 0
            if (room_type == 1 || room_type == 2) {
                if (roomId.isEmpty()) {
                    roomId = MyApplication.getInstance().playId
                }
                // Returning here also skips the microphone restart and mute sync below, so an
                // empty room id leaves the capture state untouched.
                if (roomId.isEmpty()) return
                // 1 reports entering a party seat; onAnchorLeaveSeat sends -1 for leaving.
                mPresenter?.addUserPositionToParty(
                    roomId,
                    1,
                    MyApplication.getInstance().user_2.avatar,
                    index,
                    room_type
                )
            }
            mTRTCVoiceRoom?.stopMicrophone()
            mTRTCVoiceRoom?.startMicrophone()
            // Capture volume and the seat's muteT flag follow the seat's mute state, so a muted
            // seat is entered with the mic off.
            if (mVoiceRoomSeatEntityList[index].isMute) {
                mTRTCVoiceRoom?.setAudioCaptureVolume(0) //静音
                mic_is_open = false
                findViewById<ImageView>(R.id.iv_switch_mic).setImageResource(R.mipmap.iv_mic_stop)
                mTRTCVoiceRoom?.muteSeatT(mySeatIndex, false) { code, msg ->
                    LogUtils.eTag(
                        TAG,
                        "muteSeatT(开麦、闭麦状态)...$code...$msg"
                    )
                }
            } else {
                mTRTCVoiceRoom?.setAudioCaptureVolume(100) //正常
                mic_is_open = true
                findViewById<ImageView>(R.id.iv_switch_mic).setImageResource(R.mipmap.iv_mic_start)
                mTRTCVoiceRoom?.muteSeatT(mySeatIndex, true) { code, msg ->
                    LogUtils.eTag(
                        TAG,
                        "muteSeatT(开麦、闭麦状态)...$code...$msg"
                    )
                }
            }
        }
    }

    override fun onAnchorLeaveSeat(index: Int, user: TRTCVoiceRoomDef.UserInfo?) {
        Log.e("orange", "[" + index + "]号麦：[" + user?.userName + "]已离开")
        // Only the local user's own leave stops capture and music.
        if (user?.userId == MyApplication.getInstance()?.user_2?.id) {
            mTRTCVoiceRoom?.stopMicrophone()
            stopMyPlayingMusic()
            dialogMusic = null
            mic_is_open = false
            fast_click_time = 0
            findViewById<ImageView>(R.id.iv_switch_mic).setImageResource(R.mipmap.iv_mic_start)
            if (room_type == 1 || room_type == 2) {
                if (roomId.isEmpty()) {
                    // Falls back to the app's current playId when this screen has no room id.
                    roomId = MyApplication.getInstance().playId
                }
                // Returning here also skips the muteSeatT call below.
                if (roomId.isEmpty()) return
                mPresenter?.addUserPositionToParty(
                    roomId,
                    -1,
                    MyApplication.getInstance()?.user_2?.avatar ?: "",
                    index,
                    room_type
                )
            }
            mTRTCVoiceRoom?.muteSeatT(mySeatIndex, true) { code, msg ->
                LogUtils.eTag(
                    TAG,
                    "muteSeatT(开麦、闭麦状态)...$code...$msg"
                )
            }
        }
    }

    override fun onSeatMute(index: Int, isMute: Boolean) {
        LogUtils.eTag("orange", "onSeatMute: index=$index ; isMute=$isMute")
        if (mySeatIndex == index) {
            // Being muted also stops this user's music and drops the music dialog, so it is
            // rebuilt on next use.
            if (isMute) {
                mTRTCVoiceRoom?.setAudioCaptureVolume(0) //静音
                mic_is_open = false
                findViewById<ImageView>(R.id.iv_switch_mic).setImageResource(R.mipmap.iv_mic_stop)
                //闭麦并停播音乐
                stopMyPlayingMusic()
                dialogMusic = null
            } else {
                mTRTCVoiceRoom?.audioEffectManager?.setAllMusicVolume(100)
                // Unmute is applied by leaving and re-entering the same index instead of raising
                // capture volume here; enterSeat is tried only after a successful leave.
                mTRTCVoiceRoom?.leaveSeat { code, msg ->
                    if (code == 0) {
                        Log.d(TAG, "leaveSeat:onSuccess")
                        mTRTCVoiceRoom!!.enterSeat(index) { _, _ -> }
                    } else {
                        Log.d(TAG, "leaveSeat:onFailed:code=$code;msg=$msg")
                    }
                }
            }
        }
    }
}
