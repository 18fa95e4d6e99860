/*
 * Progress dialog using the dialog_my_progress layout and the custom_dialog2 style. Only its
 * message can be changed, and its lifecycle hooks do nothing.
 */
package com.selvibex.ggvoice.widget

import android.content.Context

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_my_progress.*

class MyProgressDialog(var mContext: Context?) :
        BaseDialog(mContext, R.style.custom_dialog2) {

    fun setText(s: String) {
        // tv_content is looked up in the dialog's content view, so that view must already be set.
        tv_content.text = s
    }

    override fun initLogic() {

    }

    override fun setListener() {

    }

    override fun processLogic() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_my_progress
    }
}
