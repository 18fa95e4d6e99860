package com.selvibex.ggvoice.trtc.ui.room

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDelegate
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_music.DialogMusic
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_party_info.DialogPartyInfo
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank.DialoRank
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_set_guan_ming.DialogPartySetGuanMing
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.junmeng.gdv.GestureDetectorView
import com.lxj.xpopup.core.BasePopupView
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.trtc.TRTCCloud
import org.jetbrains.anko.startActivity

class RoomDetailActivity : BaseActivity<RoomDetailContract.Present>(), RoomDetailContract.View, TRTCVoiceRoomDelegate {

    var roomId: String = ""
    private lateinit var roomName: String
    private var pop: BasePopupView? = null
    private var timerPop: CountDownTimer? = null
    private lateinit var rivs: List<RoundedImageView>
    var dialoRank: DialoRank? = null
    var mTRTCVoiceRoom: TRTCVoiceRoom? = null
    var dialogMusic: DialogMusic? = null

    private fun enterRoom(roomId: String, roomName: String, avatar: String) {

            ownerId = MyApplication.getInstance().user_2.id
            ownerAvatar = MyApplication.getInstance().user_2.avatar
            // isOwner is true only when the current user's id equals the room id. The !! throws if
            // that id is null.
            isOwner = MyApplication.getInstance().user_2.id!!.equals(roomId)

            Log.e(
                "orange",
                "enterRoom(intent: Intent)   roomId   " + roomId + "..." + roomName + "..." + avatar
            )

            mTRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(mContext)

            // roomId must parse as an Int, or toInt() throws before any room call is made. Only
            // code 0 continues with setup; any other code shows msg and ends the task.
            mTRTCVoiceRoom!!.enterRoom(roomId.toInt(), "", isOwner) { code, msg ->
                if (code == 0) {
                    LogUtils.eTag(
                        TAG,
                        "enterRoom..." + code + "..." + msg
                    )

                    // This logs the roomId field, not the parameter, and the two are not tied
                    // together here.
                    Log.e("orange", "enterRoom(intent: Intent)   roomId   " + this.roomId + "..." + code + "..." + msg)
                    // Asks TRTC for volume callbacks every 300 ms once the room has been entered.
                    TRTCCloud.sharedInstance(mContext).enableAudioVolumeEvaluation(300)

                    if (room_type == 1 || room_type == 2) {
                        findViewById<LinearLayout>(R.id.ll_left).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_left_jia_zu).visibility =
                            View.VISIBLE
                        findViewById<Group>(R.id.group).visibility = View.VISIBLE
                    }
                    // These run only after a successful enter, so party info, join and the line-up
                    // are never requested for a room that was rejected.
                    getRoomInfo()
                    mPresenter?.getPartyInfo(this.roomId, room_type)
                    mPresenter?.joinParty(this.roomId, room_type, party_pass)
                    mPresenter?.lineUpList(this.roomId, room_type)
                    // The notice timer runs only if it was created earlier. Otherwise nothing is
                    // scheduled.
                    if (timerPop != null) {
                        timerPop?.start()
                    }
                    showGongGaoMessage()

                    // A stealth user (is_stealth == 1) enters with no entry message, local or
                    // remote.
                    if (MyApplication.getInstance().getUser_2().is_stealth != 1) {
                        val entity = MsgEntity()
                        val model = MyApplication.getInstance().getUser_2()
                        entity.user_id = model.id
                        entity.avatar = model.avatar
                        entity.nickname = model.nickname
                        entity.role = role
                        entity.content = ""
                        entity.drive_special =
                            MyApplication.getInstance().getUser_2().getUsercar()
                        entity.gender = model.gender
                        entity.level = model.level
                        entity.level_no = model.level_no
                        entity.noble_icon_image = model.noble_icon_image
                        entity.noble_lxrys = model.noble_lxrys
                        entity.userlight = model.userlight
                        entity.userpop = model.userpop
                        entity.userandroidpop = model.userandroidpop
                        entity.is_cool = model.is_cool
                        entity.is_manager = model.is_manager
                        entity.type = 4
                        // The entry message is shown locally at once. Sending to the room is
                        // deferred 300 ms.
                        showImMsg(entity)

                        // Both sends are posted with the same 300 ms delay on the main looper, so
                        // the text message is posted first. Their callbacks may complete in any
                        // order.
                        Handler(Looper.getMainLooper()).postDelayed({
                            mTRTCVoiceRoom?.sendRoomTextMsg(JSON.toJSONString(entity)) { c, m ->
                                LogUtils.eTag(
                                    TAG,
                                    "sendRoomTextMsg..." + c + "..." + m
                                )
                                // Only code -1 is shown to the user. Other failure codes are just
                                // logged.
                                if (c == -1) {
                                    ToastUtils.showShort(m)
                                }
                            }
                        }, 300)
                        Handler(Looper.getMainLooper()).postDelayed({
                            mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(entity)) { c, m ->
                                LogUtils.eTag(
                                    TAG,
                                    "sendRoomTextMsg..." + c + "..." + m
                                )
                                // The car effect is queued whatever code c is, and only when
                                // drive_special is non-empty.
                                if (!entity.drive_special.isNullOrEmpty()) listSvga.add(entity.drive_special)
                                showSvgas(findViewById(R.id.svga0))
                            }
                        }, 300)
                    }
                } else {
                    ToastUtils.showShort(msg)
                    finishAndRemoveTask()
                }

            }

    }

    /**
     * 退出房间
     */
    fun exitRoom() {
        Log.e("orange", "exitRoom()---退出房间【" + roomId + "/" + roomName + "】")

        // Shared playback state is cleared before leaving, so nothing else sees this room as
        // playing after exit.
        MyApplication.getInstance().isPlaying = false
        MyApplication.getInstance().playId = ""
        MyApplication.getInstance().playCover = ""
        MyApplication.getInstance().isShow = false

        stopMyPlayingMusic()
        dialogMusic = null

        mTRTCVoiceRoom?.exitRoom { code, msg ->
            Log.e(
                "orange",
                "[mTRTCVoiceRoom.exitRoom]  " + code + "  " + msg
            )
        }

        // Clears the saved restart room, leaving an empty id and type 0.
        SPUtils.getInstance().put(
            "party_id_restart", ""
        )
        SPUtils.getInstance().put("room_type_restart", 0)

    }

    override fun setListener() {

        // The delegate is registered only if mTRTCVoiceRoom already exists when listeners are set.
        mTRTCVoiceRoom?.setDelegate(this)

        findViewById<ImageView>(R.id.iv_guan_ming).setOnClickListener {
            DialogPartySetGuanMing(mContext, roomId, joinPartyBean?.partyInfo?.naming) {
            }.show()
        }

        findViewById<LinearLayout>(R.id.ll_left).setOnClickListener {
            // The room owner opens their own personal center. Anyone else triggers a user-info
            // request for userId_2.
            if (StringUtils.equals(
                    MyApplication.getInstance()
                        .getUser_2().id, partyInfoBean?.user_id
                )
            ) startActivity<PersonalCenterActivity>("user_id" to partyInfoBean?.user_id)
            else
                mPresenter?.getUserInfo(userId_2)
        }

        findViewById<LinearLayout>(R.id.ll_left_jia_zu).setOnClickListener {
            val dialogPartyInfo = DialogPartyInfo(mContext, partyInfoBean) {
            }
            if (!dialogPartyInfo.isShowing) {
                dialogPartyInfo.show()
            }
        }

        findViewById<ConstraintLayout>(R.id.cl_user_mini).setOnClickListener {
            // A new DialoRank is built on every click, but it is shown only when no fragment
            // tagged "DialoRank" is attached. This prevents duplicates on fast taps.
            dialoRank = DialoRank.newInstance(Bundle().apply {
                putInt("room_type", room_type)
                putString("party_id", party_id)
            })
            if (FragmentUtils.findFragment(
                    supportFragmentManager, "DialoRank"
                ) == null
            ) {
                dialoRank?.show(supportFragmentManager, "DialoRank")
            }
        }

        findViewById<TextView>(R.id.tv_focus).setOnClickListener {
            mPresenter?.addFollows0(userId_2, 1)
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.ll_gonggao).setOnClickListener {
            if (room_type == 1 || room_type == 2)
                pop?.show()
        }


        // Seat numbers are 1-based: the view at index 0 requests seat 1.
        rivs.apply {
            for (i in 0..size - 1) {
                get(i).setOnClickListener {
                    getLineUp(i + 1)
                }
            }
        }
        findViewById<ImageView>(R.id.iv_emoji).setOnClickListener {
            // 语音房表情
            showSvgasUrl()
        }


        findViewById<TextView>(R.id.tv_comment).setOnClickListener {
            commentDialog()
        }
        findViewById<LinearLayout>(R.id.ll_input).setOnClickListener {
            // When is_allow_chat is 1, the input is blocked and no comment dialog opens.
            if (MyApplication.getInstance().user_2.is_allow_chat == 1) {
                ToastUtils.showShort("抱歉，您已被禁言")
                return@setOnClickListener
            }

            if (room_type != 1) {
                commentDialog()
            } else {
                commentDialog()
            }
        }


        findViewById<ImageView>(R.id.iv_more).setOnClickListener {

            var isLock = false
            // isLock comes from the last list entry matching the current user. It stays false when
            // there is no match or the list is empty.
            if (joinPartyBean != null && joinPartyBean?.list != null && joinPartyBean?.list!!.size > 0) {

                for (it in joinPartyBean?.list!!) {
                    if (it.user_id == MyApplication.getInstance().user_2.id) {
                        isLock = it.is_lock == "1"
                    }
                }
            }

            // The title falls back to "语聊房". A title of "车友会" is replaced by gambits_name when
            // that is present.
            var title = "语聊房"
            if (!partyInfoBean?.title.isNullOrEmpty()) {
                title = partyInfoBean?.title!!

                if (!partyInfoBean?.gambits_name.isNullOrEmpty()) {
                    if (title == "车友会") {
                        title = partyInfoBean?.gambits_name!!
                    }
                }
            }

            DialogMore2(
                ownerId!!.equals(MyApplication.getInstance().getUser_2().id),
                room_type,
                isLock,
                serviceMap,
                mTRTCVoiceRoom,
                MyUserBean(
                    partyInfoBean?.user_id, partyInfoBean?.avatar,
                    partyInfoBean?.nickname
                ),
                is_open_notify_dialog,
                partyInfoBean?.room_cover,
                title
            ).show()


        }

        findViewById<ImageView>(R.id.iv_switch_mic).setOnClickListener {
            if (MyApplication.getInstance().user_2.is_forbidden == 1) {
                ToastUtils.showShort("抱歉，您已被禁麦")
                return@setOnClickListener
            }

            // When now_mic_no is "1", status 0 is sent and noMaiStatus is also called. Any other
            // seat sends 0 when isMute is set and 1 otherwise.
            if (MyApplication.getInstance().user_2.now_mic_no == "1") {
                mPresenter?.micStatus(roomId, MyApplication.getInstance().user_2.now_mic_no, 0)
                mPresenter?.noMaiStatus(
                    room_type, roomId
                )
            } else mPresenter?.micStatus(
                roomId, MyApplication.getInstance().user_2.now_mic_no,
                if (isMute) 0 else 1
            )
        }

        findViewById<ImageView>(R.id.iv_seat_emoji).setOnClickListener {
            if (MyApplication.getInstance().user_2.is_forbidden == 1) {
                ToastUtils.showShort("抱歉，您已被禁麦")
            }

            if (room_type == 3) {
                MessageFragment.newInstance(Bundle().apply {
                    putBoolean("is_life", false)
                }).show(supportFragmentManager, MessageFragment::class.java.simpleName)
            } else {
                keyBoard(roomId!!).show(supportFragmentManager, "keyBoard")
            }
        }

        findViewById<ImageView>(R.id.iv_message).setOnClickListener {
            MessageFragment.newInstance(Bundle().apply {
                putBoolean("is_life", false)
            }).show(supportFragmentManager, MessageFragment::class.java.simpleName)
        }

        findViewById<ImageView>(R.id.iv_gift).setOnClickListener {
            if (MyApplication.getInstance().user_2.is_forbidden == 1) {
                ToastUtils.showShort("抱歉，您已被禁麦")
            }
            when (room_type) {
                3 -> {
                    GiftLhDialog.newInstance(Bundle().apply {
                        putString("party_id", roomId)
                        putInt("room_type", room_type)
                        putParcelableArrayList(
                            "rivs_users",
                            joinPartyBean?.line_up as ArrayList<RinUsers>
                        )
                    }).show(supportFragmentManager, GiftLhDialog::class.java.simpleName)
                }
              else -> {
                    GiftDialog.newInstance(Bundle().apply {
                        putString("party_id", roomId)
                        putInt("room_type", room_type)
                        putParcelableArrayList(
                            "rivs_users",
                            joinPartyBean?.line_up as ArrayList<RinUsers>
                        )
                    }).show(supportFragmentManager, GiftDialog::class.java.simpleName)
                }
            }


        }

        findViewById<ConstraintLayout>(R.id.cl_mic).setOnClickListener {
            dialogMusic = DialogMusic.getInstance()
            // The shared DialogMusic instance is shown only when not already added. Showing an
            // added fragment again would throw.
            if (!dialogMusic!!.isAdded) {
                dialogMusic!!.show(supportFragmentManager, DialogMusic::class.java.simpleName)
            }
        }

        findViewById<ImageView>(R.id.iv_start_eggs).setOnClickListener {
        }


        // 构造手势检测类：左滑打开礼物记录，右滑打开在线列表
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // The velocity magnitude is used only in log messages.
                val velocity = Math.sqrt(
                    Math.pow(velocityX.toDouble(), 2.0) + Math.pow(velocityY.toDouble(), 2.0)
                ).toFloat()
                val startX = e1.x
                val startY = e1.y
                val endX = e2.x
                val endY = e2.y
                val dx = endX - startX
                val dy = endY - startY
                // 滑动距离过短不处理
                if (Math.sqrt(Math.pow(dy.toDouble(), 2.0) + Math.pow(dx.toDouble(), 2.0)).toInt() < 80) {
                    // Flings shorter than 80 px are consumed with no action. For example, dx=60
                    // and dy=50 gives about 78, which is ignored.
                    return true
                }
                // 以 22.5° 和 67.5° 为界区分水平滑动与斜向滑动
                if (dx > 0) {
                    // tan(π/8)≈0.414 and tan(3π/8)≈2.414. With dx=100, |dy|<41.4 counts as a right
                    // swipe and opens the online list. From 41.4 to 241.4 the fling is diagonal
                    // and is only logged. Steeper flings go to super.
                    val limitLow = Math.tan(Math.PI / 8) * dx
                    val limitHigh = dx * Math.tan(Math.PI * 3 / 8)
                    val absDy = Math.abs(dy).toDouble()
                    if (absDy < limitLow) {
                        Log.i("orange", "向右滑,速率：" + velocity)
                        showDialogOnline()
                    } else {
                        if (!(absDy < limitHigh)) {
                            return super.onFling(e1, e2, velocityX, velocityY)
                        }
                        if (dy > 0) {
                            Log.i("orange", "向右下滑,速率：" + velocity)
                        } else {
                            Log.i("orange", "向右上滑,速率：" + velocity)
                        }
                    }
                } else {
                    // dx is negative here, so abs keeps both limits positive. With dx=-100,
                    // |dy|<41.4 opens the gift log.
                    val limitLow = Math.abs(Math.tan(Math.PI / 8) * dx)
                    val limitHigh = Math.abs(dx * Math.tan(Math.PI * 3 / 8))
                    val absDy = Math.abs(dy).toDouble()
                    if (absDy < limitLow) {
                        showDialogGiftLog()
                        Log.i("orange", "向左滑,速率：" + velocity)
                    } else {
                        if (!(absDy < limitHigh)) {
                            return super.onFling(e1, e2, velocityX, velocityY)
                        }
                        if (dy > 0) {
                            Log.i("orange", "向左下滑,速率：" + velocity)
                        } else {
                            Log.i("orange", "向左上滑,速率：" + velocity)
                        }
                    }
                }
                // The base SimpleOnGestureListener returns false, so every fling over 80 px is
                // reported as not consumed.
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        })
        // 消息列表的触摸事件交给手势检测处理
        findViewById<RecyclerView>(R.id.rv_message_delegate).setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
        }

        // The numeric cases sit beside named constants. Cases 2 and 3 open the gift log and the
        // online list, the same as left and right flings on the message list.
        findViewById<GestureDetectorView>(R.id.gdv_gesture).setOnGestureListener { orientation, velocity ->
            when (orientation) {
                GestureDetectorView.GESTURE_DETECTOR_FLING_UP -> {
                    // Fling 事件，手势向上滑动
                }
                1 -> {
                    // Fling 事件，手势向下滑动
                }
                2 -> {
                    // Fling 事件，手势向左滑动
                    showDialogGiftLog()
                }
                3 -> {
                    // Fling 事件，手势向右滑动
                    showDialogOnline()
                }
                GestureDetectorView.GESTURE_DRAG_LEFT -> {
                    // Swipe 事件，手势向左拖动
                }
                21 -> {
                    // Swipe 事件，手势向右拖动
                }
            }
        }

    }


}
