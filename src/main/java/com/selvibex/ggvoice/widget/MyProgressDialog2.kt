/*
 * Progress dialog using the dialog_my_progress2 layout and the custom_dialog2 style, with no way
 * to change its content.
 */
package com.selvibex.ggvoice.widget

import android.content.Context

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog

class MyProgressDialog2(var mContext: Context?) :
        BaseDialog(mContext, R.style.custom_dialog2) {

    /**
     * All three hooks are empty, so no views are bound or listened to.
     */
    override fun initLogic() {

    }

    override fun setListener() {

    }

    override fun processLogic() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_my_progress2
    }
}
