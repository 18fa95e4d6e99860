/*
 * Shows a bottom action sheet about another user: report, block or unblock, follow or unfollow,
 * and mark a post uninteresting. It reads its arguments into fields and asks
 * DialogMoreActionViewModel for the user's info, whose userBean sets the block and follow labels.
 * Clicks call the view model, which reports back with code 1 or 9, and the dialog then closes.
 */
package com.galnera.application.ui.index1.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.home.report_new.ReportNewActivity
import com.selvibex.library.base.BaseDialogFragment
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class DialogMoreAction :
    BaseDialogFragment() {

    /**
     * Scoped to this fragment by viewModels(), so the fetched user info lasts as long as the
     * dialog.
     */
    private val viewModel: DialogMoreActionViewModel by viewModels()

    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int = R.layout.dialog_more_action

    override fun onStart() {
        super.onStart()
        // Replaces the default dialog background with a transparent one and pins the window to the
        // bottom at full screen width; -2 is WRAP_CONTENT, so the height fits the content.
        dialog!!.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
            )
        )
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        dialog!!.window?.setLayout(ScreenUtils.getScreenWidth(), -2)
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    private var type = 1
    private var user_id = ""
    private var dt_id = ""
    private var from = ""

    override fun initAll() {
        // getInt gives 0 for a missing key, so the fallback of 1 only applies when arguments is
        // null; a type of 0 hides nothing.
        type = arguments?.getInt("type") ?: 1
        user_id = arguments?.getString("user_id") ?: ""
        dt_id = arguments?.getString("dt_id") ?: ""
        from = arguments?.getString("from") ?: ""

        viewModel.getOtherUserInfo(user_id)
        // Type 2 hides block, and type 3 also hides follow and shows uninterested; above 3 both
        // are hidden and uninterested is not shown.
        if (type > 1) {
            requireView().find<TextView>(R.id.btn_black).visibility = View.GONE
        }
        if (type > 2) {
            requireView().find<TextView>(R.id.btn_follow).visibility = View.GONE
        }
        if (type == 3) {
            requireView().find<TextView>(R.id.btn_uninterested).visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * A null bundle leaves every field at its default.
         */
        fun newInstance(args: Bundle?) = DialogMoreAction().apply {
            arguments = args
        }
    }

    override fun setListener() {
        // Closes the dialog as soon as the report screen is started, without waiting for a result.
        requireView().find<TextView>(R.id.btn_ju_bao).setOnClickListener {
            requireActivity().startActivity<ReportNewActivity>(
                "id" to user_id,
                "type" to "user"
            )
            dialog?.dismiss()
        }
        requireView().find<TextView>(R.id.btn_black)
            .setOnClickListener {
                // A userBean that is not loaded yet counts as not blocked, so the click blocks.
                if(viewModel.userBean.value?.is_black == 1){
                    viewModel.black(0, user_id)
                }else{
                    viewModel.black(1, user_id)
                }
            }
        requireView().find<TextView>(R.id.btn_follow).setOnClickListener {
            // As with block, a missing userBean counts as not followed, so the click follows.
            if(viewModel.userBean.value?.is_follow == 1){
                viewModel.follow(0, user_id)
            }else{
                viewModel.follow(1, user_id)
            }
        }
        requireView().find<TextView>(R.id.btn_uninterested).setOnClickListener {
            viewModel.uninterested(dt_id)
        }
        requireView().find<TextView>(R.id.btn_cancel).setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun processLogic() {
        // LiveData gives its latest value to a new observer, so the labels are set even if the
        // fetch finished first; a null value shows the block and follow labels.
        viewModel.userBean.observe(this) {
            if (it?.is_black == 1) {
                requireView().find<TextView>(R.id.btn_black).text = "取消拉黑"
            } else {
                requireView().find<TextView>(R.id.btn_black).text = "拉黑"
            }
            if (it?.is_follow == 1) {
                requireView().find<TextView>(R.id.btn_follow).text = "取消关注"
            } else {
                requireView().find<TextView>(R.id.btn_follow).text = "关注"
            }
        }
        // Code 1 (follow, block) only closes the dialog, so the labels are not refreshed; code 9
        // (uninterested) also passes result(1, "") to this dialog's own listener; other codes are
        // ignored.
        viewModel.setRequestSucceedListener { requestCode, data ->
            when (requestCode) {
                1 -> {
                    dialog?.dismiss()
                }
                9 -> {
                    mOnRequestSucceedListener?.result(1, "")
                    dialog?.dismiss()
                }
            }
        }

    }
}
