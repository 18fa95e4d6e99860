/*
 * Shows one guild member's profile and, depending on the viewer's guild role, offers buttons to
 * make that member a manager or to remove them. initAll reads the member id from the intent and
 * asks the view model to load the record. processLogic observes the view model's data to fill the
 * views, decide which buttons are visible and wire their clicks. It also handles success codes
 * from the view model: code 1 reloads the same member and code 2 closes the screen. memberId is
 * kept in a field so the reload after code 1 fetches the same record.
 */
package com.galnera.application.ui.index4.jiazu.member

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.library.base.BaseActivity
import com.makeramen.roundedimageview.RoundedImageView
import org.jetbrains.anko.startActivity

class JiaZuMemberInfoActivity : BaseActivity() {

    private val viewModel by viewModels<JiaZuMemberInfoViewModel>()

    private var memberId: String = ""

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The top bar gets top padding equal to the status bar height plus 4 px, so its content
        // sits below the now transparent status bar.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)

        findViewById<TextView>(R.id.tv_title).text = "成员信息"

        // A missing extra becomes an empty string, and the request is still sent with that value.
        memberId = intent?.getStringExtra("id") ?: ""
        viewModel.requestData(memberId)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {
        // LiveData hands its latest value to a new observer, so a response that arrives before
        // this observer is registered is still shown.
        viewModel.data.observe(this@JiaZuMemberInfoActivity) { bean ->
            ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv), bean.avatar)
            findViewById<TextView>(R.id.tv_nickname).text = bean.nickname
            findViewById<TextView>(R.id.tv_cai_fu).text = bean.wealth
            findViewById<TextView>(R.id.tv_mei_li).text = bean.charm
            findViewById<TextView>(R.id.tv_gift_number).text = bean.gift_num
            findViewById<TextView>(R.id.tv_join_time).text = bean.createtime
            findViewById<TextView>(R.id.tv_last_login_time).text = bean.logintime

            //根据我的行会角色显示操作按钮
            when (bean?.my_role) {
                "1"->{
                    // Role "1" shows only the remove button, role "2" shows both buttons, and any
                    // other value, including null, hides both.
                    findViewById<Button>(R.id.btn_submit).visibility = View.GONE
                    findViewById<Button>(R.id.btn_ti).visibility = View.VISIBLE
                }
                "2"->{
                    findViewById<Button>(R.id.btn_submit).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_ti).visibility = View.VISIBLE
                }
                else->{
                    findViewById<Button>(R.id.btn_submit).visibility = View.GONE
                    findViewById<Button>(R.id.btn_ti).visibility = View.GONE
                }
            }

            // This check runs after the role check, so viewing yourself hides both buttons
            // whatever your role.
            if (StringUtils.equals(bean?.user_id , MyApplication.getInstance().currentUser.id))
            {
                findViewById<Button>(R.id.btn_submit).visibility = View.GONE
                findViewById<Button>(R.id.btn_ti).visibility = View.GONE
            }

            // Listeners are set again on every emission, so each click uses the bean from the
            // latest load.
            findViewById<LinearLayout>(R.id.ll_avatar).setOnClickListener {
                this@JiaZuMemberInfoActivity.startActivity<PersonalCenterActivity>("user_id" to bean?.user_id.toString())
            }

            //设为管理
            findViewById<Button>(R.id.btn_submit).setOnClickListener{
                // bean.id is passed as the member_user_id argument.
                viewModel.setManage(bean.guild_id,bean.id)
            }

            //踢出成员
            findViewById<Button>(R.id.btn_ti).setOnClickListener{
                viewModel.delMember(bean.guild_id,bean.id)
            }
        }
        // Codes 1 and 2 come from setManage and delMember; any other code is ignored.
        viewModel.setRequestSucceedListener { requestCode, result ->
            when (requestCode) {
                1 ->{//设置管理
                    // Reloading makes the observer above run again, which refreshes the fields and
                    // the button visibility.
                    viewModel.requestData(memberId)
                }

                2 ->{//踢出成员
                    // The removed member's page is closed instead of reloaded.
                    finish()
                }
            }
        }
    }

    /**
     * Only calls super, so data is not reloaded when the screen comes back into view.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_jia_zu_member_info
    }
}
