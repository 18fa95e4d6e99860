/*
 * Handles a settings menu item, matched by its exact label, on the room activity. Some items open
 * dialogs or activities with the room's party info, room info and room type. Clear screen and
 * charm reset act only after a confirmation dialog. The last two items flip boolean flags in the
 * default MMKV store. The music dialog is kept on the activity, so it is built only once. A null
 * or unknown label does nothing.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.trtc.ui.dialog.DialogPartyGongGao
import com.selvibex.ggvoice.trtc.ui.dialog.DialogShare
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bg.DialogBg
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_music.DialogMusic
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_party_manager.DialogPartyManager
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_task.DialogTask
import com.selvibex.ggvoice.trtc.ui.room.party_setting.PartySettingActivity
import com.selvibex.ggvoice.ui.home.report_new.ReportNewActivity
import com.selvibex.ggvoice.ui.mine.revenue_data.RevenueDataActivity
import com.kongzue.dialogx.dialogs.MessageDialog
import com.tencent.mmkv.MMKV
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * 设置菜单回调
 */
class SettingsMenuHandler(private val activity: RoomDetailActivity) : Function1<String?, Unit> {
    override fun invoke(item: String?) {
        item?.let {
            when (it) {
                "清屏" -> {
                    // Clearing runs only from the OK button. It drops all adapter data and then
                    // redraws the whole list.
                    MessageDialog.show("确定清屏吗？", " ", "确定", "取消")
                            .setOkButton { _, _ ->
                                activity.delegationAdapter?.clearAllData()
                                activity.delegationAdapter?.notifyDataSetChanged()
                                // In DialogX, a false return lets the dialog close after the
                                // click.
                                return@setOkButton false
                            }
                }
                "任务" -> {
                    DialogTask.newInstance(null).show(activity.supportFragmentManager, "DialogTask")
                }
                "营收数据" -> {
                    activity.startActivity<RevenueDataActivity>()
                }
                "派对公告" -> {
                    // The notice dialog gets the current party info and a PartyNoticeSaver, which
                    // saves edits only for roles 1 and 2.
                    DialogPartyGongGao(activity.mContext, activity.partyInfoBean, PartyNoticeSaver(activity)).show()
                }
                "派对管理" -> {
                    val bundle = Bundle()
                    bundle.putInt("room_type", activity.room_type)
                    bundle.putString("party_id", activity.party_id)
                    bundle.putInt("room_type", activity.room_type)
                    DialogPartyManager.newInstance(bundle).show(activity.supportFragmentManager, "DialogPartyManager")
                }
                "派对设置" -> {
                    // The result comes back to the activity's result callback under request code
                    // 2.
                    activity.startActivityForResult<PartySettingActivity>(2,
                            "bean" to activity.partyInfoBean,
                            "bean2" to activity.txRoomInfo,
                            "room_type" to activity.room_type)
                }
                "热度清零" -> {
                    // The charm reset goes to the presenter only after OK is pressed, as with
                    // clear screen.
                    MessageDialog.show("确定清零热度吗？", " ", "确定", "取消")
                            .setOkButton { _, _ ->
                                activity.mPresenter?.partyClearCharm(activity.roomId)
                                return@setOkButton false
                            }
                }
                "分享" -> DialogShare(activity.mContext, ShareNoopCallback).show()
                "举报" -> activity.startActivity<ReportNewActivity>("id" to activity.roomId.toString(), "type" to "party")
                "更换背景" -> {
                    // Both beans go in through putSerializable, so their types must implement
                    // Serializable.
                    val bundle = Bundle()
                    bundle.putSerializable("bean", activity.partyInfoBean)
                    bundle.putSerializable("bean2", activity.txRoomInfo)
                    bundle.putInt("room_type", activity.room_type)
                    DialogBg.newInstance(bundle).show(activity.supportFragmentManager, "DialogBg")
                }
                "音乐" -> {
                    // Music is refused when the user's own seat is muted. mySeatIndex indexes the
                    // seat list directly, so it must be a valid index in that list.
                    if (activity.mVoiceRoomSeatEntityList[activity.mySeatIndex].isMute) {
                        ToastUtils.showShort("当前麦位已被禁止语音")
                        return
                    }

                    // The dialog is created once and reused, with the room's audio effect manager.
                    // mTRTCVoiceRoom must be non-null here, or the !! assertion throws.
                    if (activity.dialogMusic == null) {
                        activity.dialogMusic = DialogMusic(activity.mContext, activity.mTRTCVoiceRoom!!.audioEffectManager, MusicNoopCallback)
                    }
                    activity.dialogMusic?.show() ?: return
                }
                "礼物飘屏" -> {
                    // The flag reads as true when unset, so the first tap turns the gift banner
                    // off. For example, stored true becomes false and the toast says it was
                    // closed.
                    val isOpen = MMKV.defaultMMKV().decodeBool("room_is_show_big_gift_piao", true)
                    MMKV.defaultMMKV().encode("room_is_show_big_gift_piao", !isOpen)
                    if (isOpen) {
                        ToastUtils.showShort("已关闭礼物飘屏")
                    } else {
                        ToastUtils.showShort("已开启礼物飘屏")
                    }
                }
                "简洁模式" -> {
                    // This is the same toggle, but reversed in meaning. Turning room_is_show_svga
                    // from true to false is reported as switching simple mode on.
                    val isOpen = MMKV.defaultMMKV().decodeBool("room_is_show_svga", true)
                    MMKV.defaultMMKV().encode("room_is_show_svga", !isOpen)
                    if (isOpen) {
                        ToastUtils.showShort("已开启简洁模式")
                    } else {
                        ToastUtils.showShort("已关闭简洁模式")
                    }
                }
                else -> {}
            }
        }
    }
}
