package com.selvibex.ggvoice.trtc.ui.room

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.ui.index4.invite.dialog.ImageAdapter
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDef
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDelegate
import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo
import com.selvibex.ggvoice.trtc.ui.dialog.DialogComment
import com.selvibex.ggvoice.trtc.ui.dialog.DialogManager
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.DialogBaoXiang
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.DialogZhuanPan
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.DialogGift
import com.selvibex.ggvoice.trtc.ui.room.bean.UserInfoDialog2Bean
import com.selvibex.ggvoice.ui.home.report_new.ReportNewActivity
import com.selvibex.ggvoice.util.tui.TUIUtils
import com.selvibex.ggvoice.util.websocket.BigGiftNoticeBean
import com.selvibex.ggvoice.widget.floatingscreen.FloatingScreenUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.style.IOSStyle
import com.tencent.mmkv.MMKV
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import java.io.Serializable
import java.util.ArrayList

class RoomDetailActivity : BaseActivity<RoomDetailContract.Present>(), RoomDetailContract.View, TRTCVoiceRoomDelegate {
    var role: Int = 0

    var txRoomInfo: TXRoomInfo? = null

    var room_type: Int = 0

    private var userInfoDialog2Bean: UserInfoDialog2Bean? = null
    var party_id: String = ""

    // 抽奖宝箱 转盘
    private fun loadLuckyBoxBanner() {
        // The banner is only set up when the user flag can_egggift is exactly 1; any other value
        // leaves the layout's banner unconfigured.
        if (MyApplication.getInstance().user_2.can_egggift != 1) {
            return
        }
        val list: MutableList<String> = ArrayList()
        list.add("https://cdn.example/android/assets/ic_room_bao_xiang.png")
        list.add("https://cdn.example/android/assets/ic_room_zhuan_pan.png")

        val banner = findViewById<View>(R.id.banner_lucky_box) as Banner<String, ImageAdapter>

        val adapter = ImageAdapter(list, 0f)

        // Ties the banner's autoplay to this activity's lifecycle so it pauses and stops with the
        // screen.
        banner.addBannerLifecycleObserver(this)
        banner.setBannerRound(0f)
        banner.setIndicator(CircleIndicator(getMContext()))
        banner.setAdapter(adapter)
        // Position 0 opens the box dialog and 1 the wheel, matching the order the two images were
        // added to the list.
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
        LiveEventBus.get("room_dialog_user_info", Int::class.java)
            .observe(this, { integer ->
                LogUtils.eTag("orange", "语聊房 用户资料弹窗：$integer")
                // Both values come from the last stored userInfoDialog2Bean; if it is null, names
                // render as "null" and ids fall back to "".
                val loginUserBean = userInfoDialog2Bean?.userInfo
                val voiceRoomSeatEntity = userInfoDialog2Bean?.voiceRoomSeatEntity

                // Event codes: -1 control menu, 0 profile, 1 comment, 2 private chat, 3 gift, 4
                // refresh own info, 5 seat management; other values do nothing.
                when (integer) {
                    -1 -> { // 对他做管控
                        MessageDialog(
                            "对 ${loginUserBean?.nickname} 进行操作", " ",
                            "拉黑", "取消", "举报"
                        )
                            .setButtonOrientation(LinearLayout.VERTICAL)
                            .setStyle(IOSStyle())
                            .setOkButtonClickListener { baseDialog, v ->
                                mPresenter?.addBlacklist(loginUserBean?.id ?: "")
                                // Returning false from these listeners does not block DialogX's
                                // normal close after a button press.
                                false
                            }
                            .setCancelButton { baseDialog, v ->
                                baseDialog.dismiss()
                                false
                            }
                            .setOtherButtonClickListener { baseDialog, v ->
                                startActivity<ReportNewActivity>("id" to loginUserBean?.id, "type" to "user")
                                false
                            }.apply {
                                // Guards against showing the same dialog twice if the event
                                // arrives again.
                                if (!this.isShow) {
                                    this.show()
                                }
                            }

                    }
                    0 -> { //资料
                        startActivityForResult<PersonalCenterActivity>(0, "user_id" to loginUserBean?.id)
                    }
                    1 -> { //评论
                        DialogComment(
                            mContext = getMContext(),
                            hint = "@${loginUserBean?.nickname}  ",
                            msgCnt = "",
                            { false }
                        ).apply {
                            if (!this.isShowing) {
                                this.show()
                            }
                        }
                    }
                    2 -> { //私聊
                        TUIUtils.startChat(loginUserBean?.id, loginUserBean?.nickname ?: "", 1)
                    }

                    3 -> { //送礼物
                        supportFragmentManager.run {
                            val bundle = Bundle().apply {
                                this.putInt("room_type", room_type)
                                this.putInt("type", 1)
                                this.putString("party_id", party_id)
                                // The seat list must be Serializable to go into the bundle;
                                // otherwise this cast throws.
                                this.putSerializable("been", mVoiceRoomSeatEntityList as Serializable)
                                // Nullable cast, so a missing user still passes as a null "bean".
                                this.putSerializable("bean", loginUserBean as Serializable?)
                            }
                            val dialog = DialogGift.newInstance(bundle)
                            // The tag lookup keeps repeated events from stacking a second gift
                            // dialog.
                            if (FragmentUtils.findFragment(this@run, "DialogGift") == null) {
                                dialog.show(this@run, "DialogGift")
                            }
                        }
                    }

                    4 -> {
                        // Only reloads info when the target is userId_2; other users are ignored.
                        if (loginUserBean?.id == userId_2) {
                            mPresenter?.getUserInfo0(userId_2)
                        }
                    }
                    5 -> { //抱起，抱下麦
                        voiceRoomSeatEntity?.let {
                            // Copies this room's type onto the seat entity before the manager
                            // dialog reads it.
                            it.room_type = this.room_type
                        }

                        val dialog = DialogManager(
                            mContext = getMContext(),
                            voiceRoomSeatEntity = voiceRoomSeatEntity,
                            role,
                            txRoomInfo?.managers?.contains(loginUserBean?.id ?: "") == true,
                            { }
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
                    setUnread(findViewById<TextView>(R.id.tv_count2), it)
                })

        //展示大礼物websocket
        LiveEventBus.get("room_big_gift_websocket", BigGiftNoticeBean::class.java)
            .observe(this, {
                LogUtils.eTag("orange", "LiveEventBus 语聊房 大礼物websocket")
                // Floating notices are on by default when the setting has never been saved.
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
                // Clicking a notice for the room already open does nothing; only a different party
                // id triggers entry.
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
        override fun onDisconnected() {
            // A failed toast is swallowed so the state changes below always run.
            try {
                Log.e("orange", "onDisconnected 网络已断开")
                Toast.makeText(this@RoomDetailActivity, "网络已断开", Toast.LENGTH_SHORT)
                    .show()
            } catch (e: Exception) {
            }


            showDialog()
            // Cleared on every disconnect; if the network returns while it is still false, only a
            // "restored" toast is shown.
            party_is_allowed_restart = false
            networkStatusChangedTimer?.start()

        }

        override fun onConnected(networkType: NetworkUtils.NetworkType?) {

            // When the flag is true, the saved room is re-entered instead of just toasting.
            if (party_is_allowed_restart) {
                Log.e("orange", "networkStatusChangedTimer 执行重启")

                // An empty saved party id means there is no room to rejoin, so no restart happens.
                if (!SPUtils.getInstance().getString("party_id_restart", "").isNullOrEmpty()) {

                    // Clears playId before entering the room again.
                    MyApplication.getInstance()?.playId = ""
                    ToastUtils.showLong("长时间未连接网络，正在重新连接")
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

            // Both branches hide the dialog and cancel the timer, so the next disconnect starts
            // from a clean state.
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
