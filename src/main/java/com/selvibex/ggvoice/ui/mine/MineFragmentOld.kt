/*
 * Builds the "mine" profile page: it asks the presenter for the current user, and the presenter's
 * getMyUserInfo callback fills the header and stores the bean in MyApplication. The same callback
 * also pushes the profile to the IM and TRTC layers and rebinds the click handlers that depend on
 * that bean. Fixed navigation rows are wired once in setListener. The invite-code, guild and
 * anchor-status rows branch on server-side status fields and may post to the server before opening
 * an activity. The invite dialog must be created in processLogic before its row is tapped. User
 * info is requested both in initAll and on every onResume, so every visit back to this page
 * rebinds those dynamic handlers with fresh data.
 */
package com.selvibex.ggvoice.ui.mine

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDef
import com.selvibex.ggvoice.trtc.ui.room.MyRoomBean
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.mine.about_us.AboutUsActivity
import com.selvibex.ggvoice.ui.mine.anchor_verify.AnchorVerifyActivity
import com.selvibex.ggvoice.ui.mine.attire.AttireActivity
import com.selvibex.ggvoice.ui.mine.connect_us.ConnectUsActivity
import com.selvibex.ggvoice.ui.mine.gonghui.join_gonghui.search.GongHuiSearchActivity
import com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.MyGongHuiActivity
import com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.MyGonghuiBean
import com.selvibex.ggvoice.ui.mine.identity_verify.IdentityVerifyActivity
import com.selvibex.ggvoice.ui.mine.invitation.InvitationActivity
import com.selvibex.ggvoice.ui.mine.invitationdetail.InvitationDetailActivity
import com.selvibex.ggvoice.ui.mine.login.DialogInviteCode
import com.selvibex.ggvoice.ui.mine.my_friend.MyFriendActivity
import com.selvibex.ggvoice.ui.mine.my_guizu.MyGuizuActivity
import com.selvibex.ggvoice.ui.mine.my_order.MyOrderActivity
import com.selvibex.ggvoice.ui.mine.my_wallet.MyWalletActivity
import com.selvibex.ggvoice.ui.mine.room_verify.RoomVerifyActivity
import com.selvibex.ggvoice.ui.mine.setting.SettingActivity
import com.selvibex.ggvoice.ui.mine.skill_verify.SkillVerifyActivity
import com.selvibex.ggvoice.ui.mine.task_center.TaskCenterActivity
import com.selvibex.ggvoice.ui.mine.user_level.UserLevelActivity
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.tui.MyIMUtils
import com.selvibex.ggvoice.widget.DialogCommon
import com.selvibex.ggvoice.widget.DialogCommonBean
import kotlinx.android.synthetic.main.fragment_mine.*
import org.jetbrains.anko.support.v4.startActivity

/**
 * Acts as the View half of MineContractOld; presenter results arrive through the overridden View
 * methods such as getMyUserInfo, bindUser and getPreCode.
 */
class MineFragmentOld: BaseFragment<MineContractOld.Present>(), MineContractOld.View {

    /**
     * Stays null until processLogic runs; the safe calls on it make an earlier tap on the
     * invite-code row do nothing.
     */
    private var inviteDialog: DialogInviteCode? = null
    /**
     * Passed as RoomParam.seatCount when anchorStatus creates a new voice room.
     */
    val MAX_SEAT_SIZE = 9

    companion object {
        fun newInstance(args: Bundle?): MineFragmentOld {
            // The given bundle becomes the fragment's arguments; a null bundle leaves it without
            // any.
            val mineFragment = MineFragmentOld()
            mineFragment.arguments = args
            return mineFragment
        }
    }

    // Each access builds a new presenter attached to this view
    override fun getMPresenter(): MineContractOld.Present {
        val minePresent = MinePresentOld()
        // attachView links the presenter back to this fragment so its results call the View
        // overrides below.
        minePresent.attachView(this)
        return minePresent
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_mine
    }

    override fun initAll() {
        // Pushes the header below the status bar: status bar height plus 8 as top padding, with
        // the other sides left at 0.
        ll_top.setPadding(0, BarUtils.getStatusBarHeight()+8, 0, 0)

        // Passes an empty string, while bindUser passes "bindUser"; onResume repeats this request,
        // so the view can receive more than one getMyUserInfo callback.
        mPresenter?.getMyUserInfo("")
    }

    override fun setListener() {
        ll_mine.setOnClickListener {
            // Reads the id from user_2, not from the `user` field that getMyUserInfo writes.
            startActivity<PersonalCenterActivity>("user_id" to MyApplication.getInstance().user_2.id)
        }
        ll_focus.setOnClickListener {
            // The focus row passes index 0 and the fans row below passes index 1 to the same
            // activity.
            startActivity<MyFriendActivity>("index" to 0)
        }
        ll_fans.setOnClickListener {
            startActivity<MyFriendActivity>("index" to 1)
        }
        tv_my_order.setOnClickListener {
            startActivity<MyOrderActivity>()
        }
        ll_my_guizu.setOnClickListener {
            startActivity<MyGuizuActivity>()
        }
        ll_my_wallet.setOnClickListener {
            startActivity<MyWalletActivity>()
        }
        ll_center.setOnClickListener {
            startActivity<TaskCenterActivity>()
        }
        ll_invite.setOnClickListener {
            startActivity<InvitationActivity>()
        }
        ll_jia_ru_gong_hui.setOnClickListener{
            // A null user_2 yields null, which is not 2, so it takes the tips-dialog branch.
            if (MyApplication.getInstance().user_2?.is_auth != 2) {
                // Only a dialog result of 1 opens identity verification; any other result just
                // closes the dialog.
                DialogTips(mContext, 1) {
                    if (it == 1) {
                        startActivity<IdentityVerifyActivity>()
                    }
                }.show()
            } else {
                startActivity<GongHuiSearchActivity>()
            }
        }
        ll_level.setOnClickListener {
            startActivity<UserLevelActivity>()
        }
        ll_attire.setOnClickListener {
            startActivity<AttireActivity>()
        }

        ll_skill_v.setOnClickListener {
            startActivity<SkillVerifyActivity>()
        }

        ll_identity_verify.setOnClickListener {
            startActivity<IdentityVerifyActivity>()
        }

        ll_contact_us.setOnClickListener {
            startActivity<ConnectUsActivity>()
        }

        ll_about_us.setOnClickListener {
            startActivity<AboutUsActivity>()
        }

        ll_setting.setOnClickListener {
            startActivity<SettingActivity>()
        }

    }

    override fun processLogic() {
        // 邀请码弹窗，先初始化
        inviteDialog = DialogInviteCode(mContext, 2) { invite_code, select_action ->
            if (select_action == 1) {
                // Only select_action 1 binds the code; the bindUser override then reloads the
                // profile.
                mPresenter?.bindUser(invite_code)
            }
        }
    }

    override fun onResume() {
        // Because this reloads on every resume, returning from any activity started here re-runs
        // getMyUserInfo and replaces the listeners it sets.
        super.onResume()

        // 重新获取用户信息
        mPresenter?.getMyUserInfo("")
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Presenter callback with the fetched user; a null bean leaves the text views blank through
     * the safe calls.
     */
    override fun getMyUserInfo(loginUserBean: MyUserBean?) {
        // Stores into `user`, while the TRTC profile and several click checks below read `user_2`.
        MyApplication.getInstance().user = loginUserBean
        MyIMUtils.updateIMUserInfo()
        // 刷新用户信息
        ImageLoader.loadHead(mContext, riv, loginUserBean?.avatar)
        tv_nickname?.text = loginUserBean?.nickname
        tv_id?.text = "ID "+loginUserBean?.u_id

        tv_follows?.text = loginUserBean?.follows
        tv_fans?.text = loginUserBean?.fans

        // Rebinds the anchor row with this bean's is_anchor, replacing the listener from the
        // previous refresh.
        anchorStatus(loginUserBean?.is_anchor)

        // 检查是否有填写邀请码
        ll_invite_code.setOnClickListener {
            // A non-empty preCode means a code is already filled in, so its detail page opens
            // instead of the dialog.
            if (loginUserBean?.preCode?.isNotEmpty() == true) {
                startActivity<InvitationDetailActivity>("code" to loginUserBean.preCode)
            } else {
                // Dismissing before show restarts a dialog that is already on screen instead of
                // stacking calls on it.
                if (inviteDialog?.isShowing == true) {
                    inviteDialog?.dismiss()
                }
                inviteDialog?.show()
            }
        }

        // Collects gender, car, header and level from user_2 into JSON, which is sent as a string
        // with the nickname and avatar.
        var map:JSONObject = JSONObject()
        map.put("gender",MyApplication.getInstance().user_2.gender)
        map.put("drive",MyApplication.getInstance().user_2.usercar)
        map.put("hat",MyApplication.getInstance().user_2.userheader)
        map.put("level",MyApplication.getInstance().user_2.level)

        // Sends the profile to the shared voice-room instance; the trailing null means no
        // completion callback is used.
        TRTCVoiceRoom.sharedInstance(mContext)?.setSelfProfile(MyApplication.getInstance().user_2.nickname,
            MyApplication.getInstance().user_2.avatar,
            map.toJSONString(),null)

        // 我的公会
        ll_wo_de_gong_hui?.setOnClickListener {
            // Here the check uses the bean's is_auth, unlike the join-guild and anchor rows, which
            // read user_2.
            if (loginUserBean?.is_auth != 2) {
                DialogTips(mContext, 1) {
                    if (it == 1) {
                        startActivity<IdentityVerifyActivity>()
                    }
                }.show()
            } else {
                // A guild_id of "0" leads to a server check of guild status; any other value,
                // including null, opens MyGongHuiActivity with that id.
                if (StringUtils.equals(loginUserBean?.guild_id, "0")) {
                    // 加入公会 判断是否申请公会
                    Net.post(mContext, UrlUtils().getGuildInfo, mapOf("guild_id" to "0"), object: Net.Callback(mContext, false) {
                        override fun onSuccess(myGonghuiBean: Any?) {
                            // Round-trips the untyped response through a JSON string to map it
                            // onto MyGonghuiBean.
                            val bean = JSON.parseObject(JSON.toJSONString(myGonghuiBean), MyGonghuiBean::class.java)

                            // A null bean or a null is_member counts as 0, so it takes the same
                            // branch as 0 and 2.
                            when (bean?.is_member ?: 0) {
                                0, 2 -> {
                                    // An is_guild of 0 offers the dialog whose confirm calls the
                                    // presenter's 开厅申请; an is_guild of 3 opens the guild page with
                                    // the bean's id.
                                    if (loginUserBean?.is_guild == 0) {
                                        DialogTips(mContext, 2) {
                                            if (it == 1) {
                                                // 开厅申请
                                                mPresenter.开厅申请()
                                            }
                                        }.show()
                                    } else if (loginUserBean?.is_guild == 3) {
                                        // 进入我的公会
                                        startActivity<MyGongHuiActivity>("guild_id" to loginUserBean?.guild_id)
                                    } else {
                                        // Any other is_guild value, null included, goes straight
                                        // to RoomVerifyActivity.
                                        startActivity<RoomVerifyActivity>()
                                    }
                                }
                                1 -> { // 已加入公会 进入我的公会
                                    // A member is sent with guild_id "0", not with the id from the
                                    // bean.
                                    startActivity<MyGongHuiActivity>("guild_id" to "0")
                                }
                                else -> {// 其他状态仅打印日志
                                    Log.e("orange", "else     " + loginUserBean?.is_guild)
                                }
                            }
                        }

                        // Errors are ignored here, so a failed request leaves the screen
                        // unchanged.
                        override fun onError(apiException: Throwable?) {
                        }
                    })
                } else {
                    // 我的公会
                    startActivity<MyGongHuiActivity>("guild_id" to loginUserBean?.guild_id)
                }
            }
        }
    }

    /**
     * Room creation on this page happens inside anchorStatus, not through this callback.
     */
    override fun createLive(bean: MyRoomBean?) {

    }

    /**
     * Takes the anchor status from is_anchor; the click handler captures that status as it is at
     * bind time.
     */
    private fun anchorStatus(status: Int?) {
        if (status == 2) {
            // The label is set only for status 2; other statuses keep whatever text the view
            // already shows.
            tv_anchor_status.text = "我的直播间"
        }
        tv_anchor_status.setOnClickListener {
            // The identity check reads user_2 at click time, not the bean that supplied the
            // status.
            if (MyApplication.getInstance().user_2.is_auth != 2) {
                DialogTips(mContext, 1) {
                    if (it == 1) {
                        startActivity<IdentityVerifyActivity>()
                    }
                }.show()
            } else {
                when (status) {
                    -1 -> { // 审核失败，重新认证
                        val bean = DialogCommonBean()
                        bean.btnTextL = "取消"
                        bean.btnTextR = "确定"

                        DialogCommon(mContext, "主播认证失败", "是否重新认证？", bean) {
                            if (it == 1) {// 点击确定，重新认证
                                startActivity<AnchorVerifyActivity>()
                            }
                        }.show()
                    }
                    0 -> startActivity<AnchorVerifyActivity>() //未申请主播认证
                    1 -> { // 正在审核中
                        val bean = DialogCommonBean()
                        bean.btnLeftIsVisibility = false
                        bean.btnTextR = "确定"

                        DialogCommon(mContext, "主播认证正在审核中", "", bean) {

                        }.show()
                    }
                    2 -> { // 进入直播间
                        // Posts room_type 2 and shows a loading indicator through the callback's
                        // second argument.
                        Net.post(context, UrlUtils().createParty, mapOf("room_type" to 2), object : Net.Callback(context, true) {
                            override fun onSuccess(t: Any?) {
                                // A null response gives a null bean, which falls through to
                                // entering a room with an empty id.
                                val myRoomBean = if (t == null) null else JSON.parseObject(JSON.toJSONString(t), MyRoomBean::class.java)

                                // Only a room the server marks with is_new 1 is first created in
                                // TRTC; other rooms are entered directly.
                                if (myRoomBean != null && myRoomBean.is_new == 1) {


                                    val roomParam = TRTCVoiceRoomDef.RoomParam()
                                    roomParam.roomName = myRoomBean!!.party_name
                                    roomParam.needRequest = false
                                    roomParam.seatCount = MAX_SEAT_SIZE
                                    roomParam.coverUrl = myRoomBean.party_logo

                                    // A null id becomes 0; a non-numeric id makes parseInt throw
                                    // NumberFormatException.
                                    val id: Int = if (myRoomBean.id == null) 0 else Integer.parseInt(myRoomBean.id)

                                    //腾讯云语音房间
                                    TRTCVoiceRoom.sharedInstance(mContext)?.createRoom(id, roomParam) { code, msg ->
                                        LogUtils.eTag(TAG, "createRoom..." + code + "..." + msg)
                                        // A code of 0 means the cloud room was created, so the
                                        // user enters the room and the presenter is told to update
                                        // its status; any other code shows a toast that includes
                                        // msg.
                                        if (code == 0) {
                                            RoomDetailActivity().enterRoomDetail(mContext, myRoomBean.id?:"", 2, "MainActivity")
                                            //更新房间状态为正常
                                            mPresenter?.更新房间状态为正常(myRoomBean.id?:"", 2)
                                        } else {
                                            ToastUtils.showLong("云房间创建失败，请联系客服！$msg")
                                        }
                                    }
                                } else {
                                    // Rooms that already exist, or a null bean, enter with the
                                    // bean's id or an empty string.
                                    RoomDetailActivity().enterRoomDetail(mContext, myRoomBean?.id ?: "", 2, "MainActivity")
                                }
                            }

                            override fun onError(apiException: Throwable?) {
                            }
                        })
                    }
                    else -> ToastUtils.showShort("主播认证状态异常")
                }
            }
        }
    }

    override fun 更新房间状态为正常() {

    }

    override fun bindUser() {
        // After an invite code is bound, reloads the profile so the invite-code row sees the new
        // preCode.
        mPresenter?.getMyUserInfo("bindUser")
    }

    override fun 开厅申请() {
        startActivity<RoomVerifyActivity>()
    }

    override fun getPreCode(code: String) {
        // Opens the detail page for the returned code, then closes the invite dialog if it exists.
        startActivity<InvitationDetailActivity>("code" to code)
        inviteDialog?.dismiss()
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

}
