/*
 * Shows the current user's family verification state and offers the next step for it. processLogic
 * reads user_2.is_guild from the application and picks which status views and buttons are visible.
 * setListener wires the buttons. btn_submit2 goes through the presenter, whose success callback
 * 开厅申请 closes the screen. btn_submit posts createParty directly, creates the TRTC voice room for a
 * new party, then has the presenter update the party status and opens the room. getMPresenter must
 * attach this activity so that the presenter's callbacks reach it.
 */
package com.selvibex.ggvoice.ui.mine.room_verify

import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDef
import com.selvibex.ggvoice.trtc.ui.room.MyRoomBean
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.MyGongHuiActivity

import kotlinx.android.synthetic.main.activity_room_verify.*
import org.jetbrains.anko.startActivity

class RoomVerifyActivity : BaseActivity<RoomVerifyContract.Present>(),
    RoomVerifyContract.View {

    /**
     * Builds a fresh RoomVerifyPresent and attaches this activity as its view before returning it,
     * so mView calls in the presenter land here.
     */
    override fun getMPresenter(): RoomVerifyContract.Present {
        val mPresenter = RoomVerifyPresent()
        mPresenter.attachView(this)
        return mPresenter
    }
    override fun getContext() = mContext
    override fun getLayoutRes() = R.layout.activity_room_verify
    override fun initAll() {
        tv_title.text = "我的家族"
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        // Only made visible when is_guild is -1; on success the presenter calls back 开厅申请 below,
        // which finishes the activity.
        btn_submit2.setOnClickListener { mPresenter?.开厅申请() }
        // Only made visible when is_guild is 2.
        btn_submit.setOnClickListener {
            Net.post(mContext,
                UrlUtils().createParty,
                mapOf("room_type" to 1),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        // The untyped response is serialized back to JSON and parsed into
                        // MyRoomBean; a null response leaves bean null and takes the else branch.
                        val bean: MyRoomBean? =
                            t?.let { JSON.parseObject(JSON.toJSONString(it), MyRoomBean::class.java) }
                        // A new party still needs its cloud voice room before it can be entered
                        if (bean != null && bean.is_new == 1) {
                            val roomInfo = TRTCVoiceRoomDef.RoomParam()
                            roomInfo.roomName = bean.party_name
                            roomInfo.needRequest = false
                            roomInfo.seatCount = MAX_SEAT_SIZE
                            roomInfo.coverUrl = bean.party_logo

                            // The numeric room id is bean.id converted with toInt, or 0 when id is
                            // null; the lambda receives the SDK result code and message.
                            TRTCVoiceRoom.sharedInstance(mContext)?.createRoom(
                                bean.id?.toInt() ?: 0,
                                roomInfo
                            ) { code, message ->
                                LogUtils.eTag(TAG, "createRoom...$code...$message")
                                // Code 0 means the room exists: the party is saved with room_type
                                // 1, the same id is opened in the room detail screen and this
                                // screen closes; any other code keeps the screen open and appends
                                // the SDK message to the toast.
                                if (code == 0) {
                                    mPresenter?.更新房间状态为正常(bean?.id ?: "", 1)
                                    RoomDetailActivity().enterRoomDetail(mContext, bean?.id ?: "", 1, "RoomVerifyActivity")
                                    finish()
                                } else {
                                    ToastUtils.showLong("云房间创建失败，请联系客服！" + message)
                                }
                            }
                        } else {
                            // An existing party, or no usable response, sends the user to
                            // MyGongHuiActivity with their guild_id instead.
                            startActivity<MyGongHuiActivity>("guild_id" to MyApplication.getInstance().user_2.guild_id)
                            finish()
                        }
                    }

                    override fun onError(apiException: Throwable?) {
                    }
                })
        }
    }
    /**
     * Passed as seatCount for every room created from this screen.
     */
    val MAX_SEAT_SIZE = 9

    override fun processLogic() {
        // A null user or is_guild makes the when fall through to else and show the toast. For
        // example, -1 shows the rejected status and btn_submit2, 0 or 1 keeps the layout as
        // inflated, 2 shows the passed panel and btn_submit, and 3 redirects straight away.
        when (MyApplication.getInstance()?.user_2?.is_guild) {
            -1 -> {
                iv_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_room_verify_no))
                tv_status.text = "您的申请没通过"
                tv_status2.text = "请重新申请"
                tv_status3.text = "点击下方按钮重新申请家族"
                tv_status3.visibility = View.VISIBLE
                btn_submit2.visibility = View.VISIBLE
            }
            0, 1 -> {
            }
            2 -> {
                iv_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_room_verify_yes))
                ll_room_verify_pass.visibility = View.VISIBLE
                tv_status.visibility = View.GONE
                tv_status2.visibility = View.GONE
                tv_status3.visibility = View.VISIBLE
                btn_submit.visibility = View.VISIBLE
            }
            3 -> {
                startActivity<MyGongHuiActivity>("guild_id" to MyApplication.getInstance().user_2.guild_id)
                finish()
            }
            else -> ToastUtils.showShort("认证状态异常")
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }


    /**
     * Reached after the presenter's request succeeds.
     */
    override fun 开厅申请() {
        finish()
    }

    override fun 更新房间状态为正常() {
    }
}
