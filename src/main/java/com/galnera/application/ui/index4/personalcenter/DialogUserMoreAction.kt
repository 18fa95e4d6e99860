/*
 * Bottom-anchored dialog that offers report, blacklist toggle and cancel actions for another user.
 * initAll reads user_id from the arguments and asks the view model for that user's info.
 * processLogic labels the blacklist button from the observed userBean and closes the dialog when
 * the view model reports code 1. newInstance puts the bundle in as arguments, and initAll reads
 * them back.
 */
package com.galnera.application.ui.index4.personalcenter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import com.blankj.utilcode.util.ScreenUtils
import com.galnera.application.ui.index1.dialog.DialogMoreActionViewModel
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.home.report_new.ReportNewActivity
import com.selvibex.library.base.BaseDialogFragment

import kotlinx.android.synthetic.main.dialog_user_more_action.*

import org.jetbrains.anko.support.v4.startActivity

class DialogUserMoreAction : BaseDialogFragment() {
    /**
     * Returns mContext as a non-null Context, which onStart passes to ContextCompat.
     */
    override fun getContext(): Context {
        return mContext
    }

    private val viewModel: DialogMoreActionViewModel by viewModels()
    private var type = 1
    private var user_id = ""
    override fun getLayoutRes() = R.layout.dialog_user_more_action

    /**
     * The dialog's window is restyled here: transparent background, bottom gravity, full screen
     * width with wrap-content height, and a bottom show animation.
     */
    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
            )
        )
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        dialog!!.window?.setLayout(
            ScreenUtils.getScreenWidth(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initAll() {
        type = arguments?.getInt("type") ?: 1
        user_id = arguments?.getString("user_id") ?: ""
        viewModel.getOtherUserInfo(user_id)
    }

    override fun setListener() {
        ll_ju_bao.setOnClickListener {
            // Passes "user" as the type so that the report screen treats the id as a user.
            startActivity<ReportNewActivity>("id" to user_id, "type" to "user")
            dialog?.dismiss()
        }
        ll_black.setOnClickListener {
            // An is_black of 1 sends 0 to remove the block; any other value, or no loaded user,
            // sends 1 to add it.
            if (viewModel.userBean.value?.is_black == 1) {
                viewModel.black(0, user_id)
            } else {
                viewModel.black(1, user_id)
            }
        }
        btn_cancel.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun processLogic() {
        viewModel.userBean.observe(this) {
            // A null user is treated as not blocked.
            val flag = it?.is_black == 1
            if (flag) tv_black.text = "移出黑名单"
            else tv_black.text = "加入黑名单"
        }
        // Only code 1 closes the dialog; any other code leaves it open.
        viewModel.setRequestSucceedListener { code, data ->
            if (code == 1) {
                dialog?.dismiss()
            }
        }
    }

    companion object {
        /**
         * If the bundle is null, initAll falls back to type 1 and an empty user_id.
         */
        fun newInstance(bundle: Bundle?): DialogUserMoreAction {
            return DialogUserMoreAction().apply { arguments = bundle }
        }
    }
}
