/*
 * Shows an invitation code handed to the activity through the intent extra "code". initAll stores
 * the extra in code, and processLogic copies it into tv_bind_invitation_code, so the label is only
 * right when initAll has run first. The back icon just calls onBackPressed.
 */
package com.selvibex.ggvoice.ui.mine.invitationdetail

import android.content.Context
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import kotlinx.android.synthetic.main.activity_invitation_detail.*

class InvitationDetailActivity : BaseActivity<InvitationDetailContract.Present>(), InvitationDetailContract.View {
    var code: String = ""
    override fun getMPresenter(): InvitationDetailContract.Present {
        // Each call builds a new presenter and attaches this activity as its view.
        return InvitationDetailPresent().apply { attachView(this@InvitationDetailActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_invitation_detail;
    }

    override fun initAll() {
        tv_title.text = "绑定邀请码"
        // A missing intent or extra falls back to an empty string, which leaves the label blank.
        code = intent?.getStringExtra("code") ?: ""
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
    }

    override fun processLogic() {
        tv_bind_invitation_code.text=code
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
}
