/*
 * Builds the personal profile screen: a header filled with user data, plus two grids of menu tiles
 * that each open a screen or run a check first. Data comes from Index4ViewModel. onResume asks for
 * user info, and each viewModel.data emission redraws the header, rebuilds both menus and pushes
 * the user's profile into the TRTCVoiceRoom singleton. A money-config emission can start the daily
 * sign-in dialog, whose result callbacks store the sign time in MyApplication. The anchor tiles
 * pass a real-name gate and an anchor-status switch before createOrEnterRoom chains a server call,
 * a TRTC room creation and a second server call, then enters the room.
 */
package com.selvibex.ggvoice.ui.mine

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.ui.index4.authenticationcenter.realname.RealNameActivity
import com.galnera.application.ui.index4.giftlog.GiftLogActivity
import com.galnera.application.ui.index4.invite.InviteActivity2
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.galnera.application.ui.index4.personalcenter.edit.EditInfoActivity2
import com.galnera.application.ui.index4.task.TaskActivity
import com.galnera.application.ui.index4.task.dialog.DialogQianDao
import com.galnera.application.ui.index4.task.dialog.QianDaoApi
import com.galnera.application.ui.index4.jiazu.info.JiaZuInfoActivity
import com.galnera.application.ui.index4.jiazu.list.JiaZuListActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDef
import com.selvibex.ggvoice.trtc.ui.room.MyRoomBean
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.message.friend.FriendListActivity
import com.selvibex.ggvoice.ui.message.visit.VisitActivity
import com.selvibex.ggvoice.ui.mine.about_us.AboutUsActivity
import com.selvibex.ggvoice.ui.mine.anchor_verify.AnchorVerifyActivity
import com.selvibex.ggvoice.ui.mine.attire.AttireActivity
import com.selvibex.ggvoice.ui.mine.connect_us.ConnectUsActivity
import com.selvibex.ggvoice.ui.mine.feedback.FeedbackActivity
import com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.MyGonghuiBean
import com.selvibex.ggvoice.ui.mine.my_guizu.MyGuizuActivity
import com.selvibex.ggvoice.ui.mine.my_order.MyOrderActivity
import com.selvibex.ggvoice.ui.mine.setting.SettingActivity
import com.selvibex.ggvoice.ui.mine.skill_verify.SkillVerifyActivity
import com.selvibex.ggvoice.ui.mine.user_level.UserLevelActivity
import com.selvibex.ggvoice.ui.mine.wallet.Wallet2Activity
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.widget.DialogCommon
import com.selvibex.ggvoice.widget.DialogCommonBean
import com.selvibex.library.base.BaseDialogFragment
import com.selvibex.library.base.BaseFragment
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

import kotlinx.android.synthetic.main.fragment_index4.*
import org.jetbrains.anko.support.v4.startActivity

/**
 * Overrides the BaseFragment hooks getLayoutRes, initAll, setListener and processLogic. View
 * fields such as ll_topbar, riv and recyclerView come from the synthetic import of
 * fragment_index4.
 */
class Index4Fragment : BaseFragment() {
    /**
     * Overwritten in initAll from the "type" argument. It stays 1 when no arguments were passed,
     * and Bundle.getInt gives 0 when a bundle lacks the key.
     */
    private var type = 1
    /**
     * Seat count put into TRTCVoiceRoomDef.RoomParam when createOrEnterRoom has to create a new
     * room.
     */
    private val MAX_SEAT_SIZE = 9
    /**
     * The viewModels delegate scopes this to the fragment, so the observers in processLogic and
     * the refresh in onResume share one instance.
     */
    private val viewModel by viewModels<Index4ViewModel>()

    companion object {
        // Passes the bundle through unchanged as arguments. A bundle with an int "type" sets the
        // type field in initAll, and a null bundle leaves it at 1.
        fun newInstance(bundle: Bundle?): Index4Fragment {
            val fragment = Index4Fragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes() = R.layout.fragment_index4
    override fun initAll() {
        // Pushes the top bar below the status bar. For example, a 24 px status bar gives a top
        // padding of 28.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        arguments?.run {
            type = getInt("type")
        }
    }

    override fun setListener() {
        ll_personal_center.setOnClickListener {
            startActivity<PersonalCenterActivity>(
                "user_id" to ""
            )
        }
        iv_edit_info.setOnClickListener { startActivity<EditInfoActivity2>() }
        // The three friend-list entries differ only in the "type" extra: ll_friend sends 1,
        // ll_focus sends 2 and ll_fans sends 3.
        ll_friend.setOnClickListener { startActivity<FriendListActivity>("type" to 1) }
        ll_focus.setOnClickListener { startActivity<FriendListActivity>("type" to 2) }
        ll_fans.setOnClickListener { startActivity<FriendListActivity>("type" to 3) }
        ll_view_me.setOnClickListener { startActivity<VisitActivity>("type" to 3, "title" to "最近访客") }
        cl_vip.setOnClickListener { startActivity<MyGuizuActivity>() }
        cl_shop.setOnClickListener { startActivity<AttireActivity>() }
    }

    /**
     * Registers its observers once. The data observer then runs on every later emission, so
     * everything inside it has to be safe to repeat.
     */
    override fun processLogic() {
        //获取屏蔽词库
        viewModel.getBanWord()

        // Shows the cached nickname at once so the header is not blank before the first
        // viewModel.data emission replaces it.
        tv_nickname.text = MyApplication.getInstance().user_2.nickname
        viewModel.requestMoneyConfigData()
        // Only a sign_gift value of 1 leads to showSignDialog, which adds its own once-a-day and
        // token checks.
        viewModel.getMoneyConfigData().observe(this) { bean ->
            if (bean.sign_gift.value == 1) {
                showSignDialog()
            }
        }

        // Each emission rebuilds both menus with new adapters and click handlers, so the tile
        // titles always follow the latest is_anchor and guild_status.
        viewModel.data.observe(this) {
            initMenu1(it)
            initMenu2(it)
            // An avatar_status of 1 shows the pending pre_avatar together with the riv_status
            // badge. Any other value shows the current avatar and hides the badge.
            if (it.avatar_status == 1) {
                ImageLoader.loadHead(mContext, riv, it.pre_avatar)
                riv_status.visibility = View.VISIBLE
            } else {
                ImageLoader.loadHead(mContext, riv, it.avatar)
                riv_status.visibility = View.GONE
            }
            // Same rule for the nickname: status 1 shows pre_nickname with its badge, otherwise
            // nickname. A null name becomes empty text.
            if (it.nickname_status == 1) {
                tv_nickname.text = it.pre_nickname ?: ""
                tv_nickname_status.visibility = View.VISIBLE
            } else {
                tv_nickname.text = it.nickname ?: ""
                tv_nickname_status.visibility = View.GONE
            }
            // The IP part is appended only when ipaddress is non-empty. For example, u_id 1001
            // with no ipaddress gives "ID：1001", and with an ipaddress the text continues after
            // three spaces.
            if (it.ipaddress.isNullOrEmpty()) {
                tv_id.text = "ID：" + it.u_id
            } else {
                tv_id.text = "ID：" + it.u_id + "   IP归属：" + (it.ipaddress ?: "")
            }


            tv_friend.text = "${it.friends_num}"
            tv_follows.text = it.follows
            tv_fans.text = it.fans
            tv_view_me.text = "${it.look_num}"
            // A noble_on of 1 picks the view-privileges label. Any other value, including null,
            // picks the open label.
            if (it.noble_on == 1) {
                tv_vip.text = "查看特权"
            } else {
                tv_vip.text = "去开通"
            }
            val gender = it.gender
            // The JSON built here reads gender, usercar, userheader and level from MyApplication's
            // user_2, not from the emitted bean. It therefore reflects whatever user_2 held when
            // this observer ran.
            val bianshenJSONObject_normal = com.alibaba.fastjson.JSONObject()
            bianshenJSONObject_normal["gender"] = MyApplication.getInstance().user_2.gender
            bianshenJSONObject_normal["drive"] = MyApplication.getInstance().user_2.usercar
            bianshenJSONObject_normal["hat"] = MyApplication.getInstance().user_2.userheader
            bianshenJSONObject_normal["level"] = MyApplication.getInstance().user_2.level

            // Sends the nickname, avatar and JSON string to TRTCVoiceRoom on every emission, with
            // null as the last argument. The safe call skips this when sharedInstance yields null.
            TRTCVoiceRoom.sharedInstance(mContext)?.setSelfProfile(
                MyApplication.getInstance().user_2.nickname,
                MyApplication.getInstance().user_2.avatar,
                bianshenJSONObject_normal.toJSONString(),
                null
            )
        }
        // Only a result of type 1 shows the submitted-for-review toast. Other types and the result
        // value are ignored.
        viewModel.setRequestSucceedListener { type, result ->
            if (type == 1)
                ToastUtils.showShort("申请已提交，请等待审核")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from any screen opened here refreshes the header
        // and menus through the viewModel.data observer.
        viewModel.requestMyUserInfo()
    }

    /**
     * Fills the first 4-column grid with ten tiles. Two titles depend on state: is_anchor 2 gives
     * "我的房间", otherwise "成为主播"; guild_status 0 or above gives "我的家族", otherwise "加入家族".
     */
    private fun initMenu1(bean: MyUserBean) {
        val adapter = MineAdapter(arrayListOf())
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        recyclerView.adapter = adapter
        val datas = ArrayList<MineBean>()
        datas.add(MineBean().load2("我的钱包", R.mipmap.my_jin1))
        datas.add(MineBean().load2("任务中心", R.mipmap.my_jin2))
        if (bean.is_anchor == 2)
            datas.add(MineBean().load2("我的房间", R.mipmap.my_jin3))
        else
            datas.add(MineBean().load2("成为主播", R.mipmap.my_jin3))
        datas.add(MineBean().load2("订单中心", R.mipmap.my_jin4))
        if (bean.guild_status >= 0)
            datas.add(MineBean().load2("我的家族", R.mipmap.my_jin5))
        else
            datas.add(MineBean().load2("加入家族", R.mipmap.my_jin5))

        datas.add(MineBean().load2("邀请分享", R.mipmap.my_jin6))
        datas.add(MineBean().load2("实名认证", R.mipmap.my_jin7))
        datas.add(MineBean().load2("技能认证", R.mipmap.my_jin13))
        datas.add(MineBean().load2("用户等级", R.mipmap.my_jin8))
        datas.add(MineBean().load2("礼物明细", R.mipmap.my_jin14))
        adapter.setNewData(datas)
        // Clicks are dispatched on the tile title, so a title changed in the list above must also
        // change in the matching when branch. A null item matches no branch.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            when (item?.title) {
                "我的钱包" -> {//钱包
                    startActivity<Wallet2Activity>()
                }
                "任务中心" -> {//任务
                    startActivity<TaskActivity>()
                }
                "成为主播" -> {//成为主播
                    // Both anchor titles call anchorStatus with the is_anchor captured in this
                    // bean when the menu was built.
                    anchorStatus(bean.is_anchor)
                }
                "我的房间" -> {//我的房间
                    anchorStatus(bean.is_anchor)
                }
                "订单中心" -> {//订单
                    startActivity<MyOrderActivity>()
                }
                "加入家族", "我的家族" -> {//我的家族
                    // The family tiles require is_auth 2 from the latest viewModel.data. Otherwise
                    // DialogTips opens, and only a callback value of 1 goes on to
                    // RealNameActivity.
                    if (viewModel.data.value?.is_auth != 2) {
                        DialogTips(mContext, 1) {
                            if (it == 1)
                                startActivity<RealNameActivity>()
                        }.show()
                    } else {
                        // Asks the server for the guild status, with an empty body, before
                        // choosing a screen. onError is empty, so a failed call opens nothing.
                        Net.post(
                            mContext,
                            UrlUtils().getGuildStatus,
                            mapOf<String, Any>(),
                            object : Net.Callback() {
                                override fun onSuccess(data: Any?) {
                                    // The response is serialized again and parsed into
                                    // MyGonghuiBean. Null data gives a null bean.
                                    val gonghuiBean = if (data == null) null else
                                        JSON.parseObject(
                                            JSON.toJSONString(data),
                                            MyGonghuiBean::class.java
                                        )
                                    val status = gonghuiBean?.status ?: 0
                                    // "0" only shows a toast, and "1" opens JiaZuInfoActivity with
                                    // the bean's id. Anything else falls back to the captured
                                    // guild_status: 0 or above opens the info screen with
                                    // guild_info's id, and below 0 opens JiaZuListActivity. With a
                                    // null bean the status is the integer 0, which equals neither
                                    // string, so the guild_status branches decide.
                                    if (status == "0") {
                                        ToastUtils.showShort("审核中")
                                    } else if (status == "1") {
                                        startActivity<JiaZuInfoActivity>("id" to gonghuiBean?.getId())
                                    } else if (bean.guild_status >= 0) {
                                        startActivity<JiaZuInfoActivity>("id" to viewModel.data.value?.guild_info?.getIdX())
                                    } else {
                                        startActivity<JiaZuListActivity>()
                                    }
                                }

                                override fun onError(apiException: Throwable?) {
                                }
                            })
                    }
                }
                "邀请分享" -> {//邀请
                    startActivity<InviteActivity2>()
                }
                "实名认证" -> {//实名
                    // is_auth 1 and 2 only show toasts. Any other value, including a null data
                    // value, opens RealNameActivity.
                    if (viewModel.data.value?.is_auth == 1)
                        ToastUtils.showShort("审核中")
                    else if (viewModel.data.value?.is_auth == 2)
                        ToastUtils.showShort("已完成实名认证")
                    else
                        startActivity<RealNameActivity>()
                }
                "技能认证" -> {//技能认证
                    // Same real-name gate as the family tiles: only is_auth 2 reaches
                    // SkillVerifyActivity.
                    if (viewModel.data.value?.is_auth != 2) {
                        DialogTips(mContext, 1) {
                            if (it == 1)
                                startActivity<RealNameActivity>()
                        }.show()
                    } else {
                        startActivity<SkillVerifyActivity>()
                    }
                }
                "用户等级" -> {//用户等级
                    startActivity<UserLevelActivity>()
                }
                "礼物明细" -> {//礼物明细
                    startActivity<GiftLogActivity>()
                }
            }
        }
    }

    /**
     * Second 4-column grid with four fixed tiles. They do not depend on user state, and each one
     * opens a single screen.
     */
    private fun initMenu2(bean: MyUserBean) {
        val adapter = MineAdapter(arrayListOf())
        recyclerView2.layoutManager = GridLayoutManager(mContext, 4)
        recyclerView2.adapter = adapter
        val datas = ArrayList<MineBean>()
        datas.add(MineBean().load2("意见反馈", R.mipmap.my_jin9))
        datas.add(MineBean().load2("我的客服", R.mipmap.my_jin10))
        datas.add(MineBean().load2("关于我们", R.mipmap.my_jin11))
        datas.add(MineBean().load2("设置中心", R.mipmap.my_jin12))
        adapter.setNewData(datas)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            when (item?.title) {
                "意见反馈" -> {//反馈
                    startActivity<FeedbackActivity>()
                }
                "我的客服" -> {//客服
                    startActivity<ConnectUsActivity>()
                }
                "关于我们" -> {
                    startActivity<AboutUsActivity>()
                }
                "设置中心" -> {
                    startActivity<SettingActivity>()
                }
            }
        }

    }

    /**
     * Requests a user-info refresh but decides from values already at hand. The real-name gate
     * reads is_auth from MyApplication's user_2, and the switch uses the isAnchor argument.
     */
    private fun anchorStatus(isAnchor: Int?) {
        viewModel.requestMyUserInfo()
        if (MyApplication.getInstance().getUser_2().is_auth != 2) {
            DialogTips(mContext, 1) {
                if (it == 1)
                    startActivity<RealNameActivity>()
            }.show()
        } else {
            // -1 shows a two-button dialog and opens AnchorVerifyActivity only when its callback
            // gets 1. 0 opens it directly. 1 shows a dialog with just a confirm button. 2 goes to
            // createOrEnterRoom. A null or any other value shows a toast.
            when (isAnchor) {
                -1 -> {
                    val dialogCommonBean = DialogCommonBean()
                    dialogCommonBean.setBtnTextL("取消")
                    dialogCommonBean.setBtnTextR("确定")
                    val dialog =
                        DialogCommon(mContext, "主播认证失败", "是否重新认证？", dialogCommonBean) {
                            if (it == 1) {
                                //重新认证
                                startActivity<AnchorVerifyActivity>()
                            }
                        }
                    dialog.show()
                }
                0 -> {
                    startActivity<AnchorVerifyActivity>()
                }
                1 -> {
                    val dialogCommonBean = DialogCommonBean()
                    // The left button is hidden, so this dialog offers only a confirm button whose
                    // callback does nothing.
                    dialogCommonBean.setBtnLeftIsVisibility(false)
                    dialogCommonBean.setBtnTextR("确定")
                    val dialog =
                        DialogCommon(mContext, "主播认证正在审核中", "", dialogCommonBean) {

                        }
                    dialog.show()
                }
                2 -> {
                    createOrEnterRoom()
                }
                else -> {
                    ToastUtils.showShort("主播认证状态异常")
                }
            }
        }
    }

    /**
     * Posts room_type 2 to createParty. When the parsed MyRoomBean has is_new 1, a TRTC room is
     * created and saved before entering; otherwise the room is entered directly.
     */
    private fun createOrEnterRoom() {
        Net.post(
            context,
            UrlUtils().createParty,
            mapOf(
                "room_type" to 2
            ),
            object : Net.Callback(context, true) {
                override fun onSuccess(data: Any?) {
                    val bean = if (data == null) null else
                        JSON.parseObject(JSON.toJSONString(data), MyRoomBean::class.java)
                    // Only a non-null bean with is_new 1 takes the creation path. A null bean
                    // falls to the else branch and enters with an empty id.
                    if (bean != null && bean.is_new == 1) {
                        // Room name and cover come from the server bean, and the seat count is
                        // MAX_SEAT_SIZE, which is 9.
                        val roomParam = TRTCVoiceRoomDef.RoomParam()
                        roomParam.roomName = bean.party_name
                        roomParam.needRequest = false
                        roomParam.seatCount = MAX_SEAT_SIZE
                        roomParam.coverUrl = bean.party_logo
                        //创建语音聊天室
                        TRTCVoiceRoom.sharedInstance(mContext)?.createRoom(
                            bean.id?.toInt() ?: 0, roomParam
                        ) { errorCode, errorMessage ->
                            LogUtils.eTag(TAG, "createRoom...$errorCode...$errorMessage")
                            // The TRTC room id is bean.id converted with toInt, or 0 when id is
                            // null. Only errorCode 0 continues to savePartyStatus; any other code
                            // shows a long toast with the error message.
                            if (errorCode == 0) {
                                val map = mapOf(
                                    "party_id" to (bean.id ?: ""),
                                    "room_type" to 2
                                )
                                // The room is entered only after savePartyStatus succeeds, so the
                                // server records the party before RoomDetailActivity opens. A
                                // failure shows a toast and the user stays on this screen.
                                Net.post(
                                    mContext,
                                    UrlUtils().savePartyStatus,
                                    map,
                                    object : Net.Callback(mContext, true) {
                                        override fun onSuccess(data: Any?) {
                                            // enterRoomDetail is called on a newly constructed
                                            // RoomDetailActivity object with the party id, room
                                            // type 2 and the "MainActivity" string.
                                            RoomDetailActivity().enterRoomDetail(
                                                mContext,
                                                bean.id ?: "",
                                                2, "MainActivity"
                                            )
                                        }

                                        override fun onMessage(status: Int, msg: String) {
                                            super.onMessage(status, msg)
                                        }

                                        override fun onError(apiException: Throwable?) {
                                            ToastUtils.showShort("房间创建失败")
                                        }
                                    })
                            } else {
                                ToastUtils.showLong("云房间创建失败，请联系客服！$errorMessage")
                            }
                        }
                    } else {
                        RoomDetailActivity().enterRoomDetail(
                            mContext,
                            bean?.id ?: "",
                            2, "MainActivity"
                        )
                    }
                }

                // Errors from createParty are ignored, so nothing opens when the call fails.
                override fun onError(apiException: Throwable?) {
                }
            })
    }

    private fun showSignDialog() {
        // Skips the dialog when MyApplication's signTime falls on today. Otherwise it waits 1000
        // ms on the main thread and shows the dialog only if a token is still present at that
        // point.
        val is_today = TimeUtils.isToday(MyApplication.getInstance().signTime)
        if (!is_today) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (MyApplication.getInstance().hasToken()) {
                    showQianDaoDialog()
                }
            }, 1000)
        }
    }

    //签到弹窗
    private fun showQianDaoDialog() {
        val bundle = Bundle()
        // Type 2 is passed to DialogQianDao as a Serializable under the "type" key.
        bundle.putSerializable("type", 2)
        val dialog = DialogQianDao.newInstance(bundle).setRequestResultListener(object :
            BaseDialogFragment.OnRequestSucceedListener {
            override fun result(type: Int, result: Any?) {
                // Result types 0, 1 and 2 all store the sign time, so showSignDialog will not
                // offer the dialog again the same day. Type 1 also shows the reward dialog with
                // the result cast to QianDaoApi.Bean, and type 2 opens TaskActivity. Other types
                // change nothing.
                when (type) {
                    0 -> {
                        MyApplication.getInstance().setSignTime()
                    }
                    1 -> {
                        MyApplication.getInstance().setSignTime()
                        showQianDaoOKDialog(result as QianDaoApi.Bean?)
                    }
                    2 -> {
                        MyApplication.getInstance().setSignTime()
                        startActivity<TaskActivity>()
                    }
                }

            }
        })
        dialog?.let {
            // With cancelable set to false, a back press or a tap outside does not dismiss the
            // dialog.
            it.setCancelable(false)
        }
        // Showing is skipped when the child fragment manager is destroyed or the dialog is null,
        // and any exception is caught and printed. The call comes from a delayed post that can run
        // after the fragment's state has changed.
        try {
            if (!childFragmentManager!!.isDestroyed && dialog != null)
                dialog.show(
                    childFragmentManager, "DialogQianDao"
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showQianDaoOKDialog(bean: QianDaoApi.Bean?) {
        // Builds a DialogX custom dialog from dialog_dialy_qian_dao_ok over a translucent mask.
        val dialog2 = CustomDialog.build()
            .setMaskColor(Color.parseColor("#45000000"))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_dialy_qian_dao_ok) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val iv_close = v?.findViewById<ImageView>(R.id.iv_close)
                    val iv_logo = v?.findViewById<ImageView>(R.id.iv_logo)
                    val tv_confirm = v?.findViewById<TextView>(R.id.tv_confirm)
                    val tv_gold = v?.findViewById<TextView>(R.id.tv_gold)
                    // With a null bean the string template gives the text "null", and the image
                    // loader gets an empty string.
                    tv_gold?.text = "${bean?.goldnum}"
                    ImageLoader.loadImage(mContext, iv_logo, bean?.image ?: "")

                    // The close icon and the confirm text both only dismiss the dialog.
                    iv_close?.setOnClickListener {
                        dialog?.dismiss()
                    }
                    tv_confirm?.setOnClickListener {
                        dialog?.dismiss()

                    }
                }
            })
        dialog2.show()
    }


}
