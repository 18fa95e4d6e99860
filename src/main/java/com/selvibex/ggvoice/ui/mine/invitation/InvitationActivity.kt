/*
 * Runs the invitation earnings screen. When the screen's logic starts, it asks InvitationPresent
 * for rebate totals, and the presenter calls getRebateCount back with the parsed result to fill
 * the four text views. The rows and buttons open the related screens; both earnings rows open
 * InvitationWithdrawLogActivity, told apart by a "type" extra.
 */
package com.selvibex.ggvoice.ui.mine.invitation

import android.content.Context
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.mine.invitation.invite.InviteActivity
import com.selvibex.ggvoice.ui.mine.invitation.log.InvitationWithdrawLogActivity
import com.selvibex.ggvoice.ui.mine.invitation.myinvitation.MyInvitationActivity
import com.selvibex.ggvoice.ui.mine.invitation.profit.ProfitActivity
import kotlinx.android.synthetic.main.activity_invitation_income.*
import org.jetbrains.anko.startActivity

//邀请收益
class InvitationActivity : BaseActivity<InvitationContract.Present>(), InvitationContract.View {

    override fun getLayoutRes(): Int {
        return R.layout.activity_invitation_income
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getMPresenter(): InvitationContract.Present {
        // The presenter is attached to this activity so that its network callback can reach
        // getRebateCount and onError here.
        return InvitationPresent().apply { attachView(this@InvitationActivity) }
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun initAll() {
        tv_title.text = "我的收益"
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_withdrawal.setOnClickListener { }
        // Type 1 comes from the ll_e3 row (direct recommendation earnings) and type 2 from ll_e4
        // (subordinate recommendation earnings).
        ll_e3.setOnClickListener { startActivity<InvitationWithdrawLogActivity>("type" to 1) }
        ll_e4.setOnClickListener { startActivity<InvitationWithdrawLogActivity>("type" to 2) }
        vl.setOnClickListener { startActivity<ProfitActivity>() }

        btn_my_inv.setOnClickListener { startActivity<MyInvitationActivity>() }
        btn_submit.setOnClickListener { startActivity<InviteActivity>() }

    }

    override fun processLogic() {
        mPresenter?.getRebateCount()
    }

    //获取返利统计结果

    override fun getRebateCount(bean: InvitationBean?) {
        // A null bean blanks every figure, but the two row labels are still shown, followed by an
        // empty amount.
        tv_number_last.text = bean?.weekRebate ?: ""
        tv_number_all.text = bean?.allRebate ?: ""
        tv_e3.text = "直属推荐收益：${bean?.preRebate ?: ""}"
        tv_e4.text = "下属推荐收益：${bean?.prepreRebate ?: ""}"
    }
}
