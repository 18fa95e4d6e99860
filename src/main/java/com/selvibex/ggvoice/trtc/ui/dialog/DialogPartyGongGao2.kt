/*
 * An XPopup attach popup that only shows the passed party_notice and party_notice_detail in two
 * TextViews; it reads no input back, and it opens from the top right with no dimmed background.
 */
package com.selvibex.ggvoice.trtc.ui.dialog

import android.content.Context
import android.widget.TextView

import com.selvibex.ggvoice.R
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.enums.PopupAnimation

class DialogPartyGongGao2(
    var mContext: Context,
    var party_notice: String,
    var party_notice_detail: String,
    var mActionListener: (String) -> Unit
) : AttachPopupView(mContext) {
    var type_id = ""
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_party_gonggao2
    }

    /**
     * The texts are set once here, so changing the vars after creation does not update the popup;
     * horizontal centering on the anchor and the shadow are both turned off.
     */
    override fun onCreate() {
        super.onCreate()
        popupInfo.hasShadowBg = false
        popupInfo.isCenterHorizontal=false
        popupInfo.popupAnimation = PopupAnimation.ScrollAlphaFromRightTop

        findViewById<TextView>(R.id.tv_title).setText(party_notice)
        findViewById<TextView>(R.id.tv_content).setText(party_notice_detail)

    }
}
