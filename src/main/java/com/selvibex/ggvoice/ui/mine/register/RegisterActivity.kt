/*
 * Final step of registration: takes a password and its repeat, hands them to RegisterPresent to
 * check and submit, then routes the user once the server accepts them. The route depends on two
 * intent extras read in initAll. One route opens an invite-code dialog, and a successful bind from
 * it closes every activity and opens the main screen.
 */
package com.selvibex.ggvoice.ui.mine.register

import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.main.MainActivity
import com.selvibex.ggvoice.ui.mine.login.DialogInviteCode
import com.selvibex.ggvoice.ui.mine.perfect.PerfectActivity1
import kotlinx.android.synthetic.main.activity_register.*
import org.jetbrains.anko.startActivity

class RegisterActivity : BaseActivity<RegisterContract.Present>(),RegisterContract.View{
    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getMPresenter(): RegisterContract.Present {
        return RegisterPresent().apply {
            attachView(this@RegisterActivity)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_register
    }

    override fun initAll() {
        BarUtils.setStatusBarColor(this, 0)
        BarUtils.setStatusBarLightMode(this, false)
        // Both extras default to -1 when absent, and setpwd treats -1 as neither case.
        has_info = intent.getIntExtra("has_info",-1)
        is_register = intent.getIntExtra("is_register",-1)
    }

    override fun setListener() {
        btn_next.setOnClickListener {
            mPresenter.setpwd(et_pwd.getText().toString(),et_pwd_re.getText().toString())

        }
    }

    override fun processLogic() {

    }

    override fun getContext(): Context {
        return mContext
    }
    var has_info = -1
    var is_register = -1
    /**
     * The presenter calls this after the password is saved. A has_info of 1 goes straight to the
     * main screen, otherwise an is_register of 1 asks for an invite code, and any other value,
     * including -1, opens profile completion.
     */
    override fun setpwd() {


        if(has_info == 1){
            startActivity<MainActivity>()
            finish()
        }else if(is_register == 1){
            // position 0 skips the invite code, position 1 binds it
            inviteDialog = DialogInviteCode(mContext,1,{ code,position: Int->
                when(position){
                    0->{
                        startActivity<PerfectActivity1>()
                        finish()
                    }
                    1->{
                        mPresenter?.bindUser(code)

                    }
                }
            })
            inviteDialog?.show()
        }else{
            startActivity<PerfectActivity1>()
        }




    }

    var inviteDialog: DialogInviteCode? = null
    override fun bindUser() {
        inviteDialog?.dismiss()
        // The true argument plays the finish animation; all open activities close, this one
        // included, so back cannot return into registration.
        ActivityUtils.finishAllActivities(true)
        startActivity<MainActivity>()

    }

    /**
     * Back sends the app to the launcher instead of leaving registration, and super is not called,
     * so this screen is not finished.
     */
    override fun onBackPressed() {
        ActivityUtils.startHomeActivity()
    }

}
