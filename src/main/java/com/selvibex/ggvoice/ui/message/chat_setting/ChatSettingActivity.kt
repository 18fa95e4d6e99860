/*
 * Shows chat settings for one other user, whose id arrives as the "user_id" intent extra. initAll
 * reads that id and asks the presenter for the profile, which comes back through getUserInfo to
 * fill the avatar and nickname. Row taps open the profile or report screen with the same id, or
 * start blacklisting. For blacklisting, the presenter first posts to the server, and the view's
 * addBlacklist then adds the id to the IM SDK blacklist. The error and empty callbacks take no
 * action.
 */
package com.selvibex.ggvoice.ui.message.chat_setting

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.home.report_new.ReportNewActivity
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.util.ImageLoader
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

import org.jetbrains.anko.startActivity

class ChatSettingActivity : BaseActivity<ChatSettingContract.Present>(), ChatSettingContract.View{

    /**
     * Empty until initAll runs, and stays empty when the extra is missing; click lambdas read it
     * when tapped, not when they are registered.
     */
    var user_id:String = ""

    override fun getMPresenter(): ChatSettingContract.Present = ChatSettingPresent().apply { attachView(this@ChatSettingActivity) }

    override fun processLogic() {

    }

    override fun initAll() {
        user_id = intent?.getStringExtra("user_id") ?: ""
        findViewById<TextView>(R.id.tv_title).text = "聊天设置"
        mPresenter.getUserInfo(user_id)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }

        findViewById<LinearLayout>(R.id.ll_userinfo).setOnClickListener {
            startActivity<PersonalCenterActivity>("user_id" to user_id)
        }
        findViewById<LinearLayout>(R.id.ll_add_black).setOnClickListener {
            // The server call comes first; the IM blacklist is updated only from the view's
            // addBlacklist after the server reports success.
            mPresenter.addBlacklist(user_id)
        }
        findViewById<LinearLayout>(R.id.ll_report).setOnClickListener {
            startActivity<ReportNewActivity>("id" to user_id,"type" to "user")
        }
    }


    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int = R.layout.activity_chat_setting


    override fun getUserInfo(loginUserBean: MyUserBean?) {
        // A null bean, as passed when the response is null, leaves the header unchanged.
        loginUserBean?.let {
            ImageLoader.loadHead(mContext,findViewById(R.id.riv), it.avatar)
            findViewById<TextView>(R.id.tv_nickname).text = it.nickname

        }
    }

    override fun addBlacklist() {
        // An IM success gives no feedback beyond the server message toast in the presenter; an IM
        // error shows a toast with its code.
        V2TIMManager.getFriendshipManager().addToBlackList(mutableListOf(user_id), object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
            override fun onSuccess(t: List<V2TIMFriendOperationResult>?) {

            }

            override fun onError(code: Int, desc: String?) {
                ToastUtils.showShort("聊天黑名单添加失败($code)")
            }

        })
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }
}
