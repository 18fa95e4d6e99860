package com.selvibex.ggvoice.trtc.ui.room

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDelegate
import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo
import com.selvibex.ggvoice.trtc.model.impl.room.impl.IMProtocol
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_party_manager.PartyManagerChildBean
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.trtc.ui.room.bean.MsgEntity
import com.selvibex.ggvoice.util.ImageLoader
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.mmkv.MMKV
import java.net.URL
import java.util.ArrayList

class RoomDetailActivity : BaseActivity<RoomDetailContract.Present>(), RoomDetailContract.View,
    TRTCVoiceRoomDelegate {


    var txRoomInfo: TXRoomInfo? = null
    var role: Int = 0 // 0 观众，1 房主,2管理员

    var mSelfUserId: String? = null
    var joinPartyBean: JoinPartyBean? = null

    @JvmField
    var mTRTCVoiceRoom: TRTCVoiceRoom? = null

    private var tv_hots: MutableList<TextView> = ArrayList()
    private var iv_hats: MutableList<SVGAImageView> = ArrayList()
    private var iv_pics: MutableList<ImageView> = ArrayList()


    private var roomName: String = ""


    private var roomId: String = ""


    private var userId: String = ""
    private var mySeatIndex = 0 //在麦上时为自己的麦位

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
        entity.type = 9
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
        mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(entity)) { code, msg ->
            LogUtils.eTag(TAG, "sendRoomTetMsg...$code...$msg")
            // Local counters are cleared only when the send reports code 0.
            if (code == 0) {
                tv_hots.forEach { it.text = "0" }
                joinPartyBean?.userCharm?.clear()
            }
        }
    }

    // 发送成功后把消息内容对应用户的魅力值清零并刷新
    private fun sendClearUserCharmMsg(entity: BaseEntity) {
        mTRTCVoiceRoom?.sendRoomCustomMsg("", JSON.toJSONString(entity)) { code, msg ->
            LogUtils.eTag(TAG, "sendRoomTetMsg...$code...$msg")
            if (code == 0) {
                joinPartyBean?.userCharm?.forEach {
                    // Only the charm of the user whose user_id equals entity.content is reset;
                    // joinParty then redraws.
                    if (it.user_id == entity.content) it.charm = "0"
                }
                joinParty(joinPartyBean)
            }
        }
    }

    internal fun showImMsg(msg: MsgEntity?) {
        // 部分消息类型不在公屏显示
        if (msg != null && msg.type == 3 && msg.type == 31) return
        if (msg != null && msg.type == 81) return
        if (msg != null && msg.type == 82) return
        // A null message maps to 9999, so it is never shown, and any type above 1000 is dropped as
        // well.
        val type = msg?.type ?: 9999
        if (type > 1000) {
            return
        }
        // Runs on the UI thread whichever thread calls, then scrolls to itemCount, or 0 without an
        // adapter.
        runOnUiThread { delegationAdapter?.addDataItem(msg);delegationAdapter?.notifyDataSetChanged();findViewById<RecyclerView>(R.id.rv_message_delegate).smoothScrollToPosition(delegationAdapter?.itemCount?:0) }
    }

    private fun refreshMyViews() {
        Log.e("orange", "refreshMyViews()   更新自己房间页控件的状态")
        // The role is rebuilt on every refresh: 1 when the room's userId is our own, else 0. The
        // managers check below may then raise it to 2.
        role = if (userId == mSelfUserId) 1
        else 0
        if (mTRTCVoiceRoom?.isOnSeat(mSelfUserId) == true) {
            findViewById<ImageView>(R.id.iv_switch_mic).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_seat_emoji).visibility = View.VISIBLE
            // Falls back to 99 when no index comes back. When off seat, the previous value is
            // kept.
            mySeatIndex = mTRTCVoiceRoom?.getSeatIndex(mSelfUserId) ?: 99
        } else {
            findViewById<ImageView>(R.id.iv_switch_mic).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_seat_emoji).visibility = View.GONE
        }

        LogUtils.eTag("orange", txRoomInfo.toString())


        txRoomInfo?.let {
            // This runs before the manager check below, so a manager still has role 0 here and
            // gets the same input visibility as the audience.
            if (role == 0) {//观众 设置输入框是否可见
                if (it.isScreen != 1) {
                    findViewById<LinearLayout>(R.id.ll_input).visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE, so the input keeps its layout space while screen
                    // mode 1 hides it.
                    findViewById<LinearLayout>(R.id.ll_input).visibility = View.INVISIBLE
                }
            }

            findViewById<ConstraintLayout>(R.id.cl_mic).visibility = if (it.onMode == 2) View.VISIBLE else View.GONE
            ImageLoader.loadImageNoDefault(mContext, findViewById<ImageView>(R.id.iv_bg), it.bg)
            //非房主时按管理员userId列表判断是否为管理员
            if (role != 1) {
                // Only non-owners are upgraded, so an owner listed in managers stays 1.
                if (it.managers != null && it.managers!!.contains(mSelfUserId)) role = 2
            }
            //房间名
            if (!it.roomName.isNullOrEmpty()) findViewById<TextView>(R.id.tv_room_name_jia_zu).text = it.roomName


            joinParty(joinPartyBean)


        }
    }

    private fun getRoomInfo() {
        SPUtils.getInstance().put("rs_time", 0)
        val groupIdList = ArrayList<String>()
        groupIdList.add(roomId)
        // Only the "roomInfo" attribute is fetched. On error, txRoomInfo keeps its old value and
        // no refresh happens.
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
        if (url.isNullOrEmpty()) return
        // index must be a valid position in iv_hats, or this throws.
        val svga = iv_hats[index]
        // An animation that is already running on this hat is not restarted.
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


    var listSvga: MutableList<String> = ArrayList()

    var percentage: Double = 0.0

    fun showSvgas(svgaImageView: SVGAImageView?) {
        if (!MMKV.defaultMMKV().decodeBool("room_is_show_svga", true)) return
        if (MyApplication.getInstance().isShow && ActivityUtils.getTopActivity() == ActivityUtils.getActivityByContext(mContext)) {
            // Nothing plays unless percentage is exactly 1.0; the queue is left untouched in that
            // case.
            if (percentage != 1.0) {
                return
            }
            if (listSvga.size == 0) {
                return
            }
            // The head of the queue is read here but not removed.
            val mUrl = listSvga[0]
            val mParser = SVGAParser(applicationContext)
            try {
                // 先按文件名从assets播放，失败再播放在线文件
                val startLocation = mUrl?.lastIndexOf("/")
                val localFilePath = mUrl?.substring(startLocation!!)?.replace("/", "", false)
                LogUtils.eTag("xuben", "PopTip 播放本地文件：" + localFilePath)
                mParser.decodeFromAssets(localFilePath!!, ShowSvgasCompletion(svgaImageView, this, mUrl, mParser))
            } catch (E: Exception) {
                E.printStackTrace()
                LogUtils.eTag("xuben", "播放在线文件：" + mUrl)
                mParser.decodeFromURL( URL(mUrl), ShowSvgasFallbackCompletion(svgaImageView, this))
            }
        } else {
            // When the app is not shown or this activity is not on top, one queued entry is
            // dropped per call instead of being played.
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
        // -1 selects iv_pic_other instead of a seat avatar; any other value indexes iv_pics.
        var originView = if (fromPosition == -1) {
            findViewById<ImageView>(R.id.iv_pic_other)
        } else iv_pics[fromPosition]
        var targetView = if (toPosition == -1) {
            findViewById<ImageView>(R.id.iv_pic_other)
        } else iv_pics[toPosition]
    }

}
