/*
 * Shows a family's signing screen. It reads the family id from the launching intent, asks the
 * presenter for the family's details, and lets the user pick a term and send a join request. The
 * agreement checkbox and the joinBlocked flag together control the submit button. guildApplyInfo
 * sets that flag when the status reports an earlier application or membership, so later checkbox
 * changes cannot re-enable the button.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.join_gonghui.join

import android.content.Context
import android.graphics.Color

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.base.WebViewActivity
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.util.ImageLoader
import kotlinx.android.synthetic.main.activity_gonghui_join.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

class GongHuiJoinActivity : BaseActivity<GongHuiJoinContract.Presnet>(), GongHuiJoinContract.View {
    /**
     * Creates a new presenter and attaches this view before returning it, so the presenter's
     * callbacks have a view to reach.
     */
    override fun getMPresenter(): GongHuiJoinContract.Presnet = GongHuiJoinPresent().let {
        it.attachView(this)
        it
    }

    override fun getLayoutRes(): Int = R.layout.activity_gonghui_join

    override fun initAll() {
        tv_title.text = "签约家族"
        // A missing extra leaves guild_id empty, and both requests still send that empty id.
        guild_id = intent?.getStringExtra("guild_id") ?: ""
    }

    private var guild_id = ""

    /**
     * Only guildApplyInfo sets this, for status 1 or 2, and nothing clears it, so once true the
     * button stays disabled for this screen.
     */
    private var joinBlocked = false

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        // The three term buttons map to codes 1, 2 and 3, which setStatus stores in join_time for
        // the submit request.
        tv_time3.setOnClickListener { setStatus(1) }
        tv_time6.setOnClickListener { setStatus(2) }
        tv_time12.setOnClickListener { setStatus(3) }
        btn_submit.setOnClickListener {
            // This check is needed because guildApplyInfo with status 0 enables the button without
            // looking at the checkbox.
            if (!cb.isChecked) {
                ToastUtils.showShort("请先阅读并同意【家族签约须知】")
                return@setOnClickListener
            }
            mPresenter.guildJoinin(join_time, guild_id)
        }
        // The button's enabled state follows the box from here on, unless guildApplyInfo has
        // reported an earlier application or membership.
        cb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && !joinBlocked) {
                btn_submit.isEnabled = true
                btn_submit.textColor = Color.parseColor("#ffffff")
                btn_submit.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            } else {
                btn_submit.isEnabled = false
                btn_submit.textColor = Color.parseColor("#999999")
                btn_submit.setBackgroundResource(R.drawable.bg_r99_eeeeee)
            }
        }
        tv_pro.setOnClickListener{
            // Opens the agreement page by adding a fixed query to the site info URL.
            startActivity<WebViewActivity>("url" to UrlUtils().getWebsiteInfo  + "?params=guildAgreement", "title" to "工会签约须知")
        }
    }

    override fun processLogic() {
        mPresenter.guildApplyInfo(guild_id)
    }

    /**
     * This term code is sent by guildJoinin, and it stays at 1 until a term button is tapped.
     */
    private var join_time = 1
    private fun setStatus(sel: Int) {
        join_time = sel
        // Each branch highlights one button and greys the other two. A code outside 1..3 would
        // still be stored but would change no styling.
        when (sel) {
            1 -> {
                tv_time3.textColor = Color.parseColor("#7B74DC")
                tv_time3.setBackgroundResource(R.drawable.bg_r99_trans_7b74dc)
                tv_time6.textColor = Color.parseColor("#999999")
                tv_time6.setBackgroundResource(R.drawable.bg_r99_trans_999999)
                tv_time12.textColor = Color.parseColor("#999999")
                tv_time12.setBackgroundResource(R.drawable.bg_r99_trans_999999)
            }
            2 -> {
                tv_time3.textColor = Color.parseColor("#999999")
                tv_time3.setBackgroundResource(R.drawable.bg_r99_trans_999999)
                tv_time6.textColor = Color.parseColor("#7B74DC")
                tv_time6.setBackgroundResource(R.drawable.bg_r99_trans_7b74dc)
                tv_time12.textColor = Color.parseColor("#999999")
                tv_time12.setBackgroundResource(R.drawable.bg_r99_trans_999999)
            }
            3 -> {
                tv_time3.textColor = Color.parseColor("#999999")
                tv_time3.setBackgroundResource(R.drawable.bg_r99_trans_999999)
                tv_time6.textColor = Color.parseColor("#999999")
                tv_time6.setBackgroundResource(R.drawable.bg_r99_trans_999999)
                tv_time12.textColor = Color.parseColor("#7B74DC")
                tv_time12.setBackgroundResource(R.drawable.bg_r99_trans_7b74dc)
            }
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun guildApplyInfo(bean: GonghuiJoinBean?) {
        ImageLoader.loadImageNoDefault(mContext, riv_gonghui, bean?.image)
        tv_gonghui_name.text = bean?.name
        tv_gonghui_id.text = "ID："+ bean?.g_id
        ImageLoader.loadHead(mContext, riv, bean?.avatar)
        tv_huizhang_nickname.text = bean?.nickname

        // A null bean, or any status other than 0, 1 or 2, leaves the button as it was. For
        // example, status 1 relabels the button, sets joinBlocked and disables it, so ticking the
        // box afterwards keeps it grey.
        when(bean?.status){
            0 -> {
                btn_submit.isEnabled = true
                btn_submit.textColor = Color.parseColor("#ffffff")
                btn_submit.setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            }
            1 -> {
                btn_submit.text = "已提交过申请"
                joinBlocked = true
                btn_submit.isEnabled = false
                btn_submit.textColor = Color.parseColor("#999999")
                btn_submit.setBackgroundResource(R.drawable.bg_r99_eeeeee)
            }
            2 -> {
                btn_submit.text = "已加入过家族"
                joinBlocked = true
                btn_submit.isEnabled = false
                btn_submit.textColor = Color.parseColor("#999999")
                btn_submit.setBackgroundResource(R.drawable.bg_r99_eeeeee)
            }
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    /**
     * A successful join changes nothing on this screen.
     */
    override fun guildJoinin() {
    }

    override fun getContext(): Context = mContext
}
