/*
 * Shows one guild member's details and lets the viewer, depending on their own role, change that
 * member's manager status or remove them from the guild. The guild and member ids come in as
 * intent extras in initAll. processLogic and onResume then ask the presenter for the member info,
 * which comes back through getGuildMemberInfo. That method fills the views, chooses which buttons
 * are visible and binds the click handlers to that result. A successful manager change fetches the
 * data again, while a successful removal closes the screen.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.member_list.info

import android.content.Context
import android.view.View

import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.util.ImageLoader

import kotlinx.android.synthetic.main.activity_gonghui_member_detail.*
import org.jetbrains.anko.startActivity

/**
 *  公会成员详情
 */
class MemberInfoActivity : BaseActivity<MemberInfoContract.Present>(), MemberInfoContract.View {

    /**
     * Sent with both presenter actions, and left as an empty string when the extra is missing.
     */
    var guild_id = ""
    /**
     * Used only to fetch the member info; the action calls send the bean's id instead.
     */
    var member_id = ""

    override fun getMPresenter(): MemberInfoContract.Present {
        return MemberInfoPresent().apply {
            attachView(this@MemberInfoActivity)
        }
    }

    /**
     * Left empty, so an empty or failed response leaves the screen showing whatever it already
     * had.
     */
    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun initAll() {
        guild_id = intent?.getStringExtra("guild_id") ?: ""
        member_id = intent?.getStringExtra("member_id") ?: ""
        tv_title.text = "成员信息"
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
    }

    override fun processLogic() {
        mPresenter?.getGuildMemberInfo(member_id)
    }

    override fun onResume() {
        super.onResume()
        // Fetches again on every resume, so coming back from another screen, such as the personal
        // centre, shows current data.
        mPresenter?.getGuildMemberInfo(member_id)
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Every read below uses safe calls, so a null bean sets the text fields to null and falls into
     * the last branch, which hides both buttons.
     */
    override fun getGuildMemberInfo(bean: MemberInfoBean?) {
        ImageLoader.loadImage(mContext, riv, bean?.avatar)
        tv_gonghui_name.text = bean?.nickname
        // Only "0" and "1" are handled; any other gender, null included, leaves the previous info
        // text in place.
        when (bean?.gender) {
            "0" -> tv_gonghui_info.text = "女    " + bean?.age
            "1" -> tv_gonghui_info.text = "男    " + bean?.age
        }
        tv_wealth.text = bean?.wealth //财富值
        tv_charm.text = bean?.charm //魅力值
        tv_gift_num.text = bean?.gift_num //礼物数量
        tv_createtime.text = bean?.createtime //加入时间
        tv_logintime.text = bean?.logintime //在线时间

        //role:身份 1:管理员 2:会长 ,my_role 1:管理员 2:会长
        when (bean?.my_role) {
            // Example: my_role 2 with role 1 shows both buttons and labels the first one to
            // cancel; with role 0 or null it labels it to appoint instead.
            2 -> {
                when (bean?.role) {
                    2 -> {
                        //隐藏
                        btn_submit.visibility = View.GONE
                        //隐藏
                        btn_submit2.visibility = View.GONE
                    }
                    else -> {
                        if (bean?.role == 1) {
                            //取消管理员
                            btn_submit.text = "取消管理员"
                        } else {
                            //(普通用户)
                            btn_submit.text = "设为管理员"
                        }
                        //显示
                        btn_submit.visibility = View.VISIBLE
                        //显示
                        btn_submit2.visibility = View.VISIBLE
                    }
                }
            }
            // A viewer with my_role 1 sees only the remove button, and only for members whose role
            // is neither 1 nor 2.
            1 -> {
                when (bean?.role) {
                    2 -> {
                        //隐藏
                        btn_submit.visibility = View.GONE
                        //隐藏
                        btn_submit2.visibility = View.GONE
                    }
                    1 -> {
                        //隐藏
                        btn_submit.visibility = View.GONE
                        //隐藏
                        btn_submit2.visibility = View.GONE
                    }
                    else -> {
                        //隐藏
                        btn_submit.visibility = View.GONE
                        //显示
                        btn_submit2.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                //隐藏
                btn_submit.visibility = View.GONE
                //隐藏
                btn_submit2.visibility = View.GONE
            }
        }

        //设为管理员或取消管理员
        btn_submit.setOnClickListener {
            // Sends type 2 to cancel and type 1 to appoint, matching the label chosen above; bean
            // is the one captured when this listener was bound, and each refresh rebinds it.
            if (bean?.role == 1) {
                //取消管理员
                mPresenter?.guildSetManage(guild_id, bean?.id ?: "", 2)
            } else {
                //设为管理员
                mPresenter?.guildSetManage(guild_id, bean?.id ?: "", 1)
            }
        }

        //踢出公会
        btn_submit2.setOnClickListener {
            // A null member id is sent as an empty string.
            mPresenter?.guildDelMember(guild_id, bean?.id ?: "")
        }

        //个人信息
        ll_user.setOnClickListener {
            // Passes the bean's id, not member_id, as the user_id extra.
            startActivity<PersonalCenterActivity>("user_id" to bean?.id)
        }
    }

    /**
     * Reloads with member_id so the button label and visibility follow the new role.
     */
    override fun guildSetManage() {
        //刷新数据
        mPresenter?.getGuildMemberInfo(member_id)
    }

    /**
     * Closes the screen once the removal succeeds, because the member shown here has been removed.
     */
    override fun guildDelMember() {
        finish()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_gonghui_member_detail
    }

}
