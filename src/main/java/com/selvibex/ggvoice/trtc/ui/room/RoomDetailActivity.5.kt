package com.selvibex.ggvoice.trtc.ui.room

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDelegate
import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo
import com.selvibex.ggvoice.trtc.ui.dialog.DialogPartyGongGao2
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_music.DialogMusic
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_pai_mic.DialogPaiMic
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.widget.floatingscreen.FloatingScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.mmkv.MMKV

class RoomDetailActivity : BaseActivity<RoomDetailContract.Present>(), RoomDetailContract.View, TRTCVoiceRoomDelegate {

    var is_allowed_enter_seat = true
    private var pop: BasePopupView? = null
    private var timerPop: CountDownTimer? = null
    private var timerPopDissmiss: CountDownTimer? = null
    private lateinit var party_id: String
    /** 房间类型 */
    private var room_type = 0
    /** 角色 */
    private var role = 0
    private var partyInfoBean: PartyInfoBean? = null
    private lateinit var mVoiceRoomSeatEntityList: MutableList<VoiceRoomSeatEntity>
    private var joinPartyBean: JoinPartyBean? = null

    /** 进入房间信息 */
    var txRoomInfo: TXRoomInfo? = null
    /** TRTC组件功能实现类 */
    var mTRTCVoiceRoom: TRTCVoiceRoom? = null
    var dialogMusic: DialogMusic? = null
    private var fast_click_time: Int = 0


    /**  上麦；已在麦上则先下麦再上麦，指派模式下弹出排麦弹窗 */
    private fun enterSeat2(i: Int) {
        // 频繁切换麦位次数过多，直接退出房间
        if (fast_click_time >= 10) {
            // After ten attempts rejected while a seat change is still pending, the user is taken
            // out of the room entirely and event 9001 is posted.
            exitRoom()
            finishAndRemoveTask()
            EventBusUtils.post(EventBusUtils.EventMessage(9001));
            return
        }

        // The flag is set back to true only in the seat callbacks below, so each tap made before a
        // callback arrives is refused and counted.
        if (!is_allowed_enter_seat) {
            ToastUtils.showShort("请不要频繁切换麦位")
            fast_click_time++
            return
        }
        //抢麦模式 1          指派模式 2
        if (txRoomInfo?.onMode == 2) {
            // Assign mode: the dialog returns the chosen user, who is placed on the first seat
            // that is neither used nor closed.
            dialogPaiMic = DialogPaiMic(this.getMContext(), party_id, i, role) { user_id, index_one ->
                for (i in mVoiceRoomSeatEntityList) {
                    val voiceRoomSeatEntity = mVoiceRoomSeatEntityList.firstOrNull { !it.isUsed && !it.isClose }
                    if (voiceRoomSeatEntity != null){
                        // A user already seated is kicked from their current seat first, and
                        // picked onto the free seat only after the kick succeeds.
                        if (mTRTCVoiceRoom?.isOnSeat(user_id) == true){
                            // If the user's seat index is null, seat 0 is kicked.
                            mTRTCVoiceRoom?.kickSeat(mTRTCVoiceRoom?.getSeatIndex(user_id) ?: 0) { code, message ->
                                if (code == 0) {
                                    mTRTCVoiceRoom?.pickSeat(voiceRoomSeatEntity.index, user_id) { code, message ->
                                        if (code == 0) {
                                            // The user's queue entry is cancelled only after
                                            // pickSeat reports success.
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
                        // Re-enabled so the user can try again once a seat frees up.
                        is_allowed_enter_seat = true
                    }
                    break
                }
            }
            dialogPaiMic?.show()
        } else {
            // Grab mode: a seated user must leave the current seat before taking another, and
            // their playing music is stopped as they leave.
            if (mTRTCVoiceRoom?.isOnSeat(MyApplication.instance.user_2.id) == true) {
                mTRTCVoiceRoom?.leaveSeat { code, message ->
                    stopMyPlayingMusic()
                        dialogMusic = null
                        LogUtils.eTag(TAG, "leaveSeat...${code}...$message")
                    // The flag is re-enabled whether the seat change succeeds or fails, so the
                    // user is never left locked out.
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
        return this.getMContext()
    }

    /** 上传信息到TRTC.设置个人信息 */
    private fun updateMyInfo(type: Int = 0) {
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
                // The toast appears only for type 1 and only when the profile update fails.
                if (type == 1) {
                    ToastUtils.showShort("已离开房间")
                }
            }
        }
    }
    private var dialogPaiMic: DialogPaiMic? = null

    override fun getPartyInfo(infoBean: PartyInfoBean?) {
        partyInfoBean = infoBean
        if (infoBean != null) {
            // Room type 1 shows the party logo; every other type shows the owner's avatar.
            if (getRoom_type() == 1) {
                ImageLoader.loadImage(getMContext(), findViewById<RoundedImageView>(R.id.riv_room), infoBean.party_logo)
            } else {
                ImageLoader.loadImage(getMContext(), findViewById<RoundedImageView>(R.id.riv_room), infoBean.userInfo.avatar)
            }
            findViewById<TextView>(R.id.tv_room_name).text = infoBean.userInfo.nickname
            findViewById<TextView>(R.id.tv_room_name_jia_zu).text = infoBean.party_name
            findViewById<TextView>(R.id.tv_room_id).text = "ID:" + infoBean.party_id
            findViewById<TextView>(R.id.tv_room_id_jia_zu).text = "ID:" + infoBean.party_id
            findViewById<TextView>(R.id.tv_room_hot2).text = "热度：" + infoBean.party_hot
            // The follow button is set here only when is_sellection is not 1, and it is hidden for
            // the room's own owner.
            if (infoBean.is_sellection != 1) {
                if (StringUtils.equals(MyApplication.instance.user_2.id, infoBean.user_id)) {
                    findViewById<TextView>(R.id.tv_focus).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_focus).visibility = View.VISIBLE
                }
            }

            findViewById<TextView>(R.id.tv_gonggao).text = "派对公告：" + infoBean.party_notice
            // Keeps the notice stored in the join data in step with the freshly loaded party info.
            getJoinPartyBean()?.partyInfo?.party_notice = infoBean.party_notice
            getJoinPartyBean()?.partyInfo?.party_notice_detail = infoBean.party_notice_detail
            initGonggaoPop(infoBean.party_notice, infoBean.party_notice_detail)
        }
        mPresenter?.getGiftType() //获取礼物类型
    }

    private fun initTimerPop() {
        // The notice popup appears 1.5 s after start and then closes itself 3 s later; onTick does
        // nothing, so the interval has no effect.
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
        floatingScreenUtils.getInstance().initBulletChat(cl_floatingscreen)
    }

    private fun initGonggaoPop(party_notice: String?, party_notice_detail: String?) {
        // No popup is built when either text is empty or still contains the unedited placeholder.
        if (party_notice.isNullOrEmpty()) return
        if (party_notice_detail.isNullOrEmpty()) return
        if (party_notice.contains("请编辑房间公告")) return
        if (party_notice_detail.contains("请编辑房间公告")) return
        val gao = DialogPartyGongGao2(this.getMContext(), party_notice, party_notice_detail) { }
        // This if guards only the assignment, so for room types other than 1 and 2, pop keeps
        // whatever value it already held.
        if (this.room_type == 1 || this.room_type == 2)
            pop = XPopup.Builder(this.getMContext())
            .atView(findViewById<LinearLayout>(R.id.ll_gonggao))
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow() {
                }

                // A manual dismiss cancels the pending auto-dismiss timer.
                override fun onDismiss() {
                    timerPopDissmiss?.cancel()
                }
            })
            .asCustom(gao)
    }

    /** 房间公告显示到消息列表 */
    private fun showGongGaoMessage() {
        val entity = MsgEntity()
        entity.type = 9
        val kv: MMKV = MMKV.defaultMMKV()
        // This default text is shown when nothing is stored under "room_gong_gao".
        val roomGongGao = kv.decodeString("room_gong_gao", "严禁传播违法违规、低俗血暴、吸烟酗酒、造谣诈骗等不良有害信息。如有违规，平台将对违规直播间或账号进行相应的处罚!")
        entity.content = roomGongGao
        showImMsg(entity)
    }

    override fun getUserInfo0(loginUserBean: MyUserBean?) {
        // A user who already follows never sees the button; otherwise it is hidden only in the
        // user's own room.
        if (loginUserBean?.is_follow == 1) {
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

}
