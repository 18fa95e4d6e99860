/*
 * Screen where the user picks a skill category and writes a short self-introduction, then submits
 * an anchor application. The first tap on the category row asks the presenter for the type list.
 * The view callback then builds a selection dialog, and its result fills the name label and the
 * stored id. Later taps reopen that same dialog. Submit checks that both fields are filled, then
 * sends the request through the presenter. On success the screen shows a toast and closes.
 */
package com.selvibex.ggvoice.ui.mine.anchor_verify

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.mine.anchor_verify.anchor_type.DialogAnchorType
import kotlinx.android.synthetic.main.activity_anchor_verify.*

/**
 * 主播认证
 */
class AnchorVerifyActivity : BaseActivity<AnchorVerifyContract.Present>(), AnchorVerifyContract.View {
    var dialogAnchorType: DialogAnchorType? = null
    override fun getLayoutRes(): Int {
        return R.layout.activity_anchor_verify
    }

    override fun getMPresenter(): AnchorVerifyContract.Present {
        return AnchorVerifyPresent().apply { attachView(this@AnchorVerifyActivity) }
    }

    @SuppressLint("SetTextI18n")
    override fun initAll() {
        //沉浸式  -- start
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar is made transparent, so the top bar is padded down by the status bar
        // height plus 4 px to keep its content out from under it.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        //---->> end
        tv_title.text = "主播认证"
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }

        ll_name.setOnClickListener {
            // The dialog exists only after a type list has loaded. Until then every tap
            // re-requests the list; afterwards the same dialog, with its checked row, is reused.
            if (dialogAnchorType == null) {
                mPresenter.getAnchorType()
            } else {
                dialogAnchorType?.show()
            }
        }

        btn_submit.setOnClickListener {
            // Both checks stop at the first failure with a toast, so no request is sent until a
            // category and an introduction are present.
            if (anchor_type_id.isEmpty()) {
                ToastUtils.showShort("请选择技能分类")
                return@setOnClickListener
            }
            if (tv_content.text.isNullOrEmpty()) {
                ToastUtils.showShort("简单地介绍一下自己")
                return@setOnClickListener
            }

            mPresenter.anchorApply(anchor_type_id, tv_content.text.toString(), anchor_type_id)
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    // Stays empty until a row is picked in the dialog, which is what the submit check relies on.
    var anchor_type_id = ""//分类id

    override fun getAnchorType(mutableList: MutableList<AnchorTypeBean>?) {
        dialogAnchorType = DialogAnchorType(mContext, mutableList) {
            // A null selection leaves the previous label and id unchanged.
            if (it != null) {
                tv_name.text = it.name
                anchor_type_id = it.id
            }
        }

        dialogAnchorType?.show()
    }

    override fun anchorApply() {
        ToastUtils.showShort("已提交，正在审核中")
        finish()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun processLogic() {
    }

}
