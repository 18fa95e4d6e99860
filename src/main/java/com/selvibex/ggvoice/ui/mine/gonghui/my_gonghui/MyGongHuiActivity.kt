/*
 * Shows the details of one guild: its image, name, id, member count, leader, description, notice,
 * party room and a five-column grid of members. The guild id arrives as the "guild_id" intent
 * extra. The presenter built in getMPresenter fetches the data and calls back getGuildInfo, which
 * fills every view and sets the click listeners that need the returned bean. Taps on a member, the
 * leader row, the room row, the member count or the edit button each open another screen with ids
 * taken from that data.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.edit.MyGongHuiEditActivity
import com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.member_list.MyGhMemberListActivity
import com.selvibex.ggvoice.util.ImageLoader

import kotlinx.android.synthetic.main.activity_gonghui_detail.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

class MyGongHuiActivity : BaseActivity<MyGongHuiContract.Present>(), MyGongHuiContract.View {
    private var adapter: MyGongHuiMemberAdapter? = null
    /**
     * Starts as the intent extra and is replaced by the id in each loaded response. The
     * member-list and edit screens receive this current value, and an empty string is sent when
     * neither source has one.
     */
    private var guild_id: String = ""
    override fun getMPresenter(): MyGongHuiContract.Present {
        // The presenter is attached to this view as soon as it is created, so its callbacks can
        // reach getGuildInfo and onError.
        return MyGongHuiPresent().apply {
            attachView(this@MyGongHuiActivity)
        }
    }

    override fun initAll() {
        tv_title.text = "我的家族"
        tv_right.text = "编辑"
        tv_right.textColor = Color.parseColor("#999999")
        tv_right.textSize = 14f
        guild_id = intent?.getStringExtra("guild_id") ?: ""
        rv3.layoutManager = GridLayoutManager(mContext, 5)
        // Starts empty; setNewData in getGuildInfo replaces the list after each load.
        adapter = MyGongHuiMemberAdapter(arrayListOf())
        adapter?.bindToRecyclerView(rv3)
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        tv_gonghui_member_number_all.setOnClickListener {
            startActivity<MyGhMemberListActivity>("guild_id" to guild_id)
        }
        // position indexes the adapter's current data, so the tapped member's user_id is passed
        // on. A null item passes a null user_id.
        adapter?.setOnItemClickListener { adapter, view, position ->
            var dto = this.adapter?.getItem(position)
            // 点击家族成员跳转个人主页
            startActivity<PersonalCenterActivity>("user_id" to dto?.user_id)
        }
    }

    override fun processLogic() {
        mPresenter?.getGuildInfo(guild_id)
    }

    /**
     * Refetching on every resume refreshes the page when the user comes back from another screen,
     * such as the edit screen.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.getGuildInfo(guild_id)
    }

    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int = R.layout.activity_gonghui_detail

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun 更新房间状态为正常() {

    }

    override fun getGuildInfo(bean: MyGonghuiBean) {
        // The edit button is made visible only when the leader's u_id equals the logged-in user's
        // u_id; nothing in this method hides it again.
        if (bean.guilderInfo.u_id == MyApplication.getInstance()?.user_2?.u_id) {
            tv_right.visibility = View.VISIBLE
        }

        guild_id = bean.guildInfo?.id ?: ""
        ImageLoader.loadHead(mContext, riv_gonghui, bean.guildInfo.image)
        tv_gonghui_name.text = bean.guildInfo.name
        tv_gonghui_id.text = bean.guildInfo.g_id
        tv_gonghui_member_number.text = bean.guildMemberCount
        ImageLoader.loadHead(mContext, riv, bean.guilderInfo.avatar)
        tv_huizhang_nickname.text = bean.guilderInfo.nickname
        tv_gonghui_manager_id.text = bean.guilderInfo.u_id
        tv_gonghui_desc.text = bean.guildInfo.desc
        tv_gonghui_notice.text = bean.guildInfo.notice
        ImageLoader.loadHead(mContext, riv_room, bean.partyInfo.party_logo)
        tv_room_type.text = bean.partyInfo.type_name
        // Values 1 to 5 each pick their matching background. Any other value leaves the current
        // background unchanged.
        when (bean.partyInfo?.party_type_color) {
            1 -> {
                tv_room_type.setBackgroundResource(R.mipmap.type_color1)
            }
            2 -> {
                tv_room_type.setBackgroundResource(R.mipmap.type_color2)
            }
            3 -> {
                tv_room_type.setBackgroundResource(R.mipmap.type_color3)
            }
            4 -> {
                tv_room_type.setBackgroundResource(R.mipmap.type_color4)
            }
            5 -> {
                tv_room_type.setBackgroundResource(R.mipmap.type_color5)
            }
        }
        tv_room_name.text = bean.partyInfo.party_name
        tv_room_desc.text = bean.partyInfo.party_notice_detail
        // 1 派对中
        if (bean.partyInfo.is_online == 1) {
            tv_room_status.text = "派对中"
            tv_room_status.visibility = View.VISIBLE
        } else {
            tv_room_status.visibility = View.GONE
        }
        tv_gonghui_member_number_all.text = "共 ${bean.guildMemberCount} 人 >"
        // A null or empty member list clears the grid and shows the empty layout, so members from
        // an earlier load do not stay on screen.
        if (bean.guildMemberInfo == null || bean.guildMemberInfo.size == 0) {
            adapter?.setNewData(arrayListOf())
            adapter?.setEmptyView(R.layout.layout_empty)
        } else {
            adapter?.setNewData(bean.guildMemberInfo)
        }

        // 点击会长跳转个人主页
        ll_gonghui_huizhang.setOnClickListener {
            startActivity<PersonalCenterActivity>("user_id" to bean.guildInfo.user_id)
        }
        // 点击房间进入派对房间
        ll_gonghui_fangjian.setOnClickListener {
            // An empty or null party_id shows a toast instead of entering a room.
            if (bean.guildInfo?.party_id.isNullOrEmpty()) {
                ToastUtils.showShort("派对房间不存在")
            } else {
                RoomDetailActivity().enterRoomDetail(mContext, bean.guildInfo.party_id ?: "0",
                    1, "MyGongHuiActivity")
            }
        }
        // Like the row listeners above, this listener is set again on every load. The edit screen
        // therefore gets the id, name, image, description and notice from the latest response.
        tv_right.setOnClickListener {
            startActivity<MyGongHuiEditActivity>(
                "guild_id" to guild_id,
                "guild_name" to bean.guildInfo.name,
                "guild_image" to bean.guildInfo.image,
                "guild_desc" to bean.guildInfo.desc,
                "guild_notice" to bean.guildInfo.notice
            )
        }
    }
}
