/*
 * Runs a nine-seat voice chat room screen on top of TRTCVoiceRoom. enterRoom(intent) reads the
 * room extras, binds nine views per seat into lists indexed like mVoiceRoomSeatEntityList, and
 * joins the room. onEnterRoomResult then triggers presenter loads, whose answers come back through
 * the RoomDetailContract.View overrides. Delegate callbacks for seats, volume and messages update
 * the seat entities and redraw the seat views. Local actions arrive as EventBus codes or
 * LiveEventBus keys and leave as JSON MsgEntity or BaseEntity payloads. role, mySeatIndex,
 * mic_is_open, the seat-switch guards, joinPartyBean, txRoomInfo and the listSvga queue are shared
 * by all these paths.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.galnera.application.ui.index4.jiazu.info.JiaZuInfoActivity
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDelegate
import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_emoji.DialogEmoji
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_music.DialogMusic
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_pai_mic.DialogPaiMic
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank.DialoRank
import com.selvibex.ggvoice.trtc.ui.room.bean.UserInfoDialog2Bean
import com.selvibex.ggvoice.ui.home.focus.focus_more.FocusMoreActivity
import com.selvibex.ggvoice.ui.home.globalrank.GlobalRankActivity
import com.selvibex.ggvoice.ui.home.globalsearch.GlobalSearchActivity
import com.selvibex.ggvoice.ui.main.MainActivity
import com.selvibex.ggvoice.ui.mine.room_verify.RoomVerifyActivity
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.widget.floatingscreen.FloatingScreenUtils
import com.kevin.delegationadapter.DelegationAdapter
import com.lxj.xpopup.core.BasePopupView
import com.makeramen.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.mmkv.MMKV
import org.dync.giftlibrary.GiftControl
import org.jetbrains.anko.startActivity
import org.dync.giftlibrary.widget.CustormAnim
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_party_info.DialogPartyInfo
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_set_guan_ming.DialogPartySetGuanMing
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.junmeng.gdv.GestureDetectorView
import com.tencent.trtc.TRTCCloud
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.selvibex.ggvoice.trtc.ui.dialog.DialogClickSeat
import com.selvibex.ggvoice.trtc.ui.dialog.DialogClickSeatClosed
import com.selvibex.ggvoice.trtc.ui.dialog.DialogClickSeatLeave
import com.selvibex.ggvoice.trtc.ui.dialog.DialogComment
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.DialogGift
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift_log.DialogGiftLog
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.DialogGoldenEggs
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_menu.DialogMenu
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_online.DialogOnline
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_seat_emoji.DialogSeatEmoji
import com.selvibex.ggvoice.ui.message.DialogChat
import com.selvibex.ggvoice.util.permission.PermissionInterceptor
import java.io.Serializable
import com.alibaba.fastjson.JSONObject
import com.selvibex.ggvoice.trtc.ui.dialog.DialogPartyGongGao2
import com.selvibex.ggvoice.util.ImageLoader
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.selvibex.ggvoice.trtc.model.impl.room.impl.IMProtocol
import com.selvibex.ggvoice.trtc.ui.dialog.DialogUserInfo2
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.BagChildFragment2
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiftChildFragment2
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiftTypeBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_pai_mic.PaiMicBean
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.util.MyUtils
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDef
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_emoji.EmojiBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiveGiftResultBean
import com.selvibex.ggvoice.trtc.ui.room.bean.BigMessageBean
import com.tencent.trtc.TRTCCloudDef
import android.text.TextUtils
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_party_manager.PartyManagerChildBean
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.opensource.svgaplayer.SVGACallback
import java.net.URL
import java.util.ArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.selvibex.ggvoice.trtc.ui.room.message.MessageAdapterDelegate1
import com.selvibex.ggvoice.trtc.ui.room.message.MessageAdapterDelegate12
import com.selvibex.ggvoice.trtc.ui.room.message.MessageAdapterDelegate3
import com.selvibex.ggvoice.trtc.ui.room.message.MessageAdapterDelegate31
import com.selvibex.ggvoice.trtc.ui.room.message.MessageAdapterDelegate4
import com.selvibex.ggvoice.trtc.ui.room.message.MessageAdapterDelegate73
import com.selvibex.ggvoice.trtc.ui.room.message.MessageAdapterDelegate9
import com.selvibex.ggvoice.widget.CustomPopTip
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import org.dync.giftlibrary.widget.GiftModel
import android.widget.Toast
import com.galnera.application.ui.index4.invite.dialog.ImageAdapter
import com.selvibex.ggvoice.trtc.ui.dialog.DialogManager
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.DialogBaoXiang
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.DialogZhuanPan
import com.selvibex.ggvoice.ui.home.report_new.ReportNewActivity
import com.selvibex.ggvoice.util.tui.TUIUtils
import com.selvibex.ggvoice.util.websocket.BigGiftNoticeBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.style.IOSStyle
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import org.jetbrains.anko.startActivityForResult

/**
 * Acts as the presenter's view and as the TRTCVoiceRoom delegate, so both presenter results and
 * room events land on this one activity. After setListener registers the delegate, seat, volume
 * and message callbacks all arrive here.
 */
class RoomDetailActivity : BaseActivity<RoomDetailContract.Present>(), RoomDetailContract.View, TRTCVoiceRoomDelegate {
    override fun getMPresenter(): RoomDetailContract.Present {
        // Every call builds a new RoomDetailPresent that is already attached to this activity.
        // Presenter results therefore reach the View overrides further down, such as getPartyInfo,
        // joinParty and lineUpList.
        return RoomDetailPresent().apply { attachView(this@RoomDetailActivity) }
    }
    /**
     * Stays null until enterRoom takes the shared TRTCVoiceRoom instance. The many ?. calls do
     * nothing before that. The !! call sites, such as sending chat, collecting the room or manager
     * actions, need the room to have been entered first.
     */
    internal var mTRTCVoiceRoom: TRTCVoiceRoom? = null
    /**
     * Holds the most recent rank dialog built by the cl_user_mini click. Event 202 dismisses it
     * before opening a user's info.
     */
    private var dialoRank: DialoRank? = null
    fun getDialoRank(): DialoRank? {
        return dialoRank
    }

    fun setDialoRank(dialoRank: DialoRank?) {
        this.dialoRank = dialoRank
    }
    /**
     * Filled by the getPartyInfo callback. The owner check on ll_left, the DialogPartyInfo header
     * and the is_sellection test in cellectionParty all read it.
     */
    var partyInfoBean: PartyInfoBean? = null
    /**
     * Decoded from the IM group attribute "roomInfo" by getRoomInfo, by onRoomInfoChange2 or by a
     * TYPE_ROOM_INFO2 custom message. refreshMyViews and enterSeat2 read onMode, managers,
     * isScreen, bg and roomName from it.
     */
    var txRoomInfo: TXRoomInfo? = null
    /**
     * Set by the joinParty callback. Charm, top-3 and naming updates then change it in place and
     * redraw by calling joinParty(joinPartyBean) again.
     */
    private var joinPartyBean: JoinPartyBean? = null
    fun getJoinPartyBean(): JoinPartyBean? {
        return joinPartyBean
    }

    fun setJoinPartyBean(joinPartyBean: JoinPartyBean?) {
        this.joinPartyBean = joinPartyBean
    }
    /**
     * Holds the user's own id from MyApplication. It is compared against seat user ids and userId
     * to find the own seat and the role.
     */
    var mSelfUserId: String? = null

    /**
     * enterRoom rebuilds this list with exactly MAX_SEAT_SIZE entries, and the entry's position
     * equals its seat index. onSeatListChange writes seatInfo[i] into entry i and redraws the
     * matching view in each per-seat list. A seat list longer than nine would therefore run past
     * the end.
     */
    var mVoiceRoomSeatEntityList: MutableList<VoiceRoomSeatEntity> = java.util.ArrayList()
    /**
     * Comes from the "room_type" extra and defaults to 1. Types 1 and 2 show the family header,
     * notice popup and charm labels and report seat changes to the server. Type 3 turns the
     * seat-emoji button into a chat opener.
     */
    var room_type:Int = 1
    /**
     * The "userId" intent extra. refreshMyViews sets role 1 when it equals mSelfUserId, and the
     * follow button and left header act on this id.
     */
    private var userId: String = ""
    fun setUserId(userId: String) {
        this.userId = userId
    }
    private var roomName: String = ""
    fun getRoomName(): String {
        return roomName
    }
    fun setRoomName(roomName: String) {
        this.roomName = roomName
    }
    private var coverUrl: String = ""
    fun getCoverUrl(): String {
        return coverUrl
    }
    fun setCoverUrl(coverUrl: String) {
        this.coverUrl = coverUrl
    }
    /**
     * Set from the "roomId" extra and copied into party_id. It falls back to MyApplication's
     * playId when empty, and entering needs it to be numeric because of roomId.toInt().
     */
    var roomId: String = ""
    var party_id: String = ""
    private var party_pass: String = ""
    fun getParty_pass(): String {
        return party_pass
    }
    fun setParty_pass(party_pass: String) {
       this.party_pass = party_pass
    }
    /**
     * refreshMyViews recomputes this on each call: 1 when userId is the own id, 2 when the own id
     * is in txRoomInfo.managers, otherwise 0. The seat, dialog and announcement branches switch on
     * it, and enterRoom resets it to 0.
     */
    var role: Int = 0
    var delegationAdapter: DelegationAdapter? = null
    /**
     * Set once getGiftType has built the gift tabs, so later gift-type results are ignored and
     * tabs are not added twice.
     */
    private var loadGiftTypeOK: Boolean = false
    fun getLoadGiftTypeOK(): Boolean {
        return loadGiftTypeOK
    }
    fun setLoadGiftTypeOK(loadGiftTypeOK: Boolean) {
        this.loadGiftTypeOK = loadGiftTypeOK
    }

    /**
     * A null count leaves the badge unchanged. Zero or negative hides it. Counts up to 100 are
     * shown as they are, and anything above 100 shows "99+", so 150 reads "99+" and 7 reads "7".
     */
    private fun setUnread(
        tv: TextView,
        count: Long?
    ) {
        if (count == null) return
        tv.visibility = if (count > 0) View.VISIBLE else View.GONE
        tv.text = if (count > 100) "99+" else "$count"
    }
    /**
     * Only "this" is passed on, to the network callback, so other code calls this on a fresh
     * RoomDetailActivity() purely as an entry helper. context must be an Activity because of the
     * cast used for the transition.
     */
    fun enterRoomDetail(
        context: Context,
        roomId: String,
        room_type:Int?=1,

        from: String
    ) {
        // onBackPressed later reads "activity_from" to decide which screen to return to.
        SPUtils.getInstance().put("activity_from",from)
        // When the requested room is already playing, the existing room activity is brought
        // forward with its transition and no server check is made.
        if(roomId.equals(MyApplication.getInstance().getPlayId())){
            context.startActivity<RoomDetailActivity>()
            ( context as Activity).overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)
            Log.e("orange","打开了同一个房间")
            return
        }
        // The party_id and room_type pair sent to the entry-check endpoint. A null room_type is
        // sent as null.
        val params = mapOf(
            "party_id" to roomId,
            "room_type" to room_type
        )
        // For any other room, entry is decided by EnterRoomCallback once the server answers
        // for this party_id and room_type.
        Net.post(
            context, UrlUtils().getPatyIspass, params,
            EnterRoomCallback(
                context,
                roomId,
                room_type,
                this
            )
        )
    }
    /**
     * The eight lists below are filled in enterRoom with nine views each in seat order 0..8. They
     * share their index with mVoiceRoomSeatEntityList, and onSeatListChange, onUserVolumeUpdate
     * and showSvga index them by seat.
     */
    private var tv_nicknames: MutableList<TextView> = java.util.ArrayList()
    private var tv_hots: MutableList<TextView> = java.util.ArrayList()
    private var iv_ripples: MutableList<SVGAImageView> = java.util.ArrayList()
    private var iv_hats: MutableList<SVGAImageView> = java.util.ArrayList()
    private var iv_hat2s: MutableList<ImageView> = java.util.ArrayList()
    private var iv_pics: MutableList<ImageView> = java.util.ArrayList()
    private var iv_mutes: MutableList<ImageView> = java.util.ArrayList()
    private var iv_voice_closes: MutableList<ImageView> = java.util.ArrayList()

    //音效
    internal var dialogMusic: DialogMusic? = null

    //座位
    var mySeatIndex: Int = 99
    /**
     * Tracks whether the own microphone is currently capturing at volume 100. onMicSwitchClick
     * toggles it, and it is forced by seat enter, leave and mute callbacks.
     */
    var mic_is_open: Boolean = false

    /**
     * Rebuilt in each enterRoom with the ll_gift_parent layout. goAnimationLeft feeds gift models
     * into it.
     */
    private var giftControl: GiftControl? = null
    fun getGiftControl(): GiftControl? {
        return giftControl
    }

    fun setGiftControl(giftControl: GiftControl?) {
        this.giftControl = giftControl
    }
    /**
     * The seat count that bounds the seat entity list. The per-seat view lists are also built with
     * this many entries.
     */
    private val MAX_SEAT_SIZE = 9

    /**
     * The notice popup built by initGonggaoPop. It stays null for room types other than 1 and 2 or
     * when the notice is empty or the placeholder text, so every use goes through ?..
     */
    private var pop: BasePopupView? = null
    private var rivs = mutableListOf<RoundedImageView>()
    /**
     * Created on the first emoji button tap and reused for later taps.
     */
    private var dialogEmoji: DialogEmoji? = null
    private var dialogPaiMic: DialogPaiMic? = null
    /**
     * mTitle and mFragments are filled together by getGiftType: one title and GiftChildFragment2
     * per gift type, then an empty title paired with the bag fragment last.
     */
    internal var mTitle: MutableList<String> = ArrayList()
    internal var mFragments: MutableList<Fragment> = ArrayList()

    /**
     * timerPop shows the notice 1.5 s after a successful entry. timerPopDissmiss hides it 3 s
     * after it appears. initTimerPop creates both.
     */
    private var timerPop: CountDownTimer? = null
    private var timerPopDissmiss: CountDownTimer? = null
    private val time = 3000L

    /**
     * Guards against rapid seat switching. enterSeat clears it after starting a seat change with
     * permission granted, and the enterSeat, leaveSeat, cancelLineUp and onAnchorEnterSeat paths
     * set it back to true.
     */
    internal var is_allowed_enter_seat: Boolean = true

    internal var lastClickTime: Long = 0
    internal val MIN_CLICK_DELAY_TIME: Int = 1500

    /**
     * Counts seat taps rejected while a switch was pending. At 10, onSeatClick and enterSeat2
     * leave the room, close the task and post EventBus code 9001. Own seat enter and leave reset
     * it to 0.
     */
    private var fast_click_time = 0

    /**
     * Replaced by each isNotalk result. A null result becomes a fresh MuteBean.
     */
    private var muteBean = MuteBean()// 闭麦实体

    /**
     * A FIFO queue of effect URLs. Gift and entry messages append to it, and showSvgas works only
     * on element 0. When the room is not in the foreground, showSvgas drops the head item instead
     * of playing it.
     */
    var listSvga = mutableListOf<String>()

    /**
     * Becomes true only when networkStatusChangedTimer runs its full 30 s. onConnected then
     * re-enters the saved room, and onNewIntent skips exiting the old room before entering.
     */
    private var party_is_allowed_restart: Boolean = false

    /**
     * Pairs the user last opened by getUserInfo with their seat, which is null when they are not
     * seated. The "room_dialog_user_info" LiveEventBus actions act on this pair.
     */
    private var userInfoDialog2Bean: UserInfoDialog2Bean? = null

    /**
     * showSvgas returns early unless this equals exactly 1.0.
     */
    var percentage: Double = 1.0

    /**
     * Twelve slot flags for big-gift banners. A TYPE_ROOM_BIG_GIFT message takes the first false
     * slot as its vertical position. When all twelve are true, the banner is not shown.
     */
    var bigGiftSequence: MutableList<Boolean> = mutableListOf(
        false, false, false, false, false, false,
        false, false, false, false, false, false
    )

    // 网络断开后计时 30 秒，结束后允许重新进入房间
    private var networkStatusChangedTimer: CountDownTimer? = object : CountDownTimer(30000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Logs the remaining milliseconds once per second during the 30 s window.
            Log.e("orange", "networkStatusChangedTimer 网络已断开 $millisUntilFinished")
        }

        override fun onFinish() {
            // Reached only if onConnected has not cancelled the timer within 30 s. A short outage
            // therefore never triggers re-entry.
            party_is_allowed_restart = true
        }
    }

    /**
     * A single listener instance, so regNetworkStatusChanged can check whether it is registered
     * and onDestroy can unregister the same object.
     */
    private val networkStatusChangedListener = OnNetworkStatusChangedListener()

    /**
     * ownerId, ownerAvatar and isOwner are set only by the three-argument private enterRoom.
     * isOwner is true when the own user id equals the room id.
     */
    private var ownerId: String? = null
    private var ownerAvatar: String? = null
    private var isOwner: Boolean = false

    /**
     * Each factory returns a new callback object bound to this activity, so every dialog gets its
     * own handler and nothing is reused between dialogs.
     */
    private fun seatClickHandler(mView: RoomDetailActivity, i: Int, seat: VoiceRoomSeatEntity) = SeatEnterMenuCallback(mView, i, seat)
    private fun closedSeatHandler(mView: RoomDetailActivity, i: Int, seat: VoiceRoomSeatEntity) = SeatMenuCallback(mView, i, seat)
    private fun leaveSeatHandler(mView: RoomDetailActivity) = LeaveSeatCallback(mView)
    private fun emojiSelectHandler(mView: RoomDetailActivity) = EmojiSelectCallback(mView)
    private fun commentHandler(mView: RoomDetailActivity) = NoTalkHandler(mView)
    private fun secondCommentHandler(mView: RoomDetailActivity) = NotalkDialogHandler(mView)
    private fun menuHandler(mView: RoomDetailActivity) = SettingsMenuHandler(mView)
    private fun seatEmojiHandler(mView: RoomDetailActivity) = EmojiMessageHandler(mView)
    private fun paiMicHandler(mView: RoomDetailActivity) = KickOrPickSeatHandler(mView)
    private fun goldenEggsHandler(mView: RoomDetailActivity) = EggsRankHandler(mView)

    /** seat is 1-based: seat 1 is rivs[0]. */
    private fun getLineUp(seat: Int) = onSeatClick(this, seat - 1, rivs[seat - 1])

    /**
     * Opens the emoji picker through onEmojiButtonClick, with the iv_emoji view passed as the
     * clicked view.
     */
    private fun showSvgasUrl() = onEmojiButtonClick(this, findViewById(R.id.iv_emoji))

    /**
     * Opens a comment box with an empty preset and the chat hint.
     * RoomDetailSetListenerTextCallback receives the entered text.
     */
    private fun commentDialog() = DialogComment(mContext, "", "和大家聊一聊", RoomDetailSetListenerTextCallback(this)).show()

    private fun refreshMsg2(msg: MsgEntity) = showImMsg(msg)

    /**
     * super.onBackPressed is never called, so the room activity is not finished and audio keeps
     * running with isRoomOnBackground set. The user is sent to the screen recorded in
     * "activity_from" instead.
     */
    override fun onBackPressed() {

        MyApplication.getInstance().isShow = false
        MyApplication.getInstance().isRoomOnBackground = true

        // When MainActivity is not in the stack, it is started and "activity_from" is overwritten,
        // so the next back press also lands on MainActivity.
        if (!ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
            Log.e("orange", "isMainActivityNoAlive")
            SPUtils.getInstance().put("activity_from","MainActivity")
            startActivity<MainActivity>()
            return
        }

        overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)

        // Maps the stored origin to a screen. For example, "GlobalRankActivity" starts
        // GlobalRankActivity, while a missing or unknown value such as "" starts MainActivity.
        // "MyInfoActivity" opens PersonalCenterActivity and "MyGongHuiActivity" opens
        // JiaZuInfoActivity.
        when (SPUtils.getInstance().getString("activity_from")) {
            "RoomVerifyActivity" ->{
                startActivity<RoomVerifyActivity>()
            }
            "FocusMoreActivity" ->{
                startActivity<FocusMoreActivity>()
            }
            "MyInfoActivity" ->{
                startActivity<PersonalCenterActivity>()
            }
            "MainActivity" -> {
                startActivity<MainActivity>()
            }
            "MyGongHuiActivity" ->{
                startActivity<JiaZuInfoActivity>()
            }
            "GlobalSearchActivity" ->{
                startActivity<GlobalSearchActivity>()
            }
            "GlobalRankActivity" ->{
                startActivity<GlobalRankActivity>()
            }
            else -> {
                startActivity<MainActivity>()
            }

        }

        return
    }
    /**
     * 将MainActivity置于Task栈前台显示
     */
    private fun moveTaskToFront() {
        // Scans the live activities for the first one whose class name matches MainActivity and
        // moves that activity's task to the front. When none matches, nothing happens.
        val mActivityManager = getMContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var className: String?
        for (activity in ActivityUtils.getActivityList()) {
            className = activity.javaClass.name
            if (StringUtils.equals(className, MainActivity().javaClass.name)) {
                mActivityManager.moveTaskToFront(activity.taskId, 0)
                break
            }
        }
    }

    override fun onStart() {
        // The registration helper checks first, so repeated onStart calls do not add the listener
        // twice. onDestroy removes it.
        super.onStart()
        //注册网络变化广播
        regNetworkStatusChanged()

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The LiveEventBus observers are tied to this activity's lifecycle and are registered once
        // per creation.
        initLiveEvents()

    }

    override fun onResume() {
        super.onResume()

        // Pushes the own profile to TRTC again on every resume. Type 1 makes a failure show the
        // "left the room" toast.
        updateMyInfo(1)

        // party_pass is logged only as "***" when present, so the password itself never reaches
        // the log.
        LogUtils.eTag(
            "orange",
            "数据状态：" +
                    "\nroom_type" + " :" + room_type +
                    "\nuserId" + " :" + userId +
                    "\nroomName" + " :" + roomName +
                    "\ncoverUrl" + " :" + coverUrl +
                    "\nroomId" + " :" + roomId +
                    "\nparty_id" + " :" + party_id +
                    "\nparty_pass" + " :" + (if (party_pass.isEmpty()) "" else "***") +
                    "\nrole" + " :" + role
        )
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // The room is left before the EventBus and network listeners are removed and the floating
        // screen is torn down. setPlayIdByDestory then records this roomId as the one destroyed.
        exitRoom()
        EventBusUtils.unregister(this)
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener)
        FloatingScreenUtils().getInstance().destroy(false)
        MyApplication.getInstance().setPlayIdByDestory(roomId)
        super.onDestroy()
    }

    override fun finish() {
        // Applies the room transition to every finish, including the finishAndRemoveTask exits
        // used by kicks and bans.
        super.finish()
        overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)
    }

    override fun finishAndRemoveTask() {
        super.finishAndRemoveTask()
        overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)
    }

    /**
     * Reuses the running activity for a new room. Without a roomId extra, only isShow is set.
     * Otherwise the current line-up request is cancelled, app playback state is cleared, the
     * notice popup is closed and music stops before re-entry.
     */
    override fun onNewIntent(newIntent: Intent?) {

        super.onNewIntent(newIntent)

        Log.e("orange", "onNewIntent ---- roomId:  " + newIntent?.getStringExtra("roomId"))

        MyApplication.getInstance().isShow = true

        var roomId = newIntent?.getStringExtra("roomId")

        // A null or empty roomId extra leaves the current room untouched.
        if(roomId.isNullOrEmpty() ){
            return
        }else {

            //取消发言人列表申请
            mPresenter?.cancelLineUp(party_id,MyApplication.getInstance().user_2.id,room_type)

            MyApplication.getInstance().isPlaying = false
            MyApplication.getInstance().setPlayId("")
            MyApplication.getInstance().setPlayIdByDestory("")
            MyApplication.getInstance().setPlayCover("")
            MyApplication.getInstance().isShow = false

            // The pending notice timer is cancelled and any visible popup is closed, so the old
            // room's notice does not appear over the new one.
            timerPop?.cancel()
            if (pop?.isShow == true) {
                pop?.dismiss()
            }

            //每次进入房间清空音乐
            stopMyPlayingMusic()

            dialogMusic = null

            // After a disconnect longer than 30 s, the old TRTC session is not exited and the new
            // room is entered at once, and the flag is cleared for the next outage.
            if (party_is_allowed_restart == true) {
                enterRoom(newIntent!!)
                party_is_allowed_restart = false
            }else {
                // Otherwise the old room is exited first and re-entry waits until 500 ms after the
                // exit callback, so enterRoom never overlaps the exit.
                mTRTCVoiceRoom?.exitRoom {
                        code, desc ->
                    //退出房间后延时 500ms 再重新进入
                    Handler().postDelayed(Runnable {
                        enterRoom(newIntent!!)
                    }, 500)
                }
            }

        }
    }

    override fun initAll() {
        EventBusUtils.register(this)
        // A transparent status bar plus top margins on ll_top and ll_top666 keeps the header below
        // the system bar.
        BarUtils.setStatusBarColor(this, Color.argb(0,0,0,0))
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<LinearLayout>(R.id.ll_top))
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<LinearLayout>(R.id.ll_top666))

        //保持屏幕常亮
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // Timers, the floating screen and the message list are prepared before enterRoom.
        // enterRoom clears delegationAdapter and onEnterRoomResult posts the first messages into
        // it.
        initTimerPop()
        initPiaoPing()

        initMessageRecyclerView()

        val intent = this.intent
        enterRoom(intent)

        //角标
        var number = MMKV.defaultMMKV().decodeString("im_message_count","0")

        // decodeString may return null. The fallback "0" keeps toLong from failing on a missing
        // value.
        if(null==number){
            number = "0"
        }
        // Seeds the chat badge with the stored IM unread count. Later updates arrive through the
        // "room_message_unread_number" LiveEventBus key.
        setUnread(findViewById<TextView>(R.id.tv_count2),number.toLong())
    }

    fun enterRoom(intent: Intent) {
        Log.e("orange","enterRoom(intent: Intent) 500")
        // role goes back to 0 until refreshMyViews recomputes it from userId and the room's
        // managers.
        role = 0
        userId = intent.getStringExtra("userId") ?: ""
        roomId = intent.getStringExtra("roomId") ?: ""
        party_id = roomId
        // 房间名
        roomName = intent.getStringExtra("roomName") ?: ""
        coverUrl = intent.getStringExtra("coverUrl") ?: ""
        party_pass = intent.getStringExtra("party_pass") ?: ""
        // 房间类型，默认1
        room_type = intent.getIntExtra("room_type", 1)
        // A new GiftControl replaces the previous room's one. It drives ll_gift_parent with a
        // count of 3, does not hide, and uses CustormAnim.
        giftControl = GiftControl(this)
        giftControl?.setGiftLayout(findViewById<LinearLayout>(R.id.ll_gift_parent), 3)
            ?.setHideMode(false)
            ?.setCustormAnim(CustormAnim())
        // Marks the app as showing and playing this room. enterRoomDetail compares later room
        // requests against this playId.
        MyApplication.getInstance().isShow = true
        MyApplication.getInstance().isPlaying = true
        MyApplication.getInstance().isRoomOnBackground = false
        MyApplication.getInstance().setPlayId(roomId)
        MyApplication.getInstance().setPlayCover(coverUrl)
        // 自己
        mSelfUserId = MyApplication.getInstance()?.user_2?.id ?: ""

        // The nine views in each list must stay in seat order 0..8, because every per-seat update
        // indexes these lists with the seat number.
        rivs = mutableListOf<RoundedImageView>(findViewById(R.id.riv0), findViewById(R.id.riv1), findViewById(R.id.riv2),
            findViewById(R.id.riv3), findViewById(R.id.riv4), findViewById(R.id.riv5),
            findViewById(R.id.riv6), findViewById(R.id.riv7), findViewById(R.id.riv8))
        tv_nicknames = mutableListOf<TextView>(findViewById(R.id.tv_nickname0), findViewById(R.id.tv_nickname1), findViewById(R.id.tv_nickname2),
            findViewById(R.id.tv_nickname3), findViewById(R.id.tv_nickname4), findViewById(R.id.tv_nickname5),
            findViewById(R.id.tv_nickname6), findViewById(R.id.tv_nickname7), findViewById(R.id.tv_nickname8))
        tv_hots = mutableListOf<TextView>(findViewById(R.id.tv_hot0), findViewById(R.id.tv_hot1), findViewById(R.id.tv_hot2),
            findViewById(R.id.tv_hot3), findViewById(R.id.tv_hot4), findViewById(R.id.tv_hot5),
            findViewById(R.id.tv_hot6), findViewById(R.id.tv_hot7), findViewById(R.id.tv_hot8))
        iv_ripples = mutableListOf<SVGAImageView>(findViewById(R.id.iv_ripple0), findViewById(R.id.iv_ripple1), findViewById(R.id.iv_ripple2),
            findViewById(R.id.iv_ripple3), findViewById(R.id.iv_ripple4), findViewById(R.id.iv_ripple5),
            findViewById(R.id.iv_ripple6), findViewById(R.id.iv_ripple7), findViewById(R.id.iv_ripple8))
        iv_hats = mutableListOf<SVGAImageView>(findViewById(R.id.riv_hat0), findViewById(R.id.riv_hat1), findViewById(R.id.riv_hat2),
            findViewById(R.id.riv_hat3), findViewById(R.id.riv_hat4), findViewById(R.id.riv_hat5),
            findViewById(R.id.riv_hat6), findViewById(R.id.riv_hat7), findViewById(R.id.riv_hat8))
        iv_hat2s = mutableListOf<ImageView>(findViewById(R.id.riv_hat20), findViewById(R.id.riv_hat21), findViewById(R.id.riv_hat22),
            findViewById(R.id.riv_hat23), findViewById(R.id.riv_hat24), findViewById(R.id.riv_hat25),
            findViewById(R.id.riv_hat26), findViewById(R.id.riv_hat27), findViewById(R.id.riv_hat28))
        iv_pics = arrayListOf<ImageView>(findViewById(R.id.iv_pic0), findViewById(R.id.iv_pic1), findViewById(R.id.iv_pic2),
            findViewById(R.id.iv_pic3), findViewById(R.id.iv_pic4), findViewById(R.id.iv_pic5),
            findViewById(R.id.iv_pic6), findViewById(R.id.iv_pic7), findViewById(R.id.iv_pic8))
        iv_mutes = arrayListOf<ImageView>(findViewById(R.id.iv_mute0), findViewById(R.id.iv_mute1), findViewById(R.id.iv_mute2),
            findViewById(R.id.iv_mute3), findViewById(R.id.iv_mute4), findViewById(R.id.iv_mute5),
            findViewById(R.id.iv_mute6), findViewById(R.id.iv_mute7), findViewById(R.id.iv_mute8))
        iv_voice_closes = arrayListOf<ImageView>(findViewById(R.id.iv_voice_close0), findViewById(R.id.iv_voice_close1), findViewById(R.id.iv_voice_close2),
            findViewById(R.id.iv_voice_close3), findViewById(R.id.iv_voice_close4), findViewById(R.id.iv_voice_close5),
            findViewById(R.id.iv_voice_close6), findViewById(R.id.iv_voice_close7), findViewById(R.id.iv_voice_close8))

        // The shared TRTCVoiceRoom instance is bound to this activity. The seat entity list is
        // then rebuilt with nine empty seats, indexes 0 to 8.
        mTRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(this)
        mVoiceRoomSeatEntityList = ArrayList()
        for (i in 0 until MAX_SEAT_SIZE) {
            mVoiceRoomSeatEntityList.add(VoiceRoomSeatEntity(i))
        }
        // 更新自己的信息
        updateMyInfo()

        // A missing roomId extra falls back to the room the app is already playing.
        if (roomId.isEmpty()) {
            roomId = MyApplication.getInstance().getPlayId()
        }

        // With no room id at all, the activity leaves and removes its task without calling
        // enterRoom.
        if (roomId.isEmpty()) {
            exitRoom()
            finishAndRemoveTask()
            return
        }

        // 进入房间
        mTRTCVoiceRoom?.enterRoom(roomId.toInt()) { code, msg ->  onEnterRoomResult(this, code, msg)}

        // Clears the previous room's chat lines before new messages arrive.
        delegationAdapter?.clearAllData()
        // 记录房间号和类型，用于重新启动
        SPUtils.getInstance().put("party_id_restart", roomId)
        // "party_id_restart" and "room_type_restart" let onConnected re-enter this room after a
        // long outage. exitRoom blanks them.
        SPUtils.getInstance().put("room_type_restart", room_type)

        // The lucky box banner is set up only for users whose can_egggift is 1.
        loadLuckyBoxBanner()
    }

    private fun enterRoom(roomId: String, roomName: String, avatar: String) {

            ownerId = MyApplication.getInstance().user_2.id
            ownerAvatar = MyApplication.getInstance().user_2.avatar
            // isOwner is true only when the own user id string equals roomId. A null user id
            // throws because of the !!.
            isOwner = MyApplication.getInstance().user_2.id!!.equals(roomId)

            Log.e(
                "orange",
                "enterRoom(intent: Intent)   roomId   " + roomId + "..." + roomName + "..." + avatar
            )

            mTRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(mContext)

            // Enters with an empty second argument and the owner flag. The result goes to the same
            // onEnterRoomResult as the intent-based entry.
            mTRTCVoiceRoom!!.enterRoom(roomId.toInt(), "", isOwner) { code, msg -> onEnterRoomResult(this, code, msg) }

    }

    /**
     * On code 0, this sets up the entered room: volume events, the header for types 1/2, room
     * attributes, presenter loads, the notice timer and a rules message. Unless the user is in
     * stealth, it also announces the entry. Any other code shows msg and closes the task.
     */
    private fun onEnterRoomResult(mView: RoomDetailActivity, code: Int, msg: String?) {
        if (code == 0) {
            LogUtils.eTag(
                TAG,
                "enterRoom..." + code + "..." + msg
            )

            Log.e("orange", "enterRoom(intent: Intent)   roomId   " + this.roomId + "..." + code + "..." + msg)
            // Volume is evaluated every 300 ms, and each report arrives in onUserVolumeUpdate to
            // drive the seat ripples.
            TRTCCloud.sharedInstance(mContext).enableAudioVolumeEvaluation(300)

            if (room_type == 1 || room_type == 2) {
                findViewById<LinearLayout>(R.id.ll_left).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_left_jia_zu).visibility =
                    View.VISIBLE
                findViewById<Group>(R.id.group).visibility = View.VISIBLE
            }
            // Group attributes and the presenter requests for party info, join data and the
            // line-up list run in parallel, and each result redraws its own part of the screen.
            getRoomInfo()
            mPresenter?.getPartyInfo(this.roomId, room_type)
            mPresenter?.joinParty(this.roomId, room_type, party_pass)
            mPresenter?.lineUpList(this.roomId, room_type)
            // Starts the 1.5 s delay before the notice popup shows. If pop is still null then, the
            // timer runs but shows nothing.
            if (timerPop != null) {
                timerPop?.start()
            }
            showGongGaoMessage()

            // Users with is_stealth 1 enter without a local or broadcast entry message.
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
                entity.type = BaseEntity.TYPE_ROOM_ENTER_ROOM
                // The entry message is shown locally at once. The same entity is then sent after
                // 300 ms as room text for other users' chat lists and as a custom message so that
                // other clients queue the car effect under TYPE_ROOM_ENTER_ROOM.
                showImMsg(entity)

                Handler(Looper.getMainLooper()).postDelayed({
                    mTRTCVoiceRoom?.sendRoomTextMsg(JSON.toJSONString(entity)) { c, m ->
                        LogUtils.eTag(
                            TAG,
                            "sendRoomTextMsg..." + c + "..." + m
                        )
                        // Only code -1 is surfaced as a toast. Other failures are only logged.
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
                        // Once the custom send completes, the own car effect, if any, is queued
                        // and playback is attempted, so the entering user also sees it.
                        if (!entity.drive_special.isNullOrEmpty()) listSvga.add(entity.drive_special)
                        showSvgas(findViewById(R.id.svga0))
                    }
                }, 300)
            }
        } else {
            ToastUtils.showShort(msg)
            // A failed entry closes the activity and its task.
            finishAndRemoveTask()
        }
    }

    /**
     * 退出房间
     */
    fun exitRoom() {
        // Leaving clears app-wide playback state, stops music and exits the TRTC room
        // asynchronously. It also blanks the restart keys so onConnected cannot re-enter. Kicks
        // call it and then finishAndRemoveTask, and onDestroy calls it again.
        Log.e("orange", "exitRoom()---退出房间【" + roomId + "/" + roomName + "】")

        MyApplication.getInstance().isPlaying = false
        MyApplication.getInstance().playId = ""
        MyApplication.getInstance().playCover = ""
        MyApplication.getInstance().isShow = false

        stopMyPlayingMusic()
        dialogMusic = null

        // The exit result is only logged. Nothing waits for it except onNewIntent, which supplies
        // its own callback.
        mTRTCVoiceRoom?.exitRoom { code, msg ->
            Log.e(
                "orange",
                "[mTRTCVoiceRoom.exitRoom]  " + code + "  " + msg
            )
        }

        SPUtils.getInstance().put(
            "party_id_restart", ""
        )
        SPUtils.getInstance().put("room_type_restart", 0)

    }

    override fun setListener() {

        // Room delegate callbacks reach this activity only after this call, and it does nothing if
        // mTRTCVoiceRoom has not been created yet.
        mTRTCVoiceRoom?.setDelegate(this)

        findViewById<ImageView>(R.id.iv_guan_ming).setOnClickListener {
            // Opens the naming dialog with the current naming from joinPartyBean, which may be
            // null. The result callback is empty.
            DialogPartySetGuanMing(mContext, roomId, joinPartyBean?.partyInfo?.naming) {
            }.show()
        }

        // Compares the own id with the room's owner id from partyInfoBean. The owner opens
        // PersonalCenterActivity for that id, and anyone else asks the presenter for userId's
        // info, which opens DialogUserInfo2 in getUserInfo.
        findViewById<LinearLayout>(R.id.ll_left).setOnClickListener {
            // The room owner opens their own personal center. Anyone else triggers a user-info
            // request for userId.
            if (StringUtils.equals(
                    MyApplication.getInstance()
                        .getUser_2().id, partyInfoBean?.user_id
                )
            ) startActivity<PersonalCenterActivity>("user_id" to partyInfoBean?.user_id)
            else
                mPresenter?.getUserInfo(userId)
        }

        findViewById<LinearLayout>(R.id.ll_left_jia_zu).setOnClickListener {
            // The dialog's callback collects the room, and the presenter reports back through
            // cellectionParty.
            val dialogPartyInfo = DialogPartyInfo(mContext, partyInfoBean) {
                mPresenter?.cellectionParty(party_id, room_type)
            }
            if (!dialogPartyInfo.isShowing) {
                dialogPartyInfo.show()
            }
        }

        findViewById<ConstraintLayout>(R.id.cl_user_mini).setOnClickListener {
            // A new rank dialog carrying room_type and party_id is built each tap. It is shown
            // only if no fragment is already attached under the "DialoRank" tag.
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
            // After following, addFollows0 reloads userId's info so getUserInfo0 can hide the
            // follow button.
            mPresenter?.addFollows0(userId, 1)
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.ll_gonggao).setOnClickListener {
            // The notice popup exists only for room types 1 and 2.
            if (room_type == 1 || room_type == 2)
                pop?.show()
        }

        // Attaches seat taps: view i calls getLineUp(i + 1), which maps back to onSeatClick with
        // index i. The lists must already be filled by enterRoom, or no seat receives a listener.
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
            // is_allow_chat 1 marks a user who is banned from chatting, and the input box does not
            // open for them.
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
            // Finds the own entry in the join list and reads its is_lock flag.
            if (joinPartyBean != null && joinPartyBean?.list != null && joinPartyBean?.list!!.size > 0) {

                for (it in joinPartyBean?.list!!) {
                    if (it.user_id == MyApplication.getInstance().user_2.id) {
                        isLock = it.is_lock == "1"
                    }
                }
            }

            // The title falls back to a default. For the special category title, it is replaced by
            // gambits_name when one exists.
            var title = "语聊房"
            if (!partyInfoBean?.title.isNullOrEmpty()) {
                title = partyInfoBean?.title!!

                if (!partyInfoBean?.gambits_name.isNullOrEmpty()) {
                    if (title == "车友会") {
                        title = partyInfoBean?.gambits_name!!
                    }
                }
            }

            // Opens the room menu with the current role, room type and on-seat state.
            onMenuClick(this, it)

        }

        findViewById<ImageView>(R.id.iv_switch_mic).setOnClickListener {
            // Users with is_forbidden 1 cannot toggle their microphone.
            if (MyApplication.getInstance().user_2.is_forbidden == 1) {
                ToastUtils.showShort("抱歉，您已被禁麦")
                return@setOnClickListener
            }

            onMicSwitchClick(this, it)
        }

        findViewById<ImageView>(R.id.iv_seat_emoji).setOnClickListener {
            if (MyApplication.getInstance().user_2.is_forbidden == 1) {
                ToastUtils.showShort("抱歉，您已被禁麦")
                return@setOnClickListener
            }

            // Room type 3 opens the chat dialog from this button. Other types open the seat emoji
            // picker.
            if (room_type == 3) {
                DialogChat.newInstance(Bundle().apply {
                    putBoolean("is_life", false)
                }).show(supportFragmentManager, DialogChat::class.java.simpleName)
            } else {
                onSeatEmojiClick(this, it)
            }
        }

        findViewById<ImageView>(R.id.iv_message).setOnClickListener {
            DialogChat.newInstance(Bundle().apply {
                putBoolean("is_life", false)
            }).show(supportFragmentManager, DialogChat::class.java.simpleName)
        }

        findViewById<ImageView>(R.id.iv_gift).setOnClickListener {
            // The toast warns forbidden users, but the gift dialog still opens afterwards.
            if (MyApplication.getInstance().user_2.is_forbidden == 1) {
                ToastUtils.showShort("抱歉，您已被禁麦")
            }
            onGiftClick(this, it)

        }

        findViewById<ConstraintLayout>(R.id.cl_mic).setOnClickListener {
            // The music dialog is built once with the room's audio effect manager and kept until
            // music is stopped, which resets dialogMusic to null.
            if (dialogMusic == null) dialogMusic = DialogMusic(mContext, mTRTCVoiceRoom!!.audioEffectManager, MusicNoopCallback)
            // The shared DialogMusic instance is shown only when not already showing.
            if (!dialogMusic!!.isShowing) {
                dialogMusic!!.show()
            }
        }

        findViewById<ImageView>(R.id.iv_start_eggs).setOnClickListener {
            onGoldenEggsClick(this, it)
        }

        // 构造手势检测类：左滑打开礼物记录，右滑打开在线列表
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // velocity is only used in the log lines. Decisions use the displacement between
                // the down and up events.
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
                    // Flings covering less than 80 px in straight-line distance are consumed
                    // without any action.
                    return true
                }
                // 以 22.5° 和 67.5° 为界区分水平滑动与斜向滑动
                if (dx > 0) {
                    // Within 22.5 degrees of horizontal, a fling counts as a swipe. For dx=200 the
                    // limit is tan(π/8)·200 ≈ 82.8, so dy=50 opens the online list. dy=120 falls
                    // between 82.8 and tan(3π/8)·200 ≈ 482.8 and is only logged as diagonal, while
                    // dy=600 counts as vertical.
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
                    // abs() mirrors the limits for negative dx. A leftward fling with dx=-200 and
                    // |dy| under 82.8 opens the gift log, which only role 1 sees.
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
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        })
        // 消息列表的触摸事件交给手势检测处理
        findViewById<RecyclerView>(R.id.rv_message_delegate).setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
        }

        // This overlay repeats the list gestures. Orientation 2 opens the gift log and 3 opens the
        // online list, and the other orientations do nothing.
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

    /**
     * 麦位列表点击事件
     */
    private fun onSeatClick(mView: RoomDetailActivity, i: Int, view: View) {
        //获取当前麦位
        var mVoiceRoomSeatEntity = mView.mVoiceRoomSeatEntityList[i]
        //麦位处于占用状态
        if (mVoiceRoomSeatEntity.isUsed) {
            // Tapping one's own occupied seat offers leaving it. Tapping another occupant loads
            // their info, and getUserInfo then opens DialogUserInfo2.
            if (mVoiceRoomSeatEntity.userId == MyApplication.getInstance().user_2.id) { //点击自己
                DialogClickSeatLeave(getMContext(), leaveSeatHandler(mView)).show()
            } else { //点击其他人
                mPresenter.getUserInfo(mVoiceRoomSeatEntity.userId);
            }
            // Seat index 8 carries the riv_boss decoration, which is hidden whenever that seat is
            // taken or closed.
            if (mVoiceRoomSeatEntity.index == 8) {
                findViewById<ImageView>(R.id.riv_boss).visibility = View.INVISIBLE
            }
        }
        //麦位处于关闭状态
        else if (mVoiceRoomSeatEntity.isClose) {
            // Only roles 1 and 2 can act on a closed seat. Role 0 gets no response.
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
                    // The same exit guard as in enterSeat2 is checked first, so a user at 10
                    // rejected switches is removed before any new attempt.
                    if (fast_click_time >= 10) {
                        exitRoom()
                        finishAndRemoveTask()
                        EventBusUtils.post(EventBusUtils.EventMessage(9001))
                        return
                    }

                    // When the guard flag is false but the user is not actually on a seat, the
                    // flag is stale from an unfinished attempt. It is reset and the seat is
                    // entered anyway.
                    if (is_allowed_enter_seat) {
                        enterSeat(i)
                        Log.e("orange", "是否允许上麦 允许")
                    } else {
                        if (mTRTCVoiceRoom?.isOnSeat(MyApplication.getInstance().user_2.id) == true) {
                            ToastUtils.showShort("您已上麦，稍后再切换麦位吧~")
                            // Each tap rejected while already seated counts toward the 10-tap
                            // exit.
                            fast_click_time++
                            Log.e("orange", "是否允许上麦 拒绝")
                        } else {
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
                        // Copies room_type into the seat entity so DialogClickSeat sees the
                        // current room type.
                        mVoiceRoomSeatEntity.room_type = room_type
                    }

                    // Roles 1 and 2 do not take a free seat directly. They choose an action in
                    // DialogClickSeat, which reports to SeatEnterMenuCallback for this seat index.
                    DialogClickSeat(getMContext(), mVoiceRoomSeatEntity, seatClickHandler(mView, i, mVoiceRoomSeatEntity)).show()
                }
            }
        }
    }

    //表情输入框
    private fun onEmojiButtonClick(mView: RoomDetailActivity, view: View) {
        if (dialogEmoji == null) {
            // emojiSelectHandler binds the picker's result to EmojiSelectCallback for this
            // activity. The dialog is kept in dialogEmoji and reused.
            dialogEmoji = DialogEmoji(getMContext(), emojiSelectHandler(mView))
        }
        dialogEmoji?.show()
    }

    //评论输入框
    private fun onCommentButtonClick(mView: RoomDetailActivity, view: View) {
        // Same comment dialog as commentDialog, but results go to NoTalkHandler.
        DialogComment(getMContext(), "", "和大家聊一聊", commentHandler(mView)).show()
    }

    //评论输入框
    private fun onSecondCommentClick(mView: RoomDetailActivity, view: View) {
        // Same comment dialog with NotalkDialogHandler as the receiver.
        DialogComment(getMContext(), "", "和大家聊一聊", secondCommentHandler(mView)).show()
    }

    //菜单点击
    private fun onMenuClick(mView: RoomDetailActivity, view: View) {
        // A missing room instance counts as not seated.
        DialogMenu(getMContext(), role, room_type, mTRTCVoiceRoom?.isOnSeat(mSelfUserId)
            ?: false, menuHandler(mView)).show()
    }

    //开麦、闭麦
    private fun onMicSwitchClick(mView: RoomDetailActivity, view: View) {
        // mySeatIndex must be a valid seat (0..8) here, which holds because the button is visible
        // only while on a seat. A seat that is muted from the seat list cannot be toggled by its
        // occupant.
        if (mView.mVoiceRoomSeatEntityList[mView.mySeatIndex].isMute) {
            ToastUtils.showShort("当前麦位已被禁止语音")
            return
        }

        // The seat's talk flag is set to the opposite of the current state, true when opening. For
        // example, with the mic open this sends muteSeatT(index, false), drops the capture volume
        // to 0 and shows the stop icon. The server result is only logged.
        mTRTCVoiceRoom?.muteSeatT(mView.mySeatIndex, !mic_is_open) { i, s ->
            onMuteResult(
                mView,
                i,
                s
            )
        }

        if (mic_is_open) {
            mTRTCVoiceRoom?.setAudioCaptureVolume(0)
            mic_is_open = false
            mView.findViewById<ImageView>(R.id.iv_switch_mic).setImageResource(R.mipmap.iv_mic_stop)
        } else {
            // startMicrophone runs before the volume goes back to 100, so a stopped microphone is
            // restarted on opening.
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
        // A new seat emoji dialog is built on each tap, and its picks go to EmojiMessageHandler.
        val mDialogSeatEmoji = DialogSeatEmoji(getMContext(), seatEmojiHandler(mView))
        if (!mDialogSeatEmoji.isShowing)
            mDialogSeatEmoji.show()
    }

    //聊天
    private fun onChatClick(mView: RoomDetailActivity, view: View) {
        // Shown only when no fragment tagged "DialogChat" is attached.
        val mDialogChat = DialogChat.newInstance(null);
        val fragment = FragmentUtils.findFragment(getSupportFragmentManager(), "DialogChat")
        if (null == fragment) {
            mDialogChat.show(getSupportFragmentManager(), "DialogChat");
        }
    }

    //礼物
    private fun onGiftClick(mView: RoomDetailActivity, view: View) {
        // Type 0 with an empty MyUserBean opens the general gift panel. The whole seat list is
        // serialized into the bundle so recipients can be picked from the seats.
        var bundle = Bundle()
        bundle.putInt("room_type", room_type)
        bundle.putInt("type", 0)
        bundle.putString("party_id", party_id)
        bundle.putSerializable("been", mVoiceRoomSeatEntityList as Serializable)
        bundle.putSerializable("bean", MyUserBean())
        DialogGift.newInstance(bundle).show(supportFragmentManager, "DialogGift")

        Log.e("orange", "room_type == " +room_type)
    }

    //排麦
    private fun onPaiMicClick(mView: RoomDetailActivity, view: View) {
        // Index -1 opens the line-up list without a target seat, and choices go to
        // KickOrPickSeatHandler.
        dialogPaiMic = DialogPaiMic(getMContext(), party_id, -1, role, paiMicHandler(mView));
        if (null != dialogPaiMic && !dialogPaiMic!!.isShowing)
            dialogPaiMic?.show()
    }

    //砸蛋开蛋
    private fun onGoldenEggsClick(mView: RoomDetailActivity, view: View) {
        // Results from the golden egg dialog go to EggsRankHandler.
        DialogGoldenEggs(getMContext(), party_id, goldenEggsHandler(mView)).show()
    }

    private fun onGesture(mView: RoomDetailActivity, where: Int, distance: Float) {
        Log.i(TAG, "onGesture: $where,$distance")
        // Maps gesture codes to dialogs: 3, 5 and 6 open the gift log, 4, 7 and 8 open the online
        // list, and any other code is ignored.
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
        // The gift log is available only to role 1. Managers and audience get nothing.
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
        // Each dialog tag is checked first, so repeated swipes never stack a second copy.
        val fragment = FragmentUtils.findFragment(getSupportFragmentManager(), "DialogOnline")
        if (null == fragment) {
            mDialogOnline.show(supportFragmentManager, "DialogOnline");
        }
    }

    /**
     * ====================================上麦====================================
     */
    fun enterSeat(index: Int) {
        // With the audio permission held, enterSeat2 runs first while the guard flag is still set,
        // because enterSeat2 rejects the attempt when the flag is false. The flag is cleared
        // afterwards to block further taps until a seat callback restores it.
        if (XXPermissions.isGranted(getMContext(), Permission.RECORD_AUDIO)) {
            enterSeat2(index)
            is_allowed_enter_seat = false
        } else {
            // Without the permission, a request is started and the flag stays true. Granting does
            // not enter the seat, so the user taps again.
            XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO)
                .interceptor(PermissionInterceptor())
                .request { permissions: List<String?>?, allGranted: Boolean ->
                    enterSeatPermissionResult(permissions, allGranted)
                }
            is_allowed_enter_seat = true
        }
    }

    private fun enterSeatPermissionResult(permissions: List<String?>?, allGranted: Boolean) {
        // Only a denial gives feedback.
        if (!allGranted) {
            ToastUtils.showLong("请先开启录音权限")
        }
    }

    /**  上麦；已在麦上则先下麦再上麦，指派模式下弹出排麦弹窗 */
    private fun enterSeat2(i: Int) {
        // 频繁切换麦位次数过多，直接退出房间
        if (fast_click_time >= 10) {
            // The fast-click exit closes the room and posts EventBus code 9001 for other screens.
            exitRoom()
            finishAndRemoveTask()
            EventBusUtils.post(EventBusUtils.EventMessage(9001));
            return
        }

        if (!is_allowed_enter_seat) {
            // While a switch is still pending, the tap is refused and counted.
            ToastUtils.showShort("请不要频繁切换麦位")
            fast_click_time++
            return
        }
        //抢麦模式 1          指派模式 2
        if (txRoomInfo?.onMode == 2) {
            // In mode 2, the line-up dialog picks a user. That user is moved into the first seat
            // that is neither used nor closed and their line-up entry is cancelled. The loop body
            // runs at most once because of the trailing break.
            dialogPaiMic = DialogPaiMic(this.getMContext(), party_id, i, role) { user_id, index_one ->
                for (i in mVoiceRoomSeatEntityList) {
                    val voiceRoomSeatEntity = mVoiceRoomSeatEntityList.firstOrNull { !it.isUsed && !it.isClose }
                    if (voiceRoomSeatEntity != null){
                        if (mTRTCVoiceRoom?.isOnSeat(user_id) == true){
                            // A user already seated is kicked from their current seat first, or
                            // seat 0 when their index is unknown. They are picked into the free
                            // seat only after the kick returns code 0.
                            mTRTCVoiceRoom?.kickSeat(mTRTCVoiceRoom?.getSeatIndex(user_id) ?: 0) { code, message ->
                                if (code == 0) {
                                    mTRTCVoiceRoom?.pickSeat(voiceRoomSeatEntity.index, user_id) { code, message ->
                                        if (code == 0) {
                                            // The line-up entry is cancelled only once the pick
                                            // succeeds. cancelLineUp then broadcasts the new queue
                                            // count.
                                            mPresenter?.cancelLineUp(party_id, user_id, room_type)
                                        }
                                    }
                                }
                            }
                        }else{
                            mTRTCVoiceRoom?.pickSeat(voiceRoomSeatEntity.index, user_id) { code, message ->
                                if (code == 0) {
                                    mPresenter?.cancelLineUp(party_id, user_id, room_type)
                                }
                            }
                        }

                    }else{
                        ToastUtils.showShort("暂无空麦位")
                        // With no free seat, the guard is released so a later attempt is not
                        // refused.
                        is_allowed_enter_seat = true
                    }
                    break
                }
            }
            dialogPaiMic?.show()
        } else {
            // In grab mode, a seated user leaves first. Their music stops and the dialog resets,
            // and the new seat is entered only after a successful leave. Every outcome sets the
            // guard flag back to true.
            if (mTRTCVoiceRoom?.isOnSeat(MyApplication.instance.user_2.id) == true) {
                mTRTCVoiceRoom?.leaveSeat { code, message ->
                    stopMyPlayingMusic()
                        dialogMusic = null
                        LogUtils.eTag(TAG, "leaveSeat...${code}...$message")
                    if (code == 0) {
                        mTRTCVoiceRoom?.enterSeat(i) { code, message ->
                            is_allowed_enter_seat = true
                            LogUtils.eTag(TAG, "enterSeat...${code}...$message")
                        }
                    }else{
                        is_allowed_enter_seat = true
                    }
                }
            } else {
                mTRTCVoiceRoom?.enterSeat(i) { code, message ->
                    is_allowed_enter_seat = true
                    LogUtils.eTag(TAG, "enterSeat...${code}...$message")
                }
            }

        }

    }

    override fun getContext(): Context {
        // The base activity's context serves as the view context.
        return this.getMContext()
    }

    /** 上传信息到TRTC.设置个人信息 */
    private fun updateMyInfo(type: Int = 0) {
        // The extra profile JSON carries gender, car, hat and level. onSeatListChange later parses
        // it back as SignBean to draw each occupant's hat.
        val jsonVar = JSONObject()
        jsonVar["gender"] = MyApplication.instance.user_2.gender
        jsonVar["drive"] = MyApplication.instance.user_2.usercar
        jsonVar["hat"] = MyApplication.instance.user_2.userheader
        jsonVar["level"] = MyApplication.instance.user_2.level
        mTRTCVoiceRoom?.setSelfProfile(
            MyApplication.instance.user_2.nickname,
            MyApplication.instance.user_2.avatar,
            jsonVar.toJSONString()
        ){
                code, message ->
            if (code != 0) {
                // Failures are silent except on the resume refresh, which passes type 1.
                if (type == 1) {
                    ToastUtils.showShort("已离开房间")
                }
            }
        }
    }

    /**
     * Also keeps partyInfoBean for later header and collection logic, and it ends by requesting
     * gift types each time.
     */
    override fun getPartyInfo(infoBean: PartyInfoBean?) {
        partyInfoBean = infoBean
        if (infoBean != null) {
            // Room type 1 shows the party logo. Other types show the owner's avatar.
            if (room_type == 1) {
                ImageLoader.loadImage(getMContext(), findViewById<RoundedImageView>(R.id.riv_room), infoBean.party_logo)
            } else {
                ImageLoader.loadImage(getMContext(), findViewById<RoundedImageView>(R.id.riv_room), infoBean.userInfo.avatar)
            }
            findViewById<TextView>(R.id.tv_room_name).text = infoBean.userInfo.nickname
            findViewById<TextView>(R.id.tv_room_name_jia_zu).text = infoBean.party_name
            findViewById<TextView>(R.id.tv_room_id).text = "ID:" + infoBean.party_id
            findViewById<TextView>(R.id.tv_room_id_jia_zu).text = "ID:" + infoBean.party_id
            findViewById<TextView>(R.id.tv_room_hot2).text = "热度：" + infoBean.party_hot
            // The follow button is reconsidered only when is_sellection is not 1. It is hidden for
            // the owner and shown for everyone else.
            if (infoBean.is_sellection != 1) {
                if (StringUtils.equals(MyApplication.instance.user_2.id, infoBean.user_id)) {
                    findViewById<TextView>(R.id.tv_focus).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_focus).visibility = View.VISIBLE
                }
            }

            findViewById<TextView>(R.id.tv_gonggao).text = "派对公告：" + infoBean.party_notice
            // The notice text is copied into joinPartyBean so both beans agree, and initGonggaoPop
            // then rebuilds the popup with it.
            getJoinPartyBean()?.partyInfo?.party_notice = infoBean.party_notice
            getJoinPartyBean()?.partyInfo?.party_notice_detail = infoBean.party_notice_detail
            initGonggaoPop(infoBean.party_notice, infoBean.party_notice_detail)
        }
        // getGiftType ignores repeats after the first success, so requesting on every info refresh
        // does not duplicate tabs.
        mPresenter?.getGiftType() //获取礼物类型
    }

    private fun initTimerPop() {
        // Chains two timers: 1.5 s after start the popup shows and the 3 s dismiss timer begins.
        // Closing the popup early cancels that dismiss timer through the popup callback.
        timerPop = object : CountDownTimer(1500, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                pop?.show()
                timerPopDissmiss?.start()
            }
        }
        timerPopDissmiss = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                pop?.dismiss()
            }
        }
    }

    private fun initPiaoPing() {
        val floatingScreenUtils = FloatingScreenUtils()
        val cl_floatingscreen = findViewById<ConstraintLayout>(R.id.cl_floatingscreen)
        // Binds the floating banner helper to cl_floatingscreen. onDestroy tears it down.
        floatingScreenUtils.getInstance().initBulletChat(cl_floatingscreen)
    }

    private fun initGonggaoPop(party_notice: String?, party_notice_detail: String?) {
        // No popup is built for an empty notice or for the default placeholder text in either
        // field, so pop keeps its previous value.
        if (party_notice.isNullOrEmpty()) return
        if (party_notice_detail.isNullOrEmpty()) return
        if (party_notice.contains("请编辑房间公告")) return
        if (party_notice_detail.contains("请编辑房间公告")) return
        val gao = DialogPartyGongGao2(this.getMContext(), party_notice, party_notice_detail) { }
        // Only room types 1 and 2 get a popup, anchored under ll_gonggao.
        if (this.room_type == 1 || this.room_type == 2)
            pop = XPopup.Builder(this.getMContext())
            .atView(findViewById<LinearLayout>(R.id.ll_gonggao))
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow() {
                }

                override fun onDismiss() {
                    timerPopDissmiss?.cancel()
                }
            })
            .asCustom(gao)
    }

    /** 房间公告显示到消息列表 */
    private fun showGongGaoMessage() {
        // Posts the platform rules text into the chat list as a notice entry. The text comes from
        // MMKV "room_gong_gao", with a built-in default when that key is missing.
        val entity = MsgEntity()
        entity.type = BaseEntity.TYPE_ROOM_GONGGAO
        val kv: MMKV = MMKV.defaultMMKV()
        val roomGongGao = kv.decodeString("room_gong_gao", "严禁传播违法违规、低俗血暴、吸烟酗酒、造谣诈骗等不良有害信息。如有违规，平台将对违规直播间或账号进行相应的处罚!")
        entity.content = roomGongGao
        showImMsg(entity)
    }

    override fun getUserInfo0(ownerInfo: MyUserBean?) {
        // The follow button hides when the owner is already followed or when the viewer is the
        // owner, and shows otherwise.
        if (ownerInfo?.is_follow == 1) {
            findViewById<TextView>(R.id.tv_focus).visibility = View.GONE
        }else{
            val myUserId = MyApplication.instance.user_2.id
            if (StringUtils.equals(myUserId, partyInfoBean?.user_id)){
                findViewById<TextView>(R.id.tv_focus).visibility = View.GONE
            }else{
                findViewById<TextView>(R.id.tv_focus).visibility = View.VISIBLE
            }
        }
    }

    override fun getUserInfo(userInfo: MyUserBean?) {
        // Finds the target's seat, which is null when they are not seated. The pair is stored for
        // the LiveEventBus user-info actions.
        val list = mVoiceRoomSeatEntityList.filter {
            it.userId == userInfo?.getId()
        }.firstOrNull()
        userInfoDialog2Bean = UserInfoDialog2Bean()
        userInfoDialog2Bean!!.setUserInfo(userInfo)
        userInfoDialog2Bean!!.setVoiceRoomSeatEntity(list)
        // The own profile opens PersonalCenterActivity with an empty user_id. Anyone else gets
        // DialogUserInfo2 with the current role, shown only if none is attached.
        if (StringUtils.equals(MyApplication.getInstance().getUser_2().getId(), userInfo?.getId())) {
            startActivity<PersonalCenterActivity>(
                    "user_id" to ""
            )
        } else {
            val bundle = Bundle()
            bundle.putInt("role", role)
            bundle.putString("user_id", userInfo?.getId() ?: "")
            bundle.putSerializable("user_info", userInfo)
            val newInstance = DialogUserInfo2.newInstance(bundle)
            if (FragmentUtils.findFragment(supportFragmentManager, "DialogUserInfo2") == null) {
                newInstance.show(supportFragmentManager, "DialogUserInfo2")
            }
        }
    }

    override fun 直播间送房主礼物(userBean: MyUserBean?) {
        val list = mVoiceRoomSeatEntityList.filter {
            it.userId == userBean?.getId()
        }
        if (list.isNotEmpty()) {
            val entity = list[0]
        }
        val bundle = Bundle()
        bundle.putInt("room_type", room_type)
        // Type 1 opens the gift panel aimed at userBean, together with the serialized seat list.
        // The dialog is shown only when no "DialogGift" fragment is attached.
        bundle.putInt("type", 1)
        bundle.putString("party_id", party_id)
        bundle.putSerializable("been", mVoiceRoomSeatEntityList as Serializable)
        bundle.putSerializable("bean", userBean)
        val gift = DialogGift.newInstance(bundle)
        if (FragmentUtils.findFragment(supportFragmentManager, "DialogGift") == null) {
            gift.show(supportFragmentManager, "DialogGift")
        }
    }

    override fun addFollows0(is_focus: Int) {
        // The follow state is reloaded so getUserInfo0 updates the follow button.
        mPresenter?.getUserInfo0(userId)
    }

    override fun savePartyNotice() {
        // Reloads the notice locally. EventBus code 212 then reloads again and broadcasts
        // TYPE_ROOM_INFO so other clients refresh.
        mPresenter?.getPartyInfo(roomId, room_type)
        EventBusUtils.post(EventBusUtils.EventMessage(212, ""))
    }

    override fun cellectionParty() {
        // Reads the collection flag from before the refresh. A value other than 1 is treated as a
        // new collection and announced both locally and to the room.
        if (partyInfoBean?.getIs_sellection() != 1) {
            ToastUtils.showShort("已经收藏房间，可在我的收藏中查看")
            var entity_1 = MsgEntity()
            entity_1.setType(BaseEntity.TYPE_ROOM_GONGGAO)
            entity_1.setContent("${MyApplication.getInstance().getUser_2().getNickname()}收藏房间，感谢支持！")
            showImMsg(entity_1)
            mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(entity_1)) { code, msg ->
                LogUtils.eTag(TAG, "sendRoomTextMsg...$code...$msg")
            }
        }
        // Always refreshes the party info so is_sellection reflects the new state.
        mPresenter?.getPartyInfo(roomId, room_type)
    }

    // item: 1 add as room manager, 2 mute, 3 add to blacklist, 4 kick out
    override fun partyManageSet(targetUser:MyUserBean, item: Int, time: Int) {
        // item 1 adds the target to the manager list once and writes the whole roomInfo back as
        // the group attribute, which other clients receive as a room info change.
        when(item) {
            1 -> {
                // The contains check keeps the manager id from being added twice.
                if (txRoomInfo?.managers?.contains(targetUser.getId()) != true) txRoomInfo?.managers?.add(targetUser.getId())
                txRoomInfo?.managers?.distinct()
                V2TIMManager.getGroupManager()
                    .setGroupAttributes(roomId, IMProtocol.getRoomInfoJsonStr(txRoomInfo),
                        object : V2TIMCallback {
                            override fun onSuccess() {
                                LogUtils.eTag(TAG, "setGroupAttributes...onSuccess...${targetUser.getId()}")
                            }

                            override fun onError(code: Int, desc: String?) {
                                LogUtils.eTag(TAG, "setGroupAttributes...$code...$desc")
                            }
                        })
            }
            // The mute notice is a custom TYPE_ROOM_MANAGE_SET2 message carrying the target id.
            // The announcement is shown and sent as text inside the send callback, whatever the
            // result code.
            2 -> {
                val msgEntity = MsgEntity()
                msgEntity.setType(BaseEntity.TYPE_ROOM_MANAGE_SET2)
                msgEntity.setContent(targetUser.getId())
                mTRTCVoiceRoom!!.sendRoomCustomMsg("", JSON.toJSONString(msgEntity)) { code, msg ->
                    LogUtils.eTag(TAG, "sendRoomCustomMsg...$code...$msg")
                    val entity_1 = MsgEntity()
                    entity_1.setType(BaseEntity.TYPE_ROOM_GONGGAO)
                    // Role 1 is credited as owner. Any other role, including 0, is credited as
                    // manager.
                    entity_1.setContent("用户${targetUser.getNickname()}被${if (role == 1) "房主" else if (role == 2) "房管" else "房管"}禁言")
                    showImMsg(entity_1)
                    mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(entity_1)) { code, msg ->
                        LogUtils.eTag(TAG, "sendRoomTextMsg...$code...$msg")
                    }
                }
            }
            3 -> {
                // Blacklisting goes through the IM friendship manager, and the result is only
                // logged.
                V2TIMManager.getFriendshipManager().addToBlackList(mutableListOf<String>().apply { add(targetUser.getId()) },
                    object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
                        override fun onSuccess(results: List<V2TIMFriendOperationResult>?) {
                            LogUtils.eTag(TAG, "addToBlackList...onSuccess...${targetUser.getId()}")
                        }

                        override fun onError(code: Int, desc: String?) {
                            LogUtils.eTag(TAG, "addToBlackList...$code...$desc")
                        }
                    });
            }
            // The kick message carries the target id. On receipt, the client whose own id matches
            // exits under TYPE_ROOM_MANAGE_SET4.
            4 -> {
                val messageEntity = MsgEntity()
                messageEntity.setType(BaseEntity.TYPE_ROOM_MANAGE_SET4)
                messageEntity.setContent(targetUser.getId())
                mTRTCVoiceRoom!!.sendRoomCustomMsg("", JSON.toJSONString(messageEntity)) { code, msg ->
                    LogUtils.eTag(TAG, "sendRoomCustomMsg...$code...$msg")
                    val entity_1 = MsgEntity()
                    entity_1.setType(BaseEntity.TYPE_ROOM_GONGGAO)
                    entity_1.setContent("用户${targetUser.getNickname()}被${if (role == 1) "房主" else if (role == 2) "房管" else "房管"}踢出")
                    showImMsg(entity_1)
                    mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(entity_1)) { code, msg ->
                        LogUtils.eTag(TAG, "sendRoomTextMsg...$code...$msg")
                    }
                }
            }
        }
    }

    override fun partyManageSetDel(targetUser:MyUserBean, item: Int) {
        when (item) {
            1 -> {
                // Removing a manager rewrites the whole roomInfo attribute. Items other than 1 do
                // nothing.
                txRoomInfo?.managers?.remove(targetUser.getId())
                txRoomInfo?.managers?.distinct()
                V2TIMManager.getGroupManager()
                    .setGroupAttributes(roomId, IMProtocol.getRoomInfoJsonStr(txRoomInfo),
                        object : V2TIMCallback {
                            override fun onSuccess() {
                                LogUtils.eTag(TAG, "setGroupAttributes...onSuccess...${targetUser.getId()}")
                            }

                            override fun onError(code: Int, desc: String?) {
                                LogUtils.eTag(TAG, "setGroupAttributes...$code...$desc")
                            }
                        })
            }
        }
    }

    override fun joinParty(joinPartyBean: JoinPartyBean?) {
        // Re-renders charm labels, the top-3 avatars and the naming from the bean. The charm,
        // naming and room-info paths also call it with the mutated bean.
        this.joinPartyBean = joinPartyBean
        if (joinPartyBean != null) {
            mVoiceRoomSeatEntityList?.forEachIndexed { seat_index, it->
                if(seat_index>8){
                    return
                }

                // Each seat's charm is the first userCharm entry whose user_id equals the
                // occupant's id.
                val charmList = joinPartyBean.userCharm.filter { bean ->
                    bean?.user_id == it.userId
                }

                when (room_type) {
                    1, 2 -> {
                        // In types 1 and 2 an occupied seat shows its charm, or "0" when the user
                        // has no entry. An empty or closed seat hides its label.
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
            // Shows as many top-3 avatars as there are ids. A null list or more than three ids
            // matches no branch and leaves the avatars as they were.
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
                // Without a naming, only roles 1 and 2 see the placeholder. With one, the namer's
                // avatar and nickname are shown and tapping opens their info.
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

            // Only role 1 sees the edit-naming button.
            if (role == 1) {
                findViewById<ImageView>(R.id.iv_guan_ming).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_guan_ming).visibility = View.GONE
            }
        }
    }

    override fun lineUpList(mutableList: MutableList<PaiMicBean?>?) {
        // A null list counts as 0. Zero hides the line-up badge, and any other size is shown as
        // text.
        val size=mutableList?.size?.toString() ?: "0"
        if(size.isEmpty()||size=="0"){
            findViewById<TextView>(R.id.tv_count).visibility=View.GONE
        }else{
            findViewById<TextView>(R.id.tv_count).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_count).text=size
        }
    }

    override fun cancelLineUp() {
                    // The seat guard is released once the line-up entry is cancelled.
                    is_allowed_enter_seat=true
                    Net.post(mContext,
                        UrlUtils().lineUpList, mapOf("party_id" to (roomId?:party_id)),
                        object : Net.Callback(mContext,false) {
                            override fun onSuccess(t: Any?) {
                                // The fresh queue is sent to the room as TYPE_ROOM_INFO3 with its
                                // size, so other clients update their badge and line-up dialog.
                                // EventBus code 204 updates the local badge.
                                val list = t?.let { JSON.parseArray(JSON.toJSONString(it), PaiMicBean::class.java) }
                                val entity = BaseEntity()
                                entity.type = BaseEntity.TYPE_ROOM_INFO3
                                entity.content = list?.size?.toString()
                                TRTCVoiceRoom.sharedInstance(this@RoomDetailActivity.mContext)!!.sendRoomCustomMsg("", JSON.toJSONString(entity)) { i, s -> }
                                EventBusUtils.post(EventBusUtils.EventMessage(204,list?.size?.toString()))
                            }

                            // A failed refresh leaves the badges as they were.
                            override fun onError(apiException: Throwable?) {
                            }
                        })

    }

    override fun partyClearCharm() {
        // Routed through EventBus code 2101 to sendClearAllCharmMsg, which clears local charm only
        // after the broadcast succeeds.
        val baseEntity = BaseEntity()
        baseEntity.type = BaseEntity.TYPE_ROOM_CLEAR_HOT
        EventBusUtils.post(EventBusUtils.EventMessage(2101, baseEntity))
    }

    override fun partyClearCharmSingleUser(user_id_cleared: String) {
        val baseEntity = BaseEntity()
        // Carries the cleared user's id as content, which sendClearUserCharmMsg matches against
        // userCharm.
        baseEntity.type = BaseEntity.TYPE_ROOM_CLEAR_HOT_BY_USER_ID
        baseEntity.content = user_id_cleared
        EventBusUtils.post(EventBusUtils.EventMessage(2102, baseEntity))
    }

    override fun getGiftType(mutableList: MutableList<GiftTypeBean>?) {
        if(loadGiftTypeOK){
            return
        }
        try {

            // Builds one titled GiftChildFragment2 per type, keyed by the type id, then appends
            // the bag tab with an empty title. A null list yields only the bag tab.
            mutableList.orEmpty().forEach {
                mTitle.add(it!!.name)
                val bundle = Bundle()
                bundle.putString("type", it.id)
                mFragments.add(GiftChildFragment2.newInstance(bundle))
            }
            mTitle.add("")
            mFragments.add(BagChildFragment2.newInstance(null))
            loadGiftTypeOK=true
        } catch (e: Exception) {
        }
    }

    override fun getListOnline(is_online: Boolean, user_id: String) {
        try {
            if(is_online) {
                // Picks the first seat that is neither used nor closed. Seat 8 overrides that
                // choice when it is free, so with seats 2 and 8 free, seat 8 is used.
                var seatInfo: VoiceRoomSeatEntity? = mVoiceRoomSeatEntityList.firstOrNull { !it.isUsed && !it.isClose }
                // Seat 8 takes precedence when it is free
                mVoiceRoomSeatEntityList.forEach {
                    if (it.index == 8 && !it.isUsed && !it.isClose) {
                        seatInfo = it
                    }
                }

                if (seatInfo != null) {
                    // A seated user is kicked from their seat, or seat 0 when the index is
                    // unknown, and then picked into the chosen seat only after the kick returns 0.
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
                // An offline user cannot be moved onto a seat.
                ToastUtils.showShort("用户已离开当前房间")
            }
        } catch (e: Exception) {
        }
    }

    override fun onRoomInfoChange2(roomInfo: TXRoomInfo?) {
        txRoomInfo = roomInfo
        refreshMyViews()
    }

    override fun isNotalk(muteBean: MuteBean?,content:String) {
        // Stores the mute state. A user with is_notalk 1 gets a toast and nothing is sent.
        this.muteBean=muteBean?: MuteBean()
        if(muteBean?.is_notalk==1){
            ToastUtils.showShort("您已被禁言")
        }else{

            // Shielded words come from MMKV "shielding_words". Each one is replaced by as many
            // asterisks as it has characters, so with word "abc" the content "xabcx" becomes
            // "x***x".
            val shielding_words = MMKV.defaultMMKV().decodeString("shielding_words","")
            val strings = MyUtils.stringToList(shielding_words)
            var srtingReal = content

            // Mask every shielded word with one asterisk per character
            for (i in strings.indices) {
                val s = strings[i].toString()
                var springContent = ""
                for (j in s.length.downTo(1)) {
                    springContent += "*"
                }
                srtingReal = srtingReal.replace(s, springContent)
            }
            // The outgoing chat line copies the sender's profile, badges and current role so
            // receivers can style it.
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
            entity.type = BaseEntity.TYPE_NORMAL
            // Unlike emoji messages, text appears in the own list only after the send returns 0.
            // Failures show a toast with the code.
            mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(entity)) { i, s ->
                if (i == 0) {
                    refreshMsg2(entity)
                } else {
                    ToastUtils.showShort("消息发送失败_code_url" + i + s)
                }
            }
        }

    }

    override fun isNotalkEmoji(muteBean: MuteBean?, emoji: EmojiBean?) {
        // Muted users get only a toast.
        if (muteBean != null && muteBean.is_notalk == 1) {
            ToastUtils.showShort("您已被禁言")
            return
        }
        val msgEntity = MsgEntity()
        val userBean: MyUserBean = MyApplication.getInstance().user_2
        msgEntity.user_id = userBean.getId()
        msgEntity.avatar = userBean.getAvatar()
        msgEntity.nickname = userBean.getNickname()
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
        msgEntity.setType(BaseEntity.TYPE_NORMAL_FACE) //发送的emoji消息,type固定为12
        // The emoji line is shown locally before sending, and the send result is only logged.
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
            // A non-zero result toasts, with a dedicated message for the two sensitive-content
            // codes. The entity is shown either way, with its status set to the result code.
            if (code != 0) {
                if (code == 10102 || code == 80001) {
                    ToastUtils.showShort("消息发送失败,检测到敏感词汇")
                } else {
                    ToastUtils.showShort("消息发送失败")
                }
            }
            msgEntity.status = code
            showImMsg(msgEntity)
        }
    }

    /**
     * Runs in two passes. The first copies ids, status and mute flags from seatInfo into the
     * entities and collects ids that changed. The profiles for those ids are then fetched and
     * every seat view is redrawn in the callback.
     */
    override fun onSeatListChange(seatInfo: List<TRTCVoiceRoomDef.SeatInfo?>?) {
        Log.e("orange", "[麦位信息更新]")
        val taskUserIdList = ArrayList<String>()
        if (seatInfo != null) {
            for (i in seatInfo.indices) {
                // Tells the room which index is the own seat.
                if (seatInfo[i]!!.userId == mSelfUserId) {
                    mTRTCVoiceRoom?.setmTakeSeatIndex(i)
                }
                val entity: VoiceRoomSeatEntity = mVoiceRoomSeatEntityList!!.get(i)
                // Only occupants that differ from the stored id are fetched, so unchanged seats
                // keep the name, avatar and sign stored before.
                if (seatInfo[i]!!.userId != null && seatInfo[i]!!.userId != entity.userId) {
                    taskUserIdList.add(seatInfo[i]!!.userId)
                }
                entity.userId = seatInfo[i]!!.userId
                // Status 0 is an empty seat, 1 is used and 2 is closed. Any other status leaves
                // both flags unchanged.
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
                    // Seats without a fetched profile get a blank UserInfo, and name, avatar and
                    // sign are copied only when its userId matches the seat's.
                    val info = userInfoMap[seatInfo[i]!!.userId] ?: TRTCVoiceRoomDef.UserInfo()
                    val entity: VoiceRoomSeatEntity = mVoiceRoomSeatEntityList!!.get(i)
                    if (info.userId == entity.userId) {
                        entity.userName = info.userName
                        entity.userAvatar = info.userAvatar
                        entity.sign = info.sign
                    }
                    // Redraws all nine seats from their entities. Occupied seats get avatar, name
                    // and hat, and empty seats get a lock or mic icon and a label.
                    for (x in mVoiceRoomSeatEntityList!!.indices) {
                        val voiceRoomSeatEntity: VoiceRoomSeatEntity =
                            mVoiceRoomSeatEntityList!!.get(x)
                        val tv_nickname: TextView = tv_nicknames.get(x)
                        val riv: RoundedImageView = rivs.get(x)
                        val iv_hat: SVGAImageView = iv_hats!!.get(x)
                        val iv_hat2: ImageView = iv_hat2s!!.get(x)
                        val iv_mute: ImageView = iv_mutes.get(x)
                        val iv_voice_close: ImageView = iv_voice_closes.get(x)
                        if (voiceRoomSeatEntity.isUsed) {
                            ImageLoader.loadHead(mContext, riv, voiceRoomSeatEntity.userAvatar)
                            tv_nickname.text = voiceRoomSeatEntity.userName
                            // An empty sign clears both hat views. Otherwise a hat ending in
                            // ".svga" plays as an animation through showSvga, another value loads
                            // as a static image, and parse errors are printed.
                            if (voiceRoomSeatEntity.sign.isNullOrEmpty()) {
                                iv_hat.stopAnimation()
                                ImageLoader.loadImageNoDefault(mContext, iv_hat2, "")
                            } else {
                                val signBean =
                                    JSON.parseObject(voiceRoomSeatEntity.sign, SignBean::class.java)
                                if (signBean != null) {
                                    try {
                                        if (!signBean.hat.isNullOrEmpty()) {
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
                            if (x == 8) {
                                findViewById<ImageView>(R.id.riv_boss).visibility = View.INVISIBLE
                            }
                            // isMuteT true means the occupant's mic is open, so the voice-closed
                            // icon is hidden.
                            if (voiceRoomSeatEntity.isMuteT) {
                                iv_voice_close.visibility = View.GONE
                            } else {
                                iv_voice_close.visibility = View.VISIBLE
                            }
                        } else {
                            if (voiceRoomSeatEntity.isClose) {
                                riv.setImageResource(R.mipmap.ic_room_seat_lock)
                                // Closed and free seats are labelled with their index. Seat 8 gets
                                // its own label and shows riv_boss only while free and open.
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
                        // The seat mute icon follows isMute whether or not the seat is occupied.
                        if (voiceRoomSeatEntity.isMute) {
                            iv_mute.visibility = View.VISIBLE
                        } else {
                            iv_mute.visibility = View.GONE
                        }
                    }
                }
            }
        }
        // Recomputes role, mySeatIndex and the own controls after the seat list changes.
        refreshMyViews()
    }

    override fun onAnchorEnterSeat(index: Int, user: TRTCVoiceRoomDef.UserInfo?) {
        Log.e("orange", "上麦成功")
        // Only the own seat entry matters here. The guard and fast-click counter are reset, and
        // types 1 and 2 report the new position to the server with 1.
        if (user?.userId == MyApplication.getInstance()?.user_2?.id) {
            is_allowed_enter_seat = true
            fast_click_time = 0
            if (room_type == 1 || room_type == 2) {
                if (roomId.isEmpty()) {
                    roomId = MyApplication.getInstance().playId
                }
                if (roomId.isEmpty()) return
                mPresenter?.addUserPositionToParty(
                    roomId,
                    1,
                    MyApplication.getInstance().user_2.avatar,
                    index,
                    room_type
                )
            }
            // Stopping and restarting restores capture on the new seat. The seat's mute flag then
            // decides the capture volume, icon and talk flag: a muted seat gets volume 0 and talk
            // flag false, and an open seat gets 100 and true.
            mTRTCVoiceRoom?.stopMicrophone()
            mTRTCVoiceRoom?.startMicrophone()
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
        // Only the own departure is handled. The mic stops, music is cleared, the icon resets, and
        // types 1 and 2 report the departure with -1 and the index.
        if (user?.userId == MyApplication.getInstance()?.user_2?.id) {
            mTRTCVoiceRoom?.stopMicrophone()
            stopMyPlayingMusic()
            dialogMusic = null
            mic_is_open = false
            fast_click_time = 0
            findViewById<ImageView>(R.id.iv_switch_mic).setImageResource(R.mipmap.iv_mic_start)
            if (room_type == 1 || room_type == 2) {
                if (roomId.isEmpty()) {
                    roomId = MyApplication.getInstance().playId
                }
                if (roomId.isEmpty()) return
                mPresenter?.addUserPositionToParty(
                    roomId,
                    -1,
                    MyApplication.getInstance()?.user_2?.avatar ?: "",
                    index,
                    room_type
                )
            }
            // The talk flag is reset to true on the seat index held in mySeatIndex.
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
        // Only mute changes on the own seat matter.
        if (mySeatIndex == index) {
            // Muting drops capture to 0, shows the stop icon and stops music.
            if (isMute) {
                mTRTCVoiceRoom?.setAudioCaptureVolume(0) //静音
                mic_is_open = false
                findViewById<ImageView>(R.id.iv_switch_mic).setImageResource(R.mipmap.iv_mic_stop)
                //闭麦并停播音乐
                stopMyPlayingMusic()
                dialogMusic = null
            } else {
                // Unmuting leaves and re-enters the same seat. The re-entry reaches
                // onAnchorEnterSeat, which restarts the mic and sets the volume from the seat's
                // state.
                mTRTCVoiceRoom?.audioEffectManager?.setAllMusicVolume(100)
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

    //下麦回调：延迟 200ms 后重新上麦，失败时提示
    private fun onMuteLeaveSeatResult(index: Int, code: Int, msg: String?) {
        LogUtils.eTag(getTAG(), "leaveSeat...$code...$msg")
        // Re-enters after a 200 ms delay whatever the leave result. A failed re-entry asks the
        // user to take a seat again.
        Handler(Looper.getMainLooper()).postDelayed({
            mTRTCVoiceRoom?.enterSeat(index) { enterCode, enterMsg ->
                LogUtils.eTag(getTAG(), "enterSeat...$enterCode...$enterMsg")
                if (enterCode != 0) {
                    ToastUtils.showShort("麦位状态已更改，请重新上麦")
                }
            }
        }, 200)
    }

    override fun onUserMicrophoneMute(userId: String?, mute: Boolean) {
        // Mic mute changes are only logged here. Seat views follow onSeatListChange instead.
        LogUtils.eTag("orange", "onUserMicrophoneMute: userId=$userId ; mute=$mute")
    }

    override fun onSeatClose(index: Int, isClose: Boolean) {
        LogUtils.eTag("orange", "onSeatClose: index=$index ; isClose=$isClose")
    }

    override fun onUserVolumeUpdate(
        userVolumes: MutableList<TRTCCloudDef.TRTCVolumeInfo>?,
        totalVolume: Int
    ) {//totalVolume 如果为 0，代表没人说话
        // Each volume report is matched to a seat by user id, and reports from users not on a seat
        // are ignored. Volume 0 stops that seat's ripple, and any other value starts it unless it
        // is already running.
        if (!userVolumes.isNullOrEmpty()) {
            for (i in userVolumes.size - 1 downTo 0) {
                val bean = userVolumes[i];
                var seat_num = mVoiceRoomSeatEntityList.indexOfFirst { it.userId == bean.userId }
                if (seat_num != -1) {
                    if (bean.volume == 0) {
                        iv_ripples[seat_num].stopAnimation()
                    } else {
                        if (!iv_ripples[seat_num].isAnimating) {
                            iv_ripples[seat_num].startAnimation()
                        }
                    }
                }
            }
        }
    }

    override fun onRecvRoomTextMsg(message: String?, userInfo: TRTCVoiceRoomDef.UserInfo?) {
        // Incoming text messages are decoded as MsgEntity. showImMsg drops null messages and the
        // hidden types.
        showImMsg(if (message == null) null else JSON.parseObject(message, MsgEntity::class.java))
    }

    override fun onRecvRoomCustomMsg(
        cmd: String?,
        message: String?,
        userInfo: TRTCVoiceRoomDef.UserInfo?
    ) {
        LogUtils.eTag(getTAG(), "onRecvRoomCustomMsg : $message");
        // Custom messages are routed by their BaseEntity type. Unknown types and unparseable or
        // null messages do nothing.
        val msgType: BaseEntity? = if (message == null) null else JSON.parseObject(
            message,
            BaseEntity::class.java
        )
        when (msgType?.type) {
            BaseEntity.TYPE_ROOM_INFO -> {
                // Another client changed the room info, so it is reloaded from the server.
                mPresenter?.getPartyInfo(roomId, room_type)
            }
            BaseEntity.TYPE_ROOM_INFO2 -> {
                val map: MutableMap<String, String> = LinkedHashMap()
                // The content is a roomInfo JSON string. It is decoded the same way as the group
                // attribute and then applied.
                map["roomInfo"] = msgType!!.content
                txRoomInfo = IMProtocol.getRoomInfoFromAttr(map)
                refreshMyViews()
            }
            BaseEntity.TYPE_ROOM_GIFT -> {
                val msgEntity = JSON.parseObject(message!!, MsgEntity::class.java)
                // Only effects whose URL contains "svga" are queued for playback. The gift banner
                // on the left shows for every gift.
                if (msgEntity?.gift_special?.contains("svga") == true) {
                    listSvga.add(msgEntity.gift_special)
                    showSvgas(findViewById<SVGAImageView>(R.id.svga0))//有svga礼物特效的礼物才播放svga
                }
                goAnimationLeft(msgEntity)

            }
            BaseEntity.TYPE_ROOM_REFRESH_CHARM -> {//赠送礼物，后刷新排行榜和热度
                try {
                    // The content holds a JSON string of GiveGiftResultBean. The new charm list,
                    // top-3 avatars and heat are applied and redrawn, and parse failures are
                    // ignored.
                    val jsonObject: GiveGiftResultBean =
                        JSON.parseObject(message!!, BaseEntity::class.java).content.toString()
                            .let { JSON.parseObject(it, GiveGiftResultBean::class.java) }
                    this.joinPartyBean?.userCharm = jsonObject.userCharm
                    this.joinPartyBean?.userJewelTop3 = jsonObject.partyUserTop
                    findViewById<TextView>(R.id.tv_room_hot2).text = "热度：" + jsonObject.partyHot
                    joinParty(joinPartyBean)
                } catch (e: Exception) {
                }

            }
            BaseEntity.TYPE_ROOM_CLEAR_HOT -> {//重置排行榜
                // Every charm label reads "0" and the local charm list is emptied.
                tv_hots?.forEach { it.text = "0" }
                joinPartyBean?.userCharm?.clear()
            }
            BaseEntity.TYPE_ROOM_CLEAR_HOT_BY_USER_ID -> {//重置某一个用户排行榜
                try {
                    val jsonObject: BaseEntity =
                        message?.let { JSON.parseObject(it, BaseEntity::class.java) }!!
                    // Only the entry whose user_id equals the content is zeroed, and then the
                    // seats are redrawn.
                    joinPartyBean?.userCharm?.forEach {
                        if (it.user_id == jsonObject?.content) {
                            it.charm = "0"
                        }
                    }
                    joinParty(joinPartyBean)
                } catch (e: Exception) {
                }

            }
            BaseEntity.TYPE_ROOM_ENTER_ROOM -> {
                val joinRoomBean: MsgEntity? =
                    if (message == null) null else JSON.parseObject(message, MsgEntity::class.java)
                // A car effect from the entering user is queued, and playback is attempted even
                // when nothing was added.
                if (!joinRoomBean?.drive_special.isNullOrEmpty()) {
                    (listSvga as MutableList<String?>).add(joinRoomBean?.drive_special)
                }
                showSvgas(findViewById<SVGAImageView>(R.id.svga0))

            }
            BaseEntity.TYPE_ROOM_CHEST_GIFT -> {//展示礼物的效果特效，展示之前判断是否为空或者空字符串，加入队列挨个播放
                val msgEntity = JSON.parseObject(message!!, MsgEntity::class.java)
                // Chest gifts without an effect are ignored completely, including the left banner.
                if (msgEntity.gift_special.isNullOrBlank()) {
                    return
                }
                if (msgEntity.gift_special.contains("svga")) {
                    listSvga.add(msgEntity.gift_special)
                    showSvgas(findViewById<SVGAImageView>(R.id.svga0))//有svga礼物特效的礼物才播放svga
                }
                goAnimationLeft(msgEntity)
            }
            BaseEntity.TYPE_ROOM_INFO3 -> {
                var t: String? = msgType?.content
                // Updates the line-up badge from the broadcast count, and an open line-up dialog
                // reloads its list.
                if (t.isNullOrEmpty() || t == "0") {
                    findViewById<TextView>(R.id.tv_count).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_count).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_count).text = t
                }

                dialogPaiMic?.getList2()
            }
            BaseEntity.TYPE_ROOM_NAMING -> {
                val bean: BaseEntity? =
                    if (message == null) null else JSON.parseObject(message, BaseEntity::class.java)
                // Empty content clears the naming. Otherwise it is decoded as NamingBean, and both
                // cases redraw.
                if (bean?.content.isNullOrEmpty()) {
                    joinPartyBean?.partyInfo?.naming = null
                    joinParty(joinPartyBean)
                } else {
                    val naming = bean?.content?.let {
                        JSON.parseObject(
                            it,
                            JoinPartyBean.NamingBean::class.java
                        )
                    }
                    joinPartyBean?.partyInfo?.naming = naming
                    joinParty(joinPartyBean)
                }
            }
            BaseEntity.TYPE_ROOM_SEAT_EMOJI -> {//麦位表情
                val msgEntity: MsgEntity? = JSON.parseObject(message!!, MsgEntity::class.java)
                // A missing seat becomes 9, which showSeatEmoji's when ignores.
                showSeatEmoji(msgEntity?.seat ?: 9, msgEntity?.content ?: "")
            }
            BaseEntity.TYPE_ROOM_TICK_FROM_SERVICE -> {//房间已被封禁，退出房间并提示
                val joinRoomBean: BaseEntity? =
                    if (message == null) null else JSON.parseObject(message, BaseEntity::class.java)
                // A server ban closes the room and shows the supplied text, or a default ban
                // message when there is none.
                exitRoom()
                finishAndRemoveTask()
                ToastUtils.showShort(if (joinRoomBean?.content != null) joinRoomBean?.content else "该房间已被封禁！")
                LogUtils.eTag(
                    getTAG(),
                    "onRecvRoomCustomMsg..." + joinRoomBean?.status + "..." + joinRoomBean?.content
                )
            }
            BaseEntity.TYPE_ROOM_MANAGE_SET2 -> {
                if (message != null) {
                    val id: BaseEntity = JSON.parseObject(message, BaseEntity::class.java)
                }
            }
            BaseEntity.TYPE_ROOM_MANAGE_SET3 -> {//被拉黑时退出房间
                val ItemBlack: BaseEntity? =
                    if (message == null) null else JSON.parseObject(message, BaseEntity::class.java)
                // Only the client whose own id equals the content exits, so a blacklist notice
                // aimed at another user does nothing here.
                if (ItemBlack?.content == MyApplication.getInstance().getUser_2().id) {
                    exitRoom()
                    finishAndRemoveTask()
                    ToastUtils.showShort("你已被拉黑")
                }
            }
            BaseEntity.TYPE_ROOM_MANAGE_SET4 -> {//被踢出房间时退出房间
                val ItemBlack: BaseEntity? =
                    if (message == null) null else JSON.parseObject(message, BaseEntity::class.java)
                if (ItemBlack?.content == MyApplication.getInstance().getUser_2().id) {
                    exitRoom()
                    finishAndRemoveTask()
                    ToastUtils.showShort("你已被踢出房间")
                }
            }
            BaseEntity.TYPE_ROOM_BIG_GIFT, BaseEntity.TYPE_ROOM_BIG_GIFT_ALL ->{
                // The nested content is decoded into BigMessageBean. The first free slot is
                // chosen, so with slots 0 and 1 true the banner uses slot 2.
                val bigMessageBean = if (message == null) null else JSON.parseObject(message, BaseEntity::class.java)?.content?.let {
                    JSON.parseObject(
                        it,
                        BigMessageBean::class.java
                    )
                }
                var sequence = 0
                // When all twelve slots are true, the loop ends without showing a banner.
                while (sequence <= 11) {
                    if (bigGiftSequence[sequence]) {
                        sequence ++
                    }else{
                        showBigGiftBanner(sequence, bigMessageBean)
                        return
                    }
                }

            }
            BaseEntity.TYPE_ROOM_BIG_EGG -> {
                try {
                    val msgEntity: MsgEntity? =
                        if (message == null) null else JSON.parseObject(
                            message,
                            MsgEntity::class.java
                        )
                    var bigMsgBean: BigMessageBean? = null
                    if (msgEntity != null && msgEntity?.content != null) {
                        // bigMsgBean is decoded, but the chat line is built from msgEntity. Parse
                        // failures are logged.
                        bigMsgBean = JSON.parseObject(msgEntity.content, BigMessageBean::class.java)
                    }
                    showImMsg(msgEntity)

                } catch (e: Exception) {
                    Log.e("orange", "" + e.message)
                }
            }
        }
    }

    // 处理 EventBus 发来的房间事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        // EventBus codes come from dialogs and presenter callbacks and are handled on the main
        // thread.
        when (event.code) {
            102 -> {
                // Code 102 closes the room and its task.
                exitRoom()
                finishAndRemoveTask()
            }
            //未读消息数
            204 -> {
                // Code 204 carries the line-up count as text. Empty or "0" hides the badge.
                val count = event.data?.toString() ?: ""
                if (count.isNotEmpty() && count != "0") {
                    findViewById<TextView>(R.id.tv_count).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_count).text = count
                } else {
                    findViewById<TextView>(R.id.tv_count).visibility = View.GONE
                }
            }
            //消息处理
            200 -> {
                // Code 200 takes a gift message built elsewhere, stamps the own profile and role
                // on it, shows it, and sends it at once as both text and custom messages. An
                // effect containing "svga" is then queued and the left banner runs.
                val entity = event.data as MsgEntity
                val self = MyApplication.getInstance().user_2
                entity.user_id = self.id
                entity.avatar = self.avatar
                entity.nickname = self.nickname
                entity.role = role
                entity.userlight = self.userlight
                entity.userpop = self.userpop
                entity.userandroidpop = self.userandroidpop
                entity.gender = self.gender
                entity.level = self.level
                entity.level_no = self.level_no
                entity.noble_icon_image = self.noble_icon_image
                entity.noble_lxrys = self.noble_lxrys
                entity.is_anchor = self.is_anchor
                showImMsg(entity)
                mTRTCVoiceRoom?.sendRoomTextMsg(JSON.toJSONString(entity)) { _, _ -> }
                mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(entity)) { _, _ -> }
                //判断是否礼物，如果是则播放动画(如果是有动画效果的话)
                if(entity.gift_special.contains("svga")){
                    listSvga.add(entity.gift_special)
                    showSvgas(findViewById<SVGAImageView>(R.id.svga0))
                }
                //把礼物消息在左侧滚动显示
                goAnimationLeft(entity)
            }

            2001 -> {
                // Code 2001 does the same as 200, but both sends wait 500 ms, while the local
                // display, effect and banner happen immediately.
                val msgEntity = event.data as MsgEntity
                val self = MyApplication.getInstance().user_2
                msgEntity.user_id = self.id
                msgEntity.avatar = self.avatar
                msgEntity.nickname = self.nickname
                msgEntity.role = role
                msgEntity.userlight = self.userlight
                msgEntity.userpop = self.userpop
                msgEntity.userandroidpop = self.userandroidpop
                msgEntity.gender = self.gender
                msgEntity.level = self.level
                msgEntity.level_no = self.level_no
                msgEntity.noble_icon_image = self.noble_icon_image
                msgEntity.noble_lxrys = self.noble_lxrys
                msgEntity.is_anchor = self.is_anchor
                showImMsg(msgEntity)
                //延时把送礼消息发到房间
                Handler().postDelayed({
                    mTRTCVoiceRoom?.sendRoomTextMsg(JSON.toJSONString(msgEntity)) { _, _ -> }
                }, 500L)
                Handler().postDelayed({
                    mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(msgEntity)) { _, _ -> }
                }, 500L)
                if(msgEntity.gift_special.contains("svga")){
                    listSvga.add(msgEntity.gift_special)
                    showSvgas(findViewById<SVGAImageView>(R.id.svga0))
                }
                goAnimationLeft(msgEntity)
            }

            201 -> {
                try {
                    val msgEntity = event.data as String
                    // Code 201 carries a JSON string with a "type" and a "data" object, and each
                    // branch reads its own fields. Any parse error drops the whole event.
                    val partyHot = JSON.parseObject(msgEntity)
                    when (partyHot.getString("type")) {
                        //更新用户魅力值
                        "changeRoomUserCharm" -> {
                            val data = partyHot.getJSONObject("data")
                            // Updates the user's charm, or adds them when absent, then redraws the
                            // seats.
                            val userCharmBean = JSON.parseObject(data.toJSONString(), JoinPartyBean.UserCharmBean::class.java)
                            val list = joinPartyBean?.userCharm?.filter { t: JoinPartyBean.UserCharmBean -> t.user_id == userCharmBean.user_id }
                            if (list == null || list.isEmpty()) {
                                joinPartyBean?.userCharm?.add(userCharmBean)
                            } else {
                                list[0].charm = userCharmBean.charm
                            }
                            joinParty(joinPartyBean)
                        }
                        "userBeNoble" -> {
                            //成为贵族的系统消息
                            val data1 = partyHot.getJSONObject("data")
                            // A noble promotion appears as a notice line built from data.desc.
                            val desc = data1.getString("desc")
                            val entity = MsgEntity()
                            entity.type = BaseEntity.TYPE_ROOM_GONGGAO
                            entity.content = desc
                            showImMsg(entity)
                        }
                        "play" -> {
                            //播放Svg动画
                            val value = partyHot.getJSONObject("data").getString("value")
                            // data.value names an asset file that plays on the shared svga0 view,
                            // bypassing the listSvga queue.
                            val svga = SVGAParser(this)
                            svga.decodeFromAssets(value, object : SVGAParser.ParseCompletion {
                                override fun onComplete(videoItem: SVGAVideoEntity) {
                                    val drawable = SVGADrawable(videoItem)
                                    findViewById<SVGAImageView>(R.id.svga0).setImageDrawable(drawable)
                                    findViewById<SVGAImageView>(R.id.svga0).startAnimation()
                                }

                                override fun onError() {}
                            })
                        }
                        //更新房间热度
                        "changeRoomHot" -> {
                            findViewById<TextView>(R.id.tv_room_hot2).text = "热度：" + partyHot.getJSONObject("data").getString("value")
                        }
                        "clearAllCharm"->{
                            // The charm list is cleared only when data.clear is 1.
                            if (partyHot.getJSONObject("data").getIntValue("clear")==1) {
                                joinPartyBean?.userCharm?.clear()
                                joinParty(joinPartyBean)
                            }
                        }
                        "changeRoomUserTop"->{
                            // Replaces the top-3 avatars with data.user_avatar. A missing array
                            // gives an empty list, which hides all three avatars.
                            val userAvatar = partyHot.getJSONObject("data").getJSONArray("user_avatar")
                            val userAvatars = ArrayList<String>()
                            userAvatar?.forEach {
                                userAvatars.add(it.toString())
                            }
                            joinPartyBean?.userJewelTop3 = userAvatars
                            joinParty(joinPartyBean)
                        }
                    }
                } catch (e: Exception) {
                }
            }

            //查看用户信息
            202 -> {
                // Closes the rank dialog before loading the chosen user's info.
                dialoRank?.dismiss()
                mPresenter?.getUserInfo(event.data.toString())
            }

            //移除房管
            206 -> {
                val param = event.data as PartyManagerChildBean
                // Removes the manager and rewrites roomInfo. The notice is shown and sent only
                // after the attribute update succeeds.
                txRoomInfo?.managers?.remove(param.user_id)
                txRoomInfo?.managers?.distinct()
                V2TIMManager.getGroupManager().setGroupAttributes(roomId, IMProtocol.getRoomInfoJsonStr(txRoomInfo), object : V2TIMCallback {
                    override fun onSuccess() {
                        val entity = MsgEntity()
                        entity.type = BaseEntity.TYPE_ROOM_GONGGAO
                        entity.content = "用户" + param.nickname + "被取消房管"
                        showImMsg(entity)
                        mTRTCVoiceRoom?.sendRoomTextMsg(JSON.toJSONString(entity)) { _, _ -> }
                    }

                    override fun onError(code: Int, desc: String?) {}
                })
            }
            207 -> {
                val param = event.data as PartyManagerChildBean
                val entity = MsgEntity()
                // Removing a mute sends the same TYPE_ROOM_MANAGE_SET2 type as muting, with the
                // target id. The notice is only shown locally and only on code 0.
                entity.type = BaseEntity.TYPE_ROOM_MANAGE_SET2
                entity.content = param.user_id
                mTRTCVoiceRoom!!.sendRoomCustomMsg("", JSON.toJSONString(entity)) { i, _ ->
                    if (i == 0) {
                        val msg = MsgEntity()
                        msg.type = BaseEntity.TYPE_ROOM_GONGGAO
                        msg.content = "用户" + param.nickname + "被" + (if (role == 1) "房主" else "房管") + "解除禁言"
                        showImMsg(msg)
                    }
                }
            }
            //解除踢出
            209 -> {
                val param = event.data as PartyManagerChildBean
                val entity = MsgEntity()
                entity.type = BaseEntity.TYPE_ROOM_GONGGAO
                // A lifted kick is announced locally and to the room, with no other action.
                entity.content = "用户" + param.nickname + "被" + (if (role == 1) "房主" else "房管") + "解除踢出"
                showImMsg(entity)
                mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(entity)) { _, _ -> }
            }
            //移出黑名单
            208 -> {
                val param = event.data as PartyManagerChildBean
                // The blacklist entry is deleted through IM, and the room is notified only on
                // success.
                V2TIMManager.getFriendshipManager().deleteFromBlackList(mutableListOf(param.user_id), object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
                    override fun onSuccess(results: List<V2TIMFriendOperationResult>?) {
                        val entity = MsgEntity()
                        entity.type = BaseEntity.TYPE_ROOM_GONGGAO
                        entity.content = "用户" + param.nickname + "被" + (if (role == 1) "房主" else "房管") + "取消黑名单"
                        showImMsg(entity)
                        mTRTCVoiceRoom?.sendRoomTextMsg(JSON.toJSONString(entity)) { _, _ -> }
                    }

                    override fun onError(code: Int, desc: String?) {}
                })
            }
            2101 -> {
                val param = event.data as BaseEntity
                // Codes 2101 and 2102 come from partyClearCharm and partyClearCharmSingleUser and
                // become room broadcasts.
                sendClearAllCharmMsg(param)
            }
            2102 -> {
                val param = event.data as BaseEntity
                sendClearUserCharmMsg(param)
            }
            212 -> {
                // Reloads the party info and tells other clients to do the same through
                // TYPE_ROOM_INFO.
                mPresenter?.getPartyInfo(roomId, room_type)
                val xiangq = BaseEntity()
                xiangq.type = BaseEntity.TYPE_ROOM_INFO
                mTRTCVoiceRoom!!.sendRoomCustomMsg("", JSON.toJSONString(xiangq)) { _, _ -> }
            }
            //送礼结果：更新魅力值、贡献榜和热度
            210 -> {
                val param = event.data as BaseEntity
                // Applies the send-gift result locally first. The same BaseEntity is relayed to
                // the room 500 ms later.
                val result = JSON.parseObject(param.content.toString(), GiveGiftResultBean::class.java)
                joinPartyBean?.userCharm = result.userCharm
                joinPartyBean?.userJewelTop3 = result.partyUserTop
                findViewById<TextView>(R.id.tv_room_hot2).text = "热度：" + result.partyHot
                joinParty(joinPartyBean)
                Handler().postDelayed({
                    mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(param)) { _, _ -> }
                }, 500)
            }
            //更新冠名信息
            211 -> {
                val param = event.data as BaseEntity
                // Empty content removes the naming. Otherwise it is decoded as NamingBean, and the
                // unchanged payload is relayed after 500 ms.
                if (param.content.isNullOrEmpty() ) {
                    joinPartyBean?.partyInfo?.naming = null
                    joinParty(joinPartyBean)
                } else {
                    val partyInfoBean = JSON.parseObject(param.content, JoinPartyBean.NamingBean::class.java)
                    joinPartyBean?.partyInfo?.naming = partyInfoBean
                    joinParty(joinPartyBean)
                }
                Handler().postDelayed({
                    mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(param)) { _, _ -> }
                }, 500)
            }
        }
    }

    private fun logCustomMsgResult(code: Int, msg: String?) {
        LogUtils.eTag(TAG, "sendRoomCustomMsg...$code...$msg")
    }

    private fun logTextMsgResult(code: Int, msg: String?) {
        LogUtils.eTag(TAG, "sendRoomTextMsg...$code...$msg")
    }

    // 解除禁言的自定义消息发出后，在公屏显示提示并发送文本消息
    private fun onUnmuteCustomMsgSent(partyManagerChildBean: PartyManagerChildBean, code: Int, msg: String?) {
        logCustomMsgResult(code, msg)
        val entity = MsgEntity()
        entity.type = BaseEntity.TYPE_ROOM_GONGGAO
        // Shows the lifted-mute notice with role 1 credited as owner and others as manager, then
        // sends it as text.
        entity.content = "用户${partyManagerChildBean.nickname}被${if (role == 1) "房主" else "房管"}解除禁言"
        showImMsg(entity)
        mTRTCVoiceRoom!!.sendRoomTextMsg(JSON.toJSONString(entity)) { textCode, textMsg -> logTextMsgResult(textCode, textMsg) }
    }

    private fun sendTextMsgEntity(entity: Any?) {
        mTRTCVoiceRoom?.sendRoomTextMsg(JSON.toJSONString(entity)) { code, msg -> logTextMsgResult(code, msg) }
    }

    private fun sendCustomMsgEntity(entity: Any?) {
        mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(entity)) { code, msg -> logTextMsgResult(code, msg) }
    }

    // 发送成功后把所有热度显示和魅力列表清零
    private fun sendClearAllCharmMsg(entity: Any?) {
        // The local labels and charm list are cleared only when the broadcast returns 0.
        mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(entity)) { code, msg ->
            LogUtils.eTag(TAG, "sendRoomTetMsg...$code...$msg")
            if (code == 0) {
                tv_hots.forEach { it.text = "0" }
                joinPartyBean?.userCharm?.clear()
            }
        }
    }

    // 发送成功后把消息内容对应用户的魅力值清零并刷新
    private fun sendClearUserCharmMsg(entity: BaseEntity) {
        // Only the user whose id equals content is zeroed, and only after a successful send.
        mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(entity)) { code, msg ->
            LogUtils.eTag(TAG, "sendRoomTetMsg...$code...$msg")
            if (code == 0) {
                joinPartyBean?.userCharm?.forEach {
                    if (it.user_id == entity.content) it.charm = "0"
                }
                joinParty(joinPartyBean)
            }
        }
    }

    /**
     * Single entry point for adding chat lines, and it may run from any thread because the list
     * change is posted to the UI thread.
     */
    internal fun showImMsg(msg: MsgEntity?) {
        // 部分消息类型不在公屏显示
        if (msg != null && msg.type == BaseEntity.TYPE_ROOM_GIFT && msg.type == BaseEntity.TYPE_ROOM_CHEST_GIFT) return
        // The charm-reset types never appear as chat lines.
        if (msg != null && msg.type == BaseEntity.TYPE_ROOM_CLEAR_HOT) return
        if (msg != null && msg.type == BaseEntity.TYPE_ROOM_CLEAR_HOT_BY_USER_ID) return
        // A null message becomes type 9999, and every type above 1000 is dropped.
        val type = msg?.type ?: 9999
        if (type > 1000) {
            return
        }
        // Appends the item, refreshes the whole list and scrolls to the item count so the newest
        // line stays visible.
        runOnUiThread { delegationAdapter?.addDataItem(msg);delegationAdapter?.notifyDataSetChanged();findViewById<RecyclerView>(R.id.rv_message_delegate).smoothScrollToPosition(delegationAdapter?.itemCount?:0) }
    }

    private fun refreshMyViews() {
        Log.e("orange", "refreshMyViews()   更新自己房间页控件的状态")
        // Role starts over from 0 or 1 on each call. It is raised to 2 below only for non-owners
        // listed in txRoomInfo.managers.
        role = if (userId == mSelfUserId) 1
        else 0
        // The mic and seat emoji buttons exist only while seated. mySeatIndex is updated only in
        // that case, and an unknown index becomes 99.
        if (mTRTCVoiceRoom?.isOnSeat(mSelfUserId) == true) {
            findViewById<ImageView>(R.id.iv_switch_mic).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_seat_emoji).visibility = View.VISIBLE
            mySeatIndex = mTRTCVoiceRoom?.getSeatIndex(mSelfUserId) ?: 99
        } else {
            findViewById<ImageView>(R.id.iv_switch_mic).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_seat_emoji).visibility = View.GONE
        }

        LogUtils.eTag("orange", txRoomInfo.toString())

        txRoomInfo?.let {
            // For audience only, the input box hides when isScreen is 1. The music button shows
            // only in mode 2, and the background loads from bg.
            if (role == 0) {//观众 设置输入框是否可见
                if (it.isScreen != 1) {
                    findViewById<LinearLayout>(R.id.ll_input).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_input).visibility = View.INVISIBLE
                }
            }

            findViewById<ConstraintLayout>(R.id.cl_mic).visibility = if (it.onMode == 2) View.VISIBLE else View.GONE
            ImageLoader.loadImageNoDefault(mContext, findViewById<ImageView>(R.id.iv_bg), it.bg)
            //非房主时按管理员userId列表判断是否为管理员
            if (role != 1) {
                if (it.managers != null && it.managers!!.contains(mSelfUserId)) role = 2
            }
            //房间名
            if (!it.roomName.isNullOrEmpty()) findViewById<TextView>(R.id.tv_room_name_jia_zu).text = it.roomName

            // Redraws the joinParty views so role-dependent parts such as the naming placeholder
            // and edit button follow the new role.
            joinParty(joinPartyBean)

        }
    }

    private fun getRoomInfo() {
        // Resets "rs_time" to 0, then reads the "roomInfo" group attribute. Errors are ignored and
        // txRoomInfo keeps its old value.
        SPUtils.getInstance().put("rs_time", 0)
        val groupIdList = ArrayList<String>()
        groupIdList.add(roomId)
        V2TIMManager.getGroupManager().getGroupAttributes(roomId, mutableListOf<String>("roomInfo"), object : V2TIMValueCallback<Map<String, String>> {
            override fun onSuccess(value: Map<String, String>?) {
                txRoomInfo = IMProtocol.getRoomInfoFromAttr(value)
                refreshMyViews()

            }

            override fun onError(code: Int, desc: String?) {

            }
        })
    }

    private fun showSvga(index: Int, url: String?) {
        // Plays a hat animation on the given seat. Empty URLs are ignored, and a hat that is
        // already animating is not restarted on every seat update.
        if (url.isNullOrEmpty()) return
        val svga = iv_hats[index]
        if (svga.isAnimating) return
        var parser = SVGAParser(mContext)
        parser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                var drawable = SVGADrawable(videoItem)
                svga.setImageDrawable(drawable)
                svga.startAnimation()
                svga.callback = object : SVGACallback {
                    override fun onPause() {
                    }

                    override fun onFinished() {
                        // The finished animation is cleared so the seat shows no leftover frame.
                        svga.clear()
                    }

                    override fun onRepeat() {
                    }

                    override fun onStep(frame: Int, percentage: Double) {
                    }

                }
            }

            override fun onError() {
            }
        })

    }

    fun showSvgas(svgaImageView: SVGAImageView?) {
        // Playback happens only when the MMKV setting "room_is_show_svga" allows it, the room is
        // shown and on top, percentage is 1.0 and the queue is not empty.
        if (!MMKV.defaultMMKV().decodeBool("room_is_show_svga", true)) return
        if (MyApplication.getInstance().isShow && ActivityUtils.getTopActivity() == ActivityUtils.getActivityByContext(mContext)) {
            if (percentage != 1.0) {
                return
            }
            if (listSvga.size == 0) {
                return
            }
            val mUrl = listSvga[0]
            val mParser = SVGAParser(applicationContext)
            try {
                // 先按文件名从assets播放，失败再播放在线文件
                val startLocation = mUrl?.lastIndexOf("/")
                val localFilePath = mUrl?.substring(startLocation!!)?.replace("/", "", false)
                LogUtils.eTag("xuben", "PopTip 播放本地文件：" + localFilePath)
                // SvgaLocalCompletion receives the URL and parser. A synchronous exception falls
                // back to decoding the URL from the network with SvgaErrorParseCompletion.
                mParser.decodeFromAssets(localFilePath!!, SvgaLocalCompletion(svgaImageView, this, mUrl, mParser))
            } catch (E: Exception) {
                E.printStackTrace()
                LogUtils.eTag("xuben", "播放在线文件：" + mUrl)
                try {
                    mParser.decodeFromURL( URL(mUrl), SvgaErrorParseCompletion(svgaImageView, this))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // When the room is hidden or not on top, the head item is dropped so effects do not
            // pile up. Each call drops one item.
            if (listSvga.size != 0) {
                try {
                    listSvga.removeAt(0)
                } catch (E: Exception) {
                    E.printStackTrace()
                }
            }
        }
    }

    fun goAnimationSmall(fromPosition: Int, toPosition: Int, url: String) {
        // A position of -1 selects iv_pic_other instead of a seat avatar, for both the origin and
        // the target.
        var originView = if (fromPosition == -1) {
            findViewById<ImageView>(R.id.iv_pic_other)
        } else iv_pics[fromPosition]
        var targetView = if (toPosition == -1) {
            findViewById<ImageView>(R.id.iv_pic_other)
        } else iv_pics[toPosition]
    }

    fun goAnimationLeft(msgEntity: MsgEntity) {
        // Only gifts with an image get the left banner. gift_num is parsed three times as a
        // decimal integer, for count, hit combo and jump combo.
        if (!msgEntity.gift_image.isNullOrEmpty()){
            val firstOneGift = GiftModel()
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
            // The gift is loaded only while the activity is alive and the room is shown.
            if (ActivityUtils.isActivityAlive(getMContext()) && MyApplication.getInstance().isShow) {
                giftControl?.loadGift(firstOneGift)
            }
        }
    }

    private fun initMessageRecyclerView() {
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_message_delegate).layoutManager = manager
        // The seven delegates are registered in this order, and DelegationAdapter picks one per
        // MsgEntity item.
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
        // Tapping an own chat line opens PersonalCenterActivity with the own id. Any other line
        // loads that user's info.
        if (item.user_id == MyApplication.getInstance().user_2.id) {
            startActivity<PersonalCenterActivity>("user_id" to item.user_id)
        } else {
            mPresenter?.getUserInfo(item.user_id ?: "")
        }

    }

    fun onDelegationAdapterItemClick(item: BigMessageBean) {
        // Big-message taps go through enterRoomDetail on a fresh instance. The same room only
        // comes to the front, and others go through the server check.
        RoomDetailActivity().enterRoomDetail(
            getMContext(),
            item.party_info?.party_id.toString(),
            item.party_info?.room_type,
            ""
        )
    }

    internal fun showSeatEmoji(seatIndex: Int, emojiUrl: String?) {
        // 99 is the off-seat value of mySeatIndex, so such emojis are ignored.
        if (seatIndex == 99) return
        // Show the emoji on the seat, then clear it after 1.5 s
        when (seatIndex) {
            0 -> {
                ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.riv_seat_emoji_20), emojiUrl ?: "")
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
        // Builds a bottom gift dialog from GiftDialogBindView, and nothing opens for a null user.
        if (bean == null) return
        BottomDialog
            .build()
            .setCustomView(customView(type, been, bean))
            .setDialogLifecycleCallback(object : DialogLifecycleCallback<BottomDialog>() {
                override fun onShow(dialog: BottomDialog?) {
                    super.onShow(dialog)
                    dialog?.refreshUI()
                }

                override fun onDismiss(dialog: BottomDialog?) {
                    super.onDismiss(dialog)
                    dialog?.removeCustomView()
                    // On dismiss, every fragment whose tag lacks the Glide manager name is
                    // removed, including untagged ones, whose tag reads "null". Tags containing
                    // "bag" are removed as well.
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

    /**
     * Binds the gift panel view for the target user, the seat list and the gift type.
     */
    private fun customView(type: Int, been: MutableList<VoiceRoomSeatEntity>, bean: MyUserBean): OnBindView<BottomDialog> =
        GiftDialogBindView(bean, been, type, this)

    private fun showBigGiftBanner(sequence: Int, bean: BigMessageBean?) {
        // Each slot sits 50 px lower: slot 0 at 50, slot 2 at 150, slot 11 at 600.
        val topMargin = 50 * (sequence + 1).toFloat()

        try {
            // The banner enters in 500 ms, exits in 1 s and is dismissed automatically after 10 s.
            // Any error building it is swallowed.
            CustomPopTip.build()
                .setCustomView(BigGiftBanner(topMargin, this, bean,sequence))
                .setExitAnimDuration(1000)
                .setEnterAnimDuration(500)
                .showLong()
                .showAlways()
                .autoDismiss(10 * 1000)
                .show()
        } catch (e: Exception) {

        }
    }

    private fun regNetworkStatusChanged() {
        // The registered check prevents a second listener when onStart runs again.
        if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(networkStatusChangedListener)) {
            NetworkUtils.registerNetworkStatusChangedListener(networkStatusChangedListener)
        }
    }

    internal fun stopMyPlayingMusic() {
        // Stops the music whose id is the app's playingBgm. With no track the id is 0, and Long
        // ids are narrowed to Int.
        mTRTCVoiceRoom?.audioEffectManager?.stopPlayMusic((MyApplication.getInstance()?.playingBgm?.id ?: 0L).toInt())
    }

    // 抽奖宝箱 转盘
    private fun loadLuckyBoxBanner() {
        // The banner is set up only for users with can_egggift 1.
        if (MyApplication.getInstance().user_2.can_egggift != 1) {
            return
        }
        val list: MutableList<String> = ArrayList()
        list.add("https://cdn.example/android/assets/ic_room_bao_xiang.png")
        list.add("https://cdn.example/android/assets/ic_room_zhuan_pan.png")

        val banner = findViewById<Banner<String, ImageAdapter>>(R.id.banner_lucky_box)

        val adapter = ImageAdapter(list, 0f)

        // The banner follows this activity's lifecycle, uses square corners and a circle
        // indicator.
        banner.addBannerLifecycleObserver(this)
        banner.setBannerRound(0f)
        banner.setIndicator(CircleIndicator(getMContext()))
        banner.setAdapter(adapter)
        // Position 0 opens the treasure box dialog and position 1 the wheel dialog, both for
        // party_id and closable by tapping outside.
        adapter.setOnBannerListener { _, position ->
            when (position) {
                0 -> {
                    val dialogBaoXiang = DialogBaoXiang(getMContext(), party_id, { })
                    dialogBaoXiang.setCanceledOnTouchOutside(true)
                    dialogBaoXiang.show()
                }
                1 -> {
                    val dialogZhuanPan = DialogZhuanPan(getMContext(), party_id, { })
                    dialogZhuanPan.setCanceledOnTouchOutside(true)
                    dialogZhuanPan.show()

                }
            }

        }
    }

    private fun initLiveEvents() {
        // Actions chosen in the user info dialog arrive as codes. Each acts on userInfoDialog2Bean
        // from the last getUserInfo, so they target whoever was opened last.
        LiveEventBus.get("room_dialog_user_info", Int::class.java)
            .observe(this, { code ->
                LogUtils.eTag("orange", "语聊房 用户资料弹窗：$code")
                val targetUser = userInfoDialog2Bean?.userInfo
                val voiceRoomSeatEntity = userInfoDialog2Bean?.voiceRoomSeatEntity

                when (code) {
                    -1 -> { // 对他做管控
                        // Code -1 offers blacklisting through the presenter, cancel or report.
                        // Report opens ReportNewActivity with type "user".
                        MessageDialog(
                            "对 ${targetUser?.nickname} 进行操作", " ",
                            "拉黑", "取消", "举报"
                        )
                            .setButtonOrientation(LinearLayout.VERTICAL)
                            .setStyle(IOSStyle())
                            .setOkButtonClickListener { baseDialog, v ->
                                mPresenter?.addBlacklist(targetUser?.id ?: "")
                                false
                            }
                            .setCancelButton { baseDialog, v ->
                                baseDialog.dismiss()
                                false
                            }
                            .setOtherButtonClickListener { baseDialog, v ->
                                startActivity<ReportNewActivity>("id" to targetUser?.id, "type" to "user")
                                false
                            }.apply {
                                if (!this.isShow) {
                                    this.show()
                                }
                            }

                    }
                    0 -> { //资料
                        // Code 0 opens the user's personal center with request code 0.
                        startActivityForResult<PersonalCenterActivity>(0, "user_id" to targetUser?.id)
                    }
                    1 -> { //评论
                        // Code 1 opens a comment box prefilled with an @mention of the nickname.
                        DialogComment(
                            mContext = getMContext(),
                            hint = "@${targetUser?.nickname}  ",
                            content = "",
                            mActionListener = { false }
                        ).apply {
                            if (!this.isShowing) {
                                this.show()
                            }
                        }
                    }
                    2 -> { //私聊
                        // Code 2 starts a one-to-one chat through TUIUtils.
                        TUIUtils.startChat(targetUser?.id, targetUser?.nickname ?: "", 1)
                    }

                    3 -> { //送礼物
                        // Code 3 opens the gift panel aimed at this user, shown only when no
                        // "DialogGift" fragment is attached.
                        supportFragmentManager.run {
                            val bundle = Bundle().apply {
                                this.putInt("room_type", room_type)
                                this.putInt("type", 1)
                                this.putString("party_id", party_id)
                                this.putSerializable("been", mVoiceRoomSeatEntityList as Serializable)
                                this.putSerializable("bean", targetUser)
                            }
                            val dialog = DialogGift.newInstance(bundle)
                            if (FragmentUtils.findFragment(this@run, "DialogGift") == null) {
                                dialog.show(this@run, "DialogGift")
                            }
                        }
                    }

                    4 -> {
                        // Only reloads info when the target is userId; other users are ignored.
                        if (targetUser?.id == userId) {
                            mPresenter?.getUserInfo0(userId)
                        }
                    }
                    5 -> { //抱起，抱下麦
                        // Code 5 copies the room type into the seat entry. The manager dialog then
                        // opens with the role, whether the target is a manager, and a handler
                        // bound to the target and their seat.
                        voiceRoomSeatEntity?.let {
                            it.room_type = this.room_type
                        }

                        val dialog = DialogManager(
                            mContext = getMContext(),
                            voiceRoomSeatEntity = voiceRoomSeatEntity,
                            role,
                            txRoomInfo?.managers?.contains(targetUser?.id ?: "") == true,
                            RoomDetailDialogManager(this, targetUser, voiceRoomSeatEntity)
                        )
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    }
                }
            })

        //消息未读数量
        LiveEventBus.get("room_message_unread_number", Long::class.java)
            .observe(this,
                {
                    LogUtils.eTag("orange", "LiveEventBus 语聊房 聊天未读消息：$it")
                    // Keeps the chat badge in step with the unread count.
                    setUnread(findViewById<TextView>(R.id.tv_count2), it)
                })

        //展示大礼物websocket
        LiveEventBus.get("room_big_gift_websocket", BigGiftNoticeBean::class.java)
            .observe(this, {
                LogUtils.eTag("orange", "LiveEventBus 语聊房 大礼物websocket")
                // Big-gift notices enter the floating screen only when the MMKV option
                // "room_is_show_big_gift_piao" is on.
                if (MMKV.defaultMMKV().decodeBool("room_is_show_big_gift_piao", true)) {
                    FloatingScreenUtils().getInstance().add(it)
                } else {
                    LogUtils.eTag("orange", "飘屏已关闭，不显示")
                }
            })

        //展示大礼物websocket 点击
        LiveEventBus.get("room_big_gift_websocket_click", BigGiftNoticeBean::class.java)
            .observe(this, {
                LogUtils.eTag("orange", "LiveEventBus 语聊房 大礼物websocket 点击")
                // Tapping a banner for the current party does nothing. Other parties go through
                // enterRoomDetail.
                if (!StringUtils.equals(it.party_info.party_id, party_id)) {
                    RoomDetailActivity().enterRoomDetail(
                        getMContext(),
                        it.party_info.party_id ?: "0",
                        it.party_info.room_type,
                        ""
                    )
                }

            })
    }

    override fun getLayoutRes(): Int {
        // Layout the base activity inflates. Every findViewById here relies on its ids.
        return R.layout.activity_room_detail;
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun onWarning(code: Int, message: String?) {
    }

    override fun onDebugLog(message: String?) {
    }

    /**
     * Room info reaches this screen through onRoomInfoChange2 and TYPE_ROOM_INFO2 messages. This
     * overload and the other empty delegate callbacks around it have no effect.
     */
    override fun onRoomInfoChange(roomInfo: TRTCVoiceRoomDef.RoomInfo?) {
    }

    override fun onRoomDestroy(roomId: String?) {
    }

    override fun onAudienceEnter(userInfo: TRTCVoiceRoomDef.UserInfo?) {
    }

    override fun onAudienceExit(userInfo: TRTCVoiceRoomDef.UserInfo?) {
    }

    override fun onReceiveNewInvitation(s: String?, inviter: String?, cmd: String?, content: String?) {
    }

    override fun onInviteeAccepted(s: String?, invitee: String?) {
    }

    override fun onInviteeRejected(s: String?, invitee: String?) {
    }

    override fun onInvitationCancelled(s: String?, inviter: String?) {
    }

    //网络相关
    inner class OnNetworkStatusChangedListener : NetworkUtils.OnNetworkStatusChangedListener {
        /**
         * On loss, a toast and the base dialog appear, the restart flag is cleared, and the 30 s
         * timer starts. If it finishes before reconnection, the flag becomes true.
         */
        override fun onDisconnected() {
            try {
                Log.e("orange", "onDisconnected 网络已断开")
                Toast.makeText(this@RoomDetailActivity, "网络已断开", Toast.LENGTH_SHORT)
                    .show()
            } catch (e: Exception) {
            }

            showDialog()
            party_is_allowed_restart = false
            networkStatusChangedTimer?.start()

        }

        override fun onConnected(networkType: NetworkUtils.NetworkType?) {

            // After an outage longer than 30 s, the saved room is entered again. Blanking playId
            // first keeps enterRoomDetail from treating it as the same room.
            if (party_is_allowed_restart) {
                Log.e("orange", "networkStatusChangedTimer 执行重启")

                if (!SPUtils.getInstance().getString("party_id_restart", "").isNullOrEmpty()) {

                    MyApplication.getInstance()?.playId = ""
                    ToastUtils.showLong("长时间未连接网络，正在重新连接")
                    // Re-entry uses the room saved by enterRoom, with room type 2 when the key is
                    // missing, and marks MainActivity as the origin for the back button.
                    RoomDetailActivity().enterRoomDetail(
                        getMContext(),
                        SPUtils.getInstance().getString("party_id_restart", ""),
                        SPUtils.getInstance().getInt("room_type_restart", 2),
                        from = "MainActivity"
                    )
                }

            } else {
                Log.e("orange", "networkStatusChangedTimer 网络及时恢复，不执行重启")
                try {
                    Toast.makeText(this@RoomDetailActivity, "网络已恢复", Toast.LENGTH_SHORT)
                        .show()
                } catch (e: Exception) {
                }

            }

            // Whether or not a restart happened, the dialog closes and the timer stops, so a quick
            // reconnect never sets the restart flag.
            hideDialog()
            networkStatusChangedTimer?.cancel()

        }

    }

    /*==========以下是接口方法==========*/
    override fun addFollows(is_focus: Int) {
    }

    /**
     * 开启语聊房
     */
    override fun createLive(myRoomBean: MyRoomBean?) {
    }

    override fun addUserPositionToParty() {
    }

    protected override fun processLogic() {
    }

}
