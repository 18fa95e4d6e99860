package com.selvibex.ggvoice.trtc.ui.room

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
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
import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo
import com.selvibex.ggvoice.trtc.model.impl.room.impl.IMProtocol
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiveGiftResultBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_pai_mic.DialogPaiMic
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.trtc.ui.room.bean.BigMessageBean
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.trtc.TRTCCloudDef

/**
 * 语音房间Activity
 */

class  RoomDetailActivity : BaseActivity<RoomDetailContract.Present>(), RoomDetailContract.View, TRTCVoiceRoomDelegate {


    //房间id
    private lateinit var roomId: String
    private var joinPartyBean: JoinPartyBean? = null
    private var room_type = 1
    protected var mTRTCVoiceRoom: TRTCVoiceRoom? = null
    private var dialogPaiMic: DialogPaiMic? = null

    private lateinit var tv_hots: List<TextView>
    private lateinit var iv_ripples: List<SVGAImageView>

    lateinit var mVoiceRoomSeatEntityList: MutableList<VoiceRoomSeatEntity>

    private var txRoomInfo: TXRoomInfo? = null

    private lateinit var listSvga: MutableList<String>
    private lateinit var bigGiftSequence: MutableList<Boolean>

    //下麦回调：延迟 200ms 后重新上麦，失败时提示
    private fun onMuteLeaveSeatResult(index: Int, code: Int, msg: String?) {
        LogUtils.eTag(getTAG(), "leaveSeat...$code...$msg")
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
        LogUtils.eTag("orange", "onUserMicrophoneMute: userId=$userId ; mute=$mute")
    }

    override fun onSeatClose(index: Int, isClose: Boolean) {
        LogUtils.eTag("orange", "onSeatClose: index=$index ; isClose=$isClose")
    }


    override fun onUserVolumeUpdate(
        userVolumes: MutableList<TRTCCloudDef.TRTCVolumeInfo>?,
        totalVolume: Int
    ) {//totalVolume 如果为 0，代表没人说话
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
        showImMsg(if (message == null) null else JSON.parseObject(message, MsgEntity::class.java))
    }

    override fun onRecvRoomCustomMsg(
        cmd: String?,
        message: String?,
        userInfo: TRTCVoiceRoomDef.UserInfo?
    ) {
        LogUtils.eTag(getTAG(), "onRecvRoomCustomMsg : $message");
        val msgType: BaseEntity? = if (message == null) null else JSON.parseObject(
            message,
            BaseEntity::class.java
        )
        when (msgType?.type) {
            2 -> {
                mPresenter?.getPartyInfo(roomId, room_type)
            }
            22 -> {
                val map: MutableMap<String, String> = LinkedHashMap()
                map["roomInfo"] = msgType!!.content
                txRoomInfo = IMProtocol.getRoomInfoFromAttr(map)
                refreshMyViews()
            }
            3 -> {
                val msgEntity = JSON.parseObject(message!!, MsgEntity::class.java)
                if (msgEntity?.gift_special?.contains("svga") == true) {
                    listSvga.add(msgEntity.gift_special)
                    showSvgas(findViewById<SVGAImageView>(R.id.svga0))//有svga礼物特效的礼物才播放svga
                }
                goAnimationLeft(msgEntity)

            }
            8 -> {//赠送礼物，后刷新排行榜和热度
                try {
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
            81 -> {//重置排行榜
                tv_hots?.forEach { it.text = "0" }
                joinPartyBean?.userCharm?.clear()
            }
            82 -> {//重置某一个用户排行榜
                try {
                    val jsonObject: BaseEntity =
                        message?.let { JSON.parseObject(it, BaseEntity::class.java) }!!
                    joinPartyBean?.userCharm?.forEach {
                        if (it.user_id == jsonObject?.content) {
                            it.charm = "0"
                        }
                    }
                    joinParty(joinPartyBean)
                } catch (e: Exception) {
                }

            }
            4 -> {
                val joinRoomBean: MsgEntity? =
                    if (message == null) null else JSON.parseObject(message, MsgEntity::class.java)
                if (!joinRoomBean?.drive_special.isNullOrEmpty()) {
                    (listSvga as MutableList<String?>).add(joinRoomBean?.drive_special)
                }
                showSvgas(findViewById<SVGAImageView>(R.id.svga0))

            }
            31 -> {//展示礼物的效果特效，展示之前判断是否为空或者空字符串，加入队列挨个播放
                val msgEntity = JSON.parseObject(message!!, MsgEntity::class.java)
                if (msgEntity.gift_special.isNullOrBlank()) {
                    return
                }
                if (msgEntity.gift_special.contains("svga")) {
                    listSvga.add(msgEntity.gift_special)
                    showSvgas(findViewById<SVGAImageView>(R.id.svga0))//有svga礼物特效的礼物才播放svga
                }
                goAnimationLeft(msgEntity)
            }
            23 -> {
                var t: String? = msgType?.content
                if (t.isNullOrEmpty() || t == "0") {
                    findViewById<TextView>(R.id.tv_count).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_count).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_count).text = t
                }

                dialogPaiMic?.getList2()
            }
            10 -> {
                val bean: BaseEntity? =
                    if (message == null) null else JSON.parseObject(message, BaseEntity::class.java)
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
            11 -> {//麦位表情
                val msgEntity: MsgEntity? = JSON.parseObject(message!!, MsgEntity::class.java)
                showSeatEmoji(msgEntity?.seat ?: 9, msgEntity?.content ?: "")
            }
            91 -> {//房间已被封禁，退出房间并提示
                val joinRoomBean: BaseEntity? =
                    if (message == null) null else JSON.parseObject(message, BaseEntity::class.java)
                exitRoom()
                finishAndRemoveTask()
                ToastUtils.showShort(if (joinRoomBean?.content != null) joinRoomBean?.content else "该房间已被封禁！")
                LogUtils.eTag(
                    getTAG(),
                    "onRecvRoomCustomMsg..." + joinRoomBean?.status + "..." + joinRoomBean?.content
                )
            }
            62 -> {
                if (message != null) {
                    val id: BaseEntity = JSON.parseObject(message, BaseEntity::class.java)
                }
            }
            63 -> {//被拉黑时退出房间
                val ItemBlack: BaseEntity? =
                    if (message == null) null else JSON.parseObject(message, BaseEntity::class.java)
                if (ItemBlack?.content == MyApplication.getInstance().getUser_2().id) {
                    exitRoom()
                    finishAndRemoveTask()
                    ToastUtils.showShort("你已被拉黑")
                }
            }
            64 -> {//被踢出房间时退出房间
                val ItemBlack: BaseEntity? =
                    if (message == null) null else JSON.parseObject(message, BaseEntity::class.java)
                if (ItemBlack?.content == MyApplication.getInstance().getUser_2().id) {
                    exitRoom()
                    finishAndRemoveTask()
                    ToastUtils.showShort("你已被踢出房间")
                }
            }
            71,72 ->{
                val bigMessageBean = if (message == null) null else JSON.parseObject(message, BaseEntity::class.java)?.content?.let {
                    JSON.parseObject(
                        it,
                        BigMessageBean::class.java
                    )
                }
                var sequence = 0
                while (sequence <= 11) {
                    if (bigGiftSequence[sequence]) {
                        sequence ++
                    }else{
                        showBigGiftBanner(sequence, bigMessageBean)
                        return
                    }
                }

            }
            73 -> {
                try {
                    val msgEntity: MsgEntity? =
                        if (message == null) null else JSON.parseObject(
                            message,
                            MsgEntity::class.java
                        )
                    var bigMsgBean: BigMessageBean? = null
                    if (msgEntity != null && msgEntity?.content != null) {
                        bigMsgBean = JSON.parseObject(msgEntity.content, BigMessageBean::class.java)
                    }
                    showImMsg(msgEntity)


                } catch (e: Exception) {
                    Log.e("orange", "" + e.message)
                }
            }
        }
    }


}
