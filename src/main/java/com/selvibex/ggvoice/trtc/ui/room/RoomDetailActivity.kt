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

class RoomDetailActivity : BaseActivity<RoomDetailContract.Present>(), RoomDetailContract.View, TRTCVoiceRoomDelegate {
    /**
     * Each call builds and attaches a fresh RoomDetailPresent, rather than returning a shared one.
     */
    override fun getMPresenter(): RoomDetailContract.Present {
        return RoomDetailPresent().apply { attachView(this@RoomDetailActivity) }
    }
    internal var mTRTCVoiceRoom: TRTCVoiceRoom? = null
    private var dialoRank: DialoRank? = null
    fun getDialoRank(): DialoRank? {
        return dialoRank
    }

    fun setDialoRank(dialoRank: DialoRank?) {
        this.dialoRank = dialoRank
    }
    private var partyInfoBean: PartyInfoBean? = null
    fun getPartyInfoBean(): PartyInfoBean? {
        return partyInfoBean
    }

    fun setPartyInfoBean(partyInfoBean: PartyInfoBean?) {
        this.partyInfoBean = partyInfoBean
    }
    private var txRoomInfo: TXRoomInfo? = null
    fun getTxRoomInfo(): TXRoomInfo? {
        return txRoomInfo
    }

    fun setTxRoomInfo(txRoomInfo: TXRoomInfo?) {
        this.txRoomInfo = txRoomInfo
    }
    private var joinPartyBean: JoinPartyBean? = null
    fun getJoinPartyBean(): JoinPartyBean? {
        return joinPartyBean
    }

    fun setJoinPartyBean(joinPartyBean: JoinPartyBean?) {
        this.joinPartyBean = joinPartyBean
    }
    private var mSelfUserId: String? = null
    fun getMSelfUserId(): String? {
        return mSelfUserId
    }

    fun setMSelfUserId(mSelfUserId: String?) {
        this.mSelfUserId = mSelfUserId
    }

    private var mVoiceRoomSeatEntityList: MutableList<VoiceRoomSeatEntity> = java.util.ArrayList()
    fun getMVoiceRoomSeatEntityList(): MutableList<VoiceRoomSeatEntity> {
        return mVoiceRoomSeatEntityList
    }

    fun setMVoiceRoomSeatEntityList(mVoiceRoomSeatEntityList: MutableList<VoiceRoomSeatEntity>) {
        this.mVoiceRoomSeatEntityList = mVoiceRoomSeatEntityList
    }
    private var room_type:Int = 1
    fun getRoom_type(): Int {
        return room_type
    }
    fun setRoom_type(room_type: Int) {
        this.room_type = room_type
    }
    private var userId: String = ""
    fun getUserId_2(): String {
        return userId
    }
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
    private var roomId: String = ""
    fun getRoomId(): String {
        return roomId
    }
    fun setRoomId(roomId: String) {
        this.roomId = roomId
    }
    private var party_id: String = ""
    fun getParty_id(): String {
        return party_id
    }
    fun setParty_id(party_id: String) {
        this.party_id = party_id
    }
    private var party_pass: String = ""
    fun getParty_pass(): String {
        return party_pass
    }
    fun setParty_pass(party_pass: String) {
       this.party_pass = party_pass
    }
    private var role: Int = 0
    fun getRole(): Int {
        return role
    }
    fun setRole(role: Int) {
        this.role = role
    }
    private var delegationAdapter: DelegationAdapter? = null
    fun getDelegationAdapter(): DelegationAdapter? {
        return delegationAdapter
    }
    fun setDelegationAdapter(delegationAdapter: DelegationAdapter?) {
        this.delegationAdapter = delegationAdapter
    }
    private var loadGiftTypeOK: Boolean = false
    fun getLoadGiftTypeOK(): Boolean {
        return loadGiftTypeOK
    }
    fun setLoadGiftTypeOK(loadGiftTypeOK: Boolean) {
        this.loadGiftTypeOK = loadGiftTypeOK
    }

    /**
     * A null count leaves the badge untouched. Zero or below hides it, and above 100 shows "99+"
     * (for example, 150 becomes "99+").
     */
    private fun setUnread(
        tv: TextView,
        count: Long?
    ) {
        if (count == null) return
        tv.visibility = if (count > 0) View.VISIBLE else View.GONE
        tv.text = if (count > 100) "99+" else "$count"
    }
    fun enterRoomDetail(
        context: Context,
        roomId: String,
        room_type:Int?=1,

        from: String
    ) {
        // The origin is stored before anything else, because onBackPressed reads it to decide
        // which screen to open.
        SPUtils.getInstance().put("activity_from",from)
        // Reopening the room that is already playing brings the existing activity forward and
        // sends no request. The context must be an Activity, or the cast throws
        // ClassCastException.
        if(roomId.equals(MyApplication.getInstance().getPlayId())){
            context.startActivity<RoomDetailActivity>()
            ( context as Activity).overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)
            Log.e("orange","打开了同一个房间")
            return
        }
        val params = mapOf(
            "party_id" to roomId,
            "room_type" to room_type
        )
        // For any other room, entry is decided by RoomDetailEnterCallback once the server answers
        // for this party_id and room_type.
        Net.post(
            context, UrlUtils().getPatyIspass, params,
            RoomDetailEnterCallback(
                context,
                roomId,
                room_type,
                this
            )
        )
    }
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
    var mic_is_open: Boolean = false

    private var giftControl: GiftControl? = null
    fun getGiftControl(): GiftControl? {
        return giftControl
    }

    fun setGiftControl(giftControl: GiftControl?) {
        this.giftControl = giftControl
    }
    /**
     * There are nine seats, so seat indices run from 0 to 8.
     */
    private val MAX_SEAT_SIZE = 9

    private var pop: BasePopupView? = null
    private var rivs = mutableListOf<RoundedImageView>()
    private var dialogEmoji: DialogEmoji? = null
    private var dialogPaiMic: DialogPaiMic? = null
    internal var mTitle: MutableList<String> = ArrayList()
    internal var mFragments: MutableList<Fragment> = ArrayList()

    private var timerPop: CountDownTimer? = null
    private var timerPopDissmiss: CountDownTimer? = null
    private val time = 3000L

    internal var is_allowed_enter_seat: Boolean = true

    internal var lastClickTime: Long = 0
    internal val MIN_CLICK_DELAY_TIME: Int = 1500

    private var fast_click_time = 0

    private var muteBean = MuteBean()// 闭麦实体

    private var listSvga = mutableListOf<String>()

    private var party_is_allowed_restart: Boolean = false

    private var userInfoDialog2Bean: UserInfoDialog2Bean? = null

    private var percentage: Double = 1.0

    /**
     * Twelve flags, all starting false.
     */
    private var bigGiftSequence: MutableList<Boolean> = mutableListOf(
        false, false, false, false, false, false,
        false, false, false, false, false, false
    )

    // 网络断开后计时 30 秒，结束后允许重新进入房间
    private var networkStatusChangedTimer: CountDownTimer? = object : CountDownTimer(30000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            Log.e("orange", "networkStatusChangedTimer 网络已断开 $millisUntilFinished")
        }

        override fun onFinish() {
            setParty_is_allowed_restart(true)
        }
    }

    /**
     * Super is never called, so the activity is not finished: the room keeps running in the
     * background and another screen is started in front of it, chosen from the "activity_from"
     * value saved on entry.
     */
    override fun onBackPressed() {

        MyApplication.getInstance().isShow = false
        MyApplication.getInstance().isRoomOnBackground = true

        // If MainActivity is no longer in the stack, it is started and recorded as the origin, so
        // a later back press from the room also lands there.
        if (!ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
            Log.e("orange", "isMainActivityNoAlive")
            SPUtils.getInstance().put("activity_from","MainActivity")
            startActivity<MainActivity>()
            return
        }

        overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)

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

    /**
     * The network-change receiver is registered on every start.
     */
    override fun onStart() {
        super.onStart()
        //注册网络变化广播
        regNetworkStatusChanged()

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        initLiveEvents()

    }

    override fun onResume() {
        super.onResume()

        updateMyInfo(1)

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

    /**
     * The room is exited before the event bus is unregistered and before super runs. The room id
     * is then handed to the application as the destroyed play id.
     */
    override fun onDestroy() {
        exitRoom()
        EventBusUtils.unregister(this)
        FloatingScreenUtils().getInstance().destroy(false)
        // The room id is recorded here as the destroyed play id.
        MyApplication.getInstance().setPlayIdByDestory(roomId)
        super.onDestroy()
    }

    /**
     * The room transition is applied after super, so it replaces the default exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)
    }

    override fun finishAndRemoveTask() {
        super.finishAndRemoveTask()
        overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)
    }

    /**
     * An intent with no roomId, or an empty one, is ignored and the current room stays as it is.
     */
    override fun onNewIntent(newIntent: Intent?) {

        super.onNewIntent(newIntent)

        Log.e("orange", "onNewIntent ---- roomId:  " + newIntent?.getStringExtra("roomId"))

        MyApplication.getInstance().isShow = true

        var roomId = newIntent?.getStringExtra("roomId")

        if(roomId.isNullOrEmpty() ){
            return
        }else {

            //取消发言人列表申请
            getMPresenter().cancelLineUp(party_id,MyApplication.getInstance().user_2.id,room_type)

            MyApplication.getInstance().isPlaying = false
            MyApplication.getInstance().setPlayId("")
            MyApplication.getInstance().setPlayIdByDestory("")
            MyApplication.getInstance().setPlayCover("")
            MyApplication.getInstance().isShow = false

            timerPop?.cancel()
            if (pop?.isShow == true) {
                pop?.dismiss()
            }

            //每次进入房间清空音乐
            stopMyPlayingMusic()

            dialogMusic = null

            // Once the 30-second disconnect timer has finished, the room is entered directly
            // without calling exitRoom first. The flag is then cleared so the next switch exits
            // first again.
            if (party_is_allowed_restart == true) {
                enterRoom(newIntent!!)
                party_is_allowed_restart = false
            }else {
                // The old room is left first, and the new one is entered 500 ms after the exit
                // callback. The non-null assertion holds here because a non-empty roomId can only
                // come from a non-null intent.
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
        // The status bar is made fully transparent, and both top bars are pushed down by the
        // status bar height so they are not drawn under it.
        BarUtils.setStatusBarColor(this, Color.argb(0,0,0,0))
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<LinearLayout>(R.id.ll_top))
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<LinearLayout>(R.id.ll_top666))

        //保持屏幕常亮
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        initTimerPop()
        initPiaoPing()

        initMessageRecyclerView()

        val intent = this.intent
        // The room is entered with the launching intent. Later launches arrive through onNewIntent
        // instead.
        enterRoom(intent)

        //角标
        var number = MMKV.defaultMMKV().decodeString("im_message_count","0")

        if(null==number){
            number = "0"
        }
        setUnread(findViewById<TextView>(R.id.tv_count2),number.toLong())
    }

}
