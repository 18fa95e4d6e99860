package com.selvibex.ggvoice.trtc.ui.room

import android.content.Intent
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDelegate
import com.kevin.delegationadapter.DelegationAdapter
import com.makeramen.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGAImageView
import org.dync.giftlibrary.GiftControl
import org.dync.giftlibrary.widget.CustormAnim

/**
 * Voice-room screen that doubles as the TRTCVoiceRoomDelegate for the shared TRTCVoiceRoom
 * instance. Seat views are held in parallel lists where index i in every list is seat slot i.
 */
class RoomDetailActivity : BaseActivity<RoomDetailContract.Present>(), RoomDetailContract.View, TRTCVoiceRoomDelegate {
    private val MAX_SEAT_SIZE: Int
    private var role = 0
    private lateinit var rivs: List<RoundedImageView>
    private lateinit var tv_nicknames: List<TextView>
    private lateinit var tv_hots: List<TextView>
    private lateinit var iv_ripples: List<SVGAImageView>
    private lateinit var iv_hats: List<SVGAImageView>
    private lateinit var iv_hat2s: List<ImageView>
    private lateinit var iv_pics: List<ImageView>
    private lateinit var iv_mutes: List<ImageView>
    private lateinit var iv_voice_closes: List<ImageView>
    private var mSelfUserId: String? = null
    private var delegationAdapter: DelegationAdapter? = null
    private var giftControl: GiftControl? = null
    private var room_type: Int = 1
    var mTRTCVoiceRoom: TRTCVoiceRoom? = null
    private lateinit var mVoiceRoomSeatEntityList: MutableList<VoiceRoomSeatEntity>
    private var userId: String = ""
    private var roomName: String = ""
    private var coverUrl: String = ""
    private var roomId: String = ""
    private var party_id: String = ""
    private var party_pass: String = ""

    /**
     * Missing string extras become "" and a missing room_type becomes 1, so no extra can be null
     * past this point. role is reset to 0 on every entry.
     */
    fun enterRoom(intent: Intent) {
        Log.e("orange","enterRoom(intent: Intent) 500")
        role = 0
        userId = intent.getStringExtra("userId") ?: ""
        roomId = intent.getStringExtra("roomId") ?: ""
        // Copied before the fallback below, so party_id keeps the intent value even when roomId is
        // later replaced by the stored play id.
        party_id = roomId
        // 房间名
        roomName = intent.getStringExtra("roomName") ?: ""
        coverUrl = intent.getStringExtra("coverUrl") ?: ""
        party_pass = intent.getStringExtra("party_pass") ?: ""
        // 房间类型，默认1
        room_type = intent.getIntExtra("room_type", 1)
        giftControl = GiftControl(this)
        giftControl?.setGiftLayout(findViewById<LinearLayout>(R.id.ll_gift_parent), 3)
            ?.setHideMode(false)
            ?.setCustormAnim(CustormAnim())
        MyApplication.getInstance().isShow = true
        MyApplication.getInstance().isPlaying = true
        MyApplication.getInstance().isRoomOnBackground = false
        MyApplication.getInstance().setPlayId(roomId)
        MyApplication.getInstance().setPlayCover(coverUrl)
        // 自己
        mSelfUserId = MyApplication.getInstance()?.user_2?.id ?: ""

        // Each list holds exactly nine views, ids 0 to 8, in seat order. Lookups by seat index
        // must stay below 9.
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

        mTRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(this)
        mVoiceRoomSeatEntityList = ArrayList()
        // Each entity is built with its own index, so list position and seat index stay equal.
        for (i in 0 until MAX_SEAT_SIZE) {
            mVoiceRoomSeatEntityList.add(VoiceRoomSeatEntity(i))
        }
        // 更新自己的信息
        updateMyInfo()

        if (roomId.isEmpty()) {
            roomId = MyApplication.getInstance().getPlayId()
        }

        // Still empty after the fallback, so leave instead of joining. The return must come before
        // enterRoom, because "".toInt() throws NumberFormatException.
        if (roomId.isEmpty()) {
            exitRoom()
            finishAndRemoveTask()
            return
        }

        // 进入房间
        mTRTCVoiceRoom?.enterRoom(roomId.toInt()) { code, msg ->  onEnterRoomResult(this, code, msg)}

        delegationAdapter?.clearAllData()
        // 记录房间号和类型，用于重新启动
        SPUtils.getInstance().put("party_id_restart", roomId)
        SPUtils.getInstance().put("room_type_restart", room_type)

        loadLuckyBoxBanner()
    }

}
