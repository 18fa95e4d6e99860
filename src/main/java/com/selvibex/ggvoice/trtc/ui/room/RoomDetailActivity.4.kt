package com.selvibex.ggvoice.trtc.ui.room

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDelegate
import com.selvibex.ggvoice.trtc.ui.dialog.DialogClickSeat
import com.selvibex.ggvoice.trtc.ui.dialog.DialogClickSeatClosed
import com.selvibex.ggvoice.trtc.ui.dialog.DialogClickSeatLeave
import com.selvibex.ggvoice.trtc.ui.dialog.DialogComment
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_emoji.DialogEmoji
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.DialogGift
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift_log.DialogGiftLog
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.DialogGoldenEggs
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_menu.DialogMenu
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_online.DialogOnline
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_pai_mic.DialogPaiMic
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_seat_emoji.DialogSeatEmoji
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.message.DialogChat
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.permission.PermissionInterceptor
import java.io.Serializable

class RoomDetailActivity : BaseActivity<RoomDetailContract.Present>(),
    RoomDetailContract.View, TRTCVoiceRoomDelegate {
    internal var mTRTCVoiceRoom: TRTCVoiceRoom? = null

    //进入房间是否允许上麦
    internal var is_allowed_enter_seat = false
    var role = 0
    var room_type = 0
    private var userId: String = ""


    //已在麦位上时再点击空麦位的次数
    private var fast_click_time = 0



    /**
     * 麦位列表点击事件
     */
    private fun onSeatClick(mView: RoomDetailActivity, i: Int, view: View) {
        //获取当前麦位
        var mVoiceRoomSeatEntity = mView.mVoiceRoomSeatEntityList[i]
        //麦位处于占用状态
        if (mVoiceRoomSeatEntity.isUsed) {
            if (mVoiceRoomSeatEntity.userId == MyApplication.getInstance().user_2.id) { //点击自己
                DialogClickSeatLeave(getMContext(), leaveSeatHandler(mView)).show()
            } else { //点击其他人
                mPresenter.getUserInfo(mVoiceRoomSeatEntity.userId);
            }
            // Tapping seat index 8 while it is used or closed hides riv_boss. An empty seat 8
            // leaves it as it is.
            if (mVoiceRoomSeatEntity.index == 8) {
                findViewById<ImageView>(R.id.riv_boss).visibility = View.INVISIBLE
            }
        }
        //麦位处于关闭状态
        else if (mVoiceRoomSeatEntity.isClose) {
            // Role 0 gets no action on a closed seat.
            when (role) {
                0 -> {

                }
                //房主或管理员
                1, 2 -> {
                    DialogClickSeatClosed(getMContext(), mVoiceRoomSeatEntity, closedSeatHandler(mView, i, mVoiceRoomSeatEntity)).show()
                }
            }

            if (mVoiceRoomSeatEntity.index == 8) {
                findViewById<ImageView>(R.id.riv_boss).visibility = View.INVISIBLE
            }
        }
        //麦位处于未使用状态
        else {
            when (role) {
                //普通用户
                0 -> {
                    // Counts only taps on an empty seat that were refused because the user is
                    // already seated. Nothing here resets it, so from the tenth refusal on, a tap
                    // leaves the room, closes the task and posts event 9001 instead of trying the
                    // seat.
                    if (fast_click_time >= 10) {
                        exitRoom()
                        finishAndRemoveTask()
                        EventBusUtils.post(EventBusUtils.EventMessage(9001))
                        return
                    }

                    if (is_allowed_enter_seat) {
                        enterSeat(i)
                        Log.e("orange", "是否允许上麦 允许")
                    } else {
                        if (mTRTCVoiceRoom?.isOnSeat(MyApplication.getInstance().user_2.id) == true) {
                            ToastUtils.showShort("您已上麦，稍后再切换麦位吧~")
                            fast_click_time++
                            Log.e("orange", "是否允许上麦 拒绝")
                        } else {
                            // The user is not seated, so the refusal does not apply. The flag is
                            // opened here and enterSeat sets its final value.
                            is_allowed_enter_seat = true
                            enterSeat(i)
                            Log.e("orange", "是否允许上麦 拒绝，但是用户不在麦位")
                        }

                    }
                }
                //房主或管理员
                1, 2 -> {
                    //占麦
                    if (mVoiceRoomSeatEntity != null) {
                        // Stamps the current room type onto the seat entity before the dialog
                        // receives it.
                        mVoiceRoomSeatEntity.room_type = room_type
                    }

                    DialogClickSeat(getMContext(), mVoiceRoomSeatEntity, seatClickHandler(mView, i, mVoiceRoomSeatEntity)).show()
                }
            }
        }
    }


    private var dialogEmoji: DialogEmoji? = null
    private var dialogPaiMic: DialogPaiMic? = null

    //表情输入框
    private fun onEmojiButtonClick(mView: RoomDetailActivity, view: View) {
        // Created once and reused, so every opening shares the same handler.
        if (dialogEmoji == null) {
            dialogEmoji = DialogEmoji(getMContext(), emojiSelectHandler(mView))
        }
        dialogEmoji?.show()
    }

    //评论输入框
    private fun onCommentButtonClick(mView: RoomDetailActivity, view: View) {
        DialogComment(getMContext(), "", "和大家聊一聊", commentHandler(mView)).show()
    }

    //评论输入框
    private fun onSecondCommentClick(mView: RoomDetailActivity, view: View) {
        DialogComment(getMContext(), "", "和大家聊一聊", secondCommentHandler(mView)).show()
    }

    //菜单点击
    private fun onMenuClick(mView: RoomDetailActivity, view: View) {
        DialogMenu(getMContext(), role, room_type, mTRTCVoiceRoom?.isOnSeat(mSelfUserId)
            ?: false, menuHandler(mView)).show()
    }

    //开麦、闭麦
    private fun onMicSwitchClick(mView: RoomDetailActivity, view: View) {
        // A seat muted for everyone blocks both opening and closing, and nothing is sent.
        if (mView.mVoiceRoomSeatEntityList[mView.mySeatIndex].isMute) {
            ToastUtils.showShort("当前麦位已被禁止语音")
            return
        }

        // Sends the inverse of mic_is_open before the local flag below is flipped, so the seat
        // request and the icon change on the same tap.
        mTRTCVoiceRoom?.muteSeatT(mView.mySeatIndex, !mic_is_open) { i, s ->
            onMuteResult(
                mView,
                i,
                s
            )
        }

        if (mic_is_open) {
            // Closing only drops capture volume to 0. Opening calls startMicrophone again and
            // restores volume 100.
            mTRTCVoiceRoom?.setAudioCaptureVolume(0)
            mic_is_open = false
            mView.findViewById<ImageView>(R.id.iv_switch_mic).setImageResource(R.mipmap.iv_mic_stop)
        } else {
            mTRTCVoiceRoom?.startMicrophone()
            mTRTCVoiceRoom?.setAudioCaptureVolume(100)
            mic_is_open = true
            mView.findViewById<ImageView>(R.id.iv_switch_mic).setImageResource(R.mipmap.iv_mic_start)
        }
    }

    private fun onMuteResult(mView: RoomDetailActivity, i: Int, s: String) {
        LogUtils.eTag(TAG, "muteSeatT(开麦、闭麦状态)..." + i + "..." + s)
    }

    //麦位表情
    private fun onSeatEmojiClick(mView: RoomDetailActivity, view: View) {
        val mDialogSeatEmoji = DialogSeatEmoji(getMContext(), seatEmojiHandler(mView))
        if (!mDialogSeatEmoji.isShowing)
            mDialogSeatEmoji.show()
    }


    //聊天
    private fun onChatClick(mView: RoomDetailActivity, view: View) {
        val mDialogChat = DialogChat.newInstance(null);
        // The tag lookup keeps repeated taps from stacking a second chat dialog. The new instance
        // is dropped when one is already shown.
        val fragment = FragmentUtils.findFragment(getSupportFragmentManager(), "DialogChat")
        if (null == fragment) {
            mDialogChat.show(getSupportFragmentManager(), "DialogChat");
        }
    }

    //礼物
    private fun onGiftClick(mView: RoomDetailActivity, view: View) {
        var bundle = Bundle()
        bundle.putInt("room_type", room_type)
        bundle.putInt("type", 0)
        bundle.putString("party_id", party_id)
        // "been" carries the whole seat list and "bean" an empty MyUserBean. They are separate
        // keys.
        bundle.putSerializable("been", mVoiceRoomSeatEntityList as Serializable)
        bundle.putSerializable("bean", MyUserBean() as Serializable)
        DialogGift.newInstance(bundle).show(supportFragmentManager, "DialogGift")

        Log.e("orange", "room_type == " +room_type)
    }

    //排麦
    private fun onPaiMicClick(mView: RoomDetailActivity, view: View) {
        // A new dialog is built on every tap with -1 as the third argument. The field keeps only
        // the latest one.
        dialogPaiMic = DialogPaiMic(getMContext(), party_id, -1, role, paiMicHandler(mView));
        if (null != dialogPaiMic && !dialogPaiMic!!.isShowing)
            dialogPaiMic?.show()
    }

    //砸蛋开蛋
    private fun onGoldenEggsClick(mView: RoomDetailActivity, view: View) {
        DialogGoldenEggs(getMContext(), party_id, goldenEggsHandler(mView)).show()
    }

    private fun onGesture(mView: RoomDetailActivity, where: Int, distance: Float) {
        Log.i(TAG, "onGesture: $where,$distance")
        // 3, 5 and 6 open the gift log, and 4, 7 and 8 open the online list. Other values are
        // ignored.
        when (where) {
            3, 5, 6 -> {
                showDialogGiftLog()
            }
            4, 7, 8 -> {
                showDialogOnline()
            }
        }
    }

    private fun showDialogGiftLog() {
        // Only role 1 may open the gift log. For other roles, gestures that map here do nothing.
        if (role != 1) return
        val bundle = Bundle()
        bundle.putString("party_id", party_id)
        val mDialogGiftLog = DialogGiftLog.newInstance(bundle)
        val fragment = FragmentUtils.findFragment(getSupportFragmentManager(), "DialogGiftLog")
        if (null == fragment) {
            mDialogGiftLog.show(supportFragmentManager, "DialogGiftLog");
        }
    }

    private fun showDialogOnline() {
        val bundle = Bundle()
        bundle.putString("party_id", party_id)
        val mDialogOnline = DialogOnline.newInstance(bundle)
        val fragment = FragmentUtils.findFragment(getSupportFragmentManager(), "DialogOnline")
        if (null == fragment) {
            mDialogOnline.show(supportFragmentManager, "DialogOnline");
        }
    }

    /**
     * ====================================上麦====================================
     */
    private fun enterSeat(index: Int) {
        // With RECORD_AUDIO already granted the seat is taken at once and the flag closes again,
        // so a later tap while seated gets the "already on mic" toast.
        if (XXPermissions.isGranted(getMContext(), Permission.RECORD_AUDIO)) {
            enterSeat2(index)
            is_allowed_enter_seat = false
        } else {
            XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO)
                .interceptor(PermissionInterceptor())
                .request { permissions: List<String?>?, allGranted: Boolean ->
                    enterSeatPermissionResult(permissions, allGranted)
                }
            // The permission callback does not take the seat. Leaving the flag true lets the next
            // tap on an empty seat go straight to enterSeat once permission is given.
            is_allowed_enter_seat = true
        }
    }

    private fun enterSeatPermissionResult(permissions: List<String?>?, allGranted: Boolean) {
        if (!allGranted) {
            ToastUtils.showLong("请先开启录音权限")
        }
    }



}
