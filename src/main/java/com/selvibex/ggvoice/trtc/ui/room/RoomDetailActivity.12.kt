package com.selvibex.ggvoice.trtc.ui.room

import android.app.Activity
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.NetworkUtils
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDelegate
import com.selvibex.ggvoice.trtc.ui.room.bean.BigMessageBean
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.selvibex.ggvoice.trtc.ui.room.message.MessageAdapterDelegate1
import com.selvibex.ggvoice.trtc.ui.room.message.MessageAdapterDelegate12
import com.selvibex.ggvoice.trtc.ui.room.message.MessageAdapterDelegate3
import com.selvibex.ggvoice.trtc.ui.room.message.MessageAdapterDelegate31
import com.selvibex.ggvoice.trtc.ui.room.message.MessageAdapterDelegate4
import com.selvibex.ggvoice.trtc.ui.room.message.MessageAdapterDelegate73
import com.selvibex.ggvoice.trtc.ui.room.message.MessageAdapterDelegate9
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.widget.CustomPopTip
import com.kevin.delegationadapter.DelegationAdapter
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import org.dync.giftlibrary.GiftControl
import org.dync.giftlibrary.widget.GiftModel
import org.jetbrains.anko.startActivity

/**
 * This screen hosts a voice room. It implements the contract's view and receives TRTCVoiceRoom
 * callbacks as its delegate.
 */
class RoomDetailActivity : BaseActivity<RoomDetailContract.Present?>(), RoomDetailContract.View ,
    TRTCVoiceRoomDelegate {
    private var delegationAdapter: DelegationAdapter? = null
    var mTRTCVoiceRoom: TRTCVoiceRoom? = null
    var party_is_allowed_restart = false
    private var giftControl: GiftControl? = null

    fun goAnimationLeft(msgEntity: MsgEntity) {
        // Messages without a gift image never reach the gift queue.
        if (!msgEntity.gift_image.isNullOrEmpty()){
            val firstOneGift = GiftModel()
            // gift_num is parsed three times, for count, hit combo and jump combo. A null or
            // non-numeric value throws NumberFormatException before anything is queued.
            firstOneGift
                .setGiftId(msgEntity.gift_id)
                .setGiftName(msgEntity.gift_name)
                .setGiftCount(Integer.parseInt(msgEntity.gift_num))
                .setGiftPic(msgEntity.gift_image)
                .setSendUserId(msgEntity.user_id)
                .setSendUserPic(msgEntity.avatar)
                .setSendUserName(msgEntity.nickname)
                .setSendGiftTime(System.currentTimeMillis())
                .setHitCombo(Integer.parseInt(msgEntity.gift_num))
                .setCurrentStart(false)
                .setJumpCombo(Integer.parseInt(msgEntity.gift_num))
            // A gift that arrives while the activity is dead or the application's isShow flag is
            // false is dropped, not deferred.
            if (ActivityUtils.isActivityAlive(getMContext()) && MyApplication.getInstance().isShow) {
                giftControl?.loadGift(firstOneGift)
            }
        }
    }

    private fun initMessageRecyclerView() {
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_message_delegate).layoutManager = manager
        delegationAdapter = DelegationAdapter()
        delegationAdapter?.addDelegate(MessageAdapterDelegate1(this))
        delegationAdapter?.addDelegate(MessageAdapterDelegate12(this))
        delegationAdapter?.addDelegate(MessageAdapterDelegate3(this))
        delegationAdapter?.addDelegate(MessageAdapterDelegate31(this))
        delegationAdapter?.addDelegate(MessageAdapterDelegate4(this))
        delegationAdapter?.addDelegate(MessageAdapterDelegate9())
        delegationAdapter?.addDelegate(MessageAdapterDelegate73(this))
        findViewById<RecyclerView>(R.id.rv_message_delegate).adapter = delegationAdapter
    }


    fun onDelegationAdapterItemClick(item: MsgEntity) {
        // Tapping your own message opens the personal center directly. Any other sender is looked
        // up through the presenter first, and a null user_id is sent as "".
        if (item.user_id == MyApplication.getInstance().user_2.id) {
            startActivity<PersonalCenterActivity>("user_id" to item.user_id)
        } else {
            mPresenter?.getUserInfo(item.user_id ?: "")
        }

    }

    fun onDelegationAdapterItemClick(item: BigMessageBean) {
        // If party_info or party_id is null, the id passed on is the text "null", not an empty
        // value.
        RoomDetailActivity().enterRoomDetail(
            getMContext(),
            item.party_info?.party_id.toString(),
            item.party_info?.room_type,
            ""
        )
    }

    internal fun showSeatEmoji(seatIndex: Int, emojiUrl: String?) {
        // Index 99 returns before any view is touched. Indices outside 0..8 fall through to the
        // empty else. Seat n maps to riv_seat_emoji_2n, so seat 3 uses riv_seat_emoji_23.
        if (seatIndex == 99) return
        // Show the emoji on the seat, then clear it after 1.5 s
        when (seatIndex) {
            0 -> {
                ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_20), emojiUrl ?: "")
                // Each emoji is cleared 1500 ms after it is shown. If a second emoji lands on the
                // same seat within that time, the first callback clears it early.
                Handler(Looper.getMainLooper()).postDelayed({
                    ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_20), "")
                }, 1500)
            }

            1 -> {
                ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_21), emojiUrl ?: "")
                Handler(Looper.getMainLooper()).postDelayed({
                    ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_21), "")
                }, 1500)
            }

            2 -> {
                ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_22), emojiUrl ?: "")
                Handler(Looper.getMainLooper()).postDelayed({
                    ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_22), "")
                }, 1500)
            }

            3 -> {
                ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_23), emojiUrl ?: "")
                Handler(Looper.getMainLooper()).postDelayed({
                    ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_23), "")
                }, 1500)
            }

            4 -> {
                ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_24), emojiUrl ?: "")
                Handler(Looper.getMainLooper()).postDelayed({
                    ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_24), "")
                }, 1500)
            }

            5 -> {
                ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_25), emojiUrl ?: "")
                Handler(Looper.getMainLooper()).postDelayed({
                    ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_25), "")
                }, 1500)
            }

            6 -> {
                ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_26), emojiUrl ?: "")
                Handler(Looper.getMainLooper()).postDelayed({
                    ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_26), "")
                }, 1500)
            }

            7 -> {
                ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_27), emojiUrl ?: "")
                Handler(Looper.getMainLooper()).postDelayed({
                    ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_27), "")
                }, 1500)
            }

            8 -> {
                ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_28), emojiUrl ?: "")
                Handler(Looper.getMainLooper()).postDelayed({
                    ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_28), "")
                }, 1500)
            }

            else -> {}
        }
    }

    private fun dialogGiftNew(type: Int, been: MutableList<VoiceRoomSeatEntity>, bean: MyUserBean?) {
        // Without user data no dialog is built.
        if (bean == null) return
        BottomDialog
            .build()
            .setCustomView(customView(type, been, bean))
            .setDialogLifecycleCallback(object : DialogLifecycleCallback<BottomDialog>() {
                override fun onShow(dialog: BottomDialog?) {
                    super.onShow(dialog)
                    // The custom view is refreshed each time the dialog is shown.
                    dialog?.refreshUI()
                }

                override fun onDismiss(dialog: BottomDialog?) {
                    super.onDismiss(dialog)
                    // The custom view is detached on dismiss, so the next dialogGiftNew call binds
                    // a fresh one.
                    dialog?.removeCustomView()
                    // This strips every fragment from the activity except Glide's request-manager
                    // fragments. A null tag becomes the text "null" and is removed too. The "bag"
                    // check only matters for a tag that contains both markers.
                    for (f in supportFragmentManager.fragments) {
                        if (!f.tag.toString().contains("com.bumptech.glide.manager")) {
                            FragmentUtils.remove(f)
                        }
                        if (f.tag.toString().contains("bag")) {
                            FragmentUtils.remove(f)
                        }
                    }
                }
            }).setEnterAnimDuration(0)
            .show(this as Activity)
    }

    private fun customView(type: Int, been: MutableList<VoiceRoomSeatEntity>, bean: MyUserBean): OnBindView<BottomDialog> =
        CustomViewBindView(bean, been, type, this)


    private fun showBigGiftBanner(sequence: Int, bean: BigMessageBean?) {
        // Each sequence step moves the banner down by 50. Sequence 0 gives 50, and sequence 2
        // gives 150.
        val topMargin = 50 * (sequence + 1).toFloat()

        // Any exception while building or showing the banner is swallowed, so that banner is
        // simply not shown.
        try {
            // The banner enters over 500 ms, exits over 1000 ms, and auto-dismisses after 10 000
            // ms.
            CustomPopTip.build()
                .setCustomView(ShowBigGiftBannerView(topMargin, this, bean,sequence))
                .setExitAnimDuration(1000)
                .setEnterAnimDuration(500)
                .showLong()
                .showAlways()
                .autoDismiss(10 * 1000)
                .show()
        } catch (e: Exception) {

        }
    }

    var networkStatusChangedTimer: CountDownTimer? = null

    private fun regNetworkStatusChanged() {
        if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(OnNetworkStatusChangedListener())) {
            NetworkUtils.registerNetworkStatusChangedListener(OnNetworkStatusChangedListener())
        }
    }

    internal fun stopMyPlayingMusic() {
        // With no playing BGM the id falls back to 0. A Long id is narrowed with toInt, so values
        // beyond the Int range wrap.
        mTRTCVoiceRoom?.audioEffectManager?.stopPlayMusic((MyApplication.getInstance()?.playingBgm?.id ?: 0L).toInt())
    }

    var bigGiftSequence = listOf<Boolean>(true, true, true)
}
