/*
 * Shows a centered dialog that describes a party room from a PartyInfoBean: its logo, name, ID,
 * type badge, favorite state, owner profile and notices. initLogic fills the views from the bean.
 * setListener wires the close, owner-profile and favorite taps. show resizes the window after the
 * base dialog is shown. The dialog never changes the favorite state itself. It dismisses and
 * reports tv_collect's view id to mActionListener, so the caller decides what a tap means. When
 * partyInfoBean is null, every view keeps its layout default.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_party_info

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.trtc.ui.room.PartyInfoBean
import com.selvibex.ggvoice.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

import org.jetbrains.anko.startActivity

class DialogPartyInfo(
    var mContext:Context,
    var partyInfoBean: PartyInfoBean?,
    var mActionListener: (Int) -> Unit
):BaseDialog(mContext, R.style.custom_dialog) {

    override fun getLayoutRes(): Int = R.layout.dialog_party_info

    /**
     * Returns without showing when the context's activity is no longer alive, so no window is
     * attached to a finishing or destroyed activity.
     */
    override fun show() {
        if (!ActivityUtils.isActivityAlive(mContext)) return
        super.show()
        // The window attributes are changed only after super.show(). A 1080 px screen gives 1080 *
        // 8 / 10 = 864 px of width. Multiplying first matters: in integer math 8 / 10 alone would
        // be 0.
        val dialogWindow = window
        val lp = dialogWindow?.attributes
        val d = ScreenUtils.getScreenWidth()
        lp?.let {
            lp.width = d * 8 / 10
        }
        lp?.let {
            lp.height =WindowManager.LayoutParams.WRAP_CONTENT
        }
        // Writing the attributes back to the window is what applies the new width, wrap-content
        // height and center gravity.
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
    }

    override fun initLogic() {
        partyInfoBean?.let {
            ImageLoader. loadImage(mContext, findViewById<ImageView>(R.id.iv), it.party_logo)
            findViewById<TextView>(R.id.tv_room_name).text=it.party_name
            // Each party_type_color from 1 to 7 picks its own badge background, icon and text
            // color. Any other value, such as 0 or 9, falls back to the type 1 style.
            when(it.party_type_color){
                1-> {
                    findViewById<LinearLayout>(R.id.ll_type).setBackgroundResource(R.drawable.bg_home_type1)
                    findViewById<ImageView>(R.id.iv_type_icon).setImageResource(R.mipmap.ic_home_type1)
                    findViewById<TextView>(R.id.tv_type).setTextColor(Color.parseColor("#FED16A"))
                }
                2-> {
                    findViewById<LinearLayout>(R.id.ll_type).setBackgroundResource(R.drawable.bg_home_type2)
                    findViewById<ImageView>(R.id.iv_type_icon).setImageResource(R.mipmap.ic_home_type2)
                    findViewById<TextView>(R.id.tv_type).setTextColor(Color.parseColor("#70DCF9"))
                }
                3->{
                    findViewById<LinearLayout>(R.id.ll_type).setBackgroundResource(R.drawable.bg_home_type3)
                    findViewById<ImageView>(R.id.iv_type_icon).setImageResource(R.mipmap.ic_home_type3)
                    findViewById<TextView>(R.id.tv_type).setTextColor(Color.parseColor("#FFB5E3"))
                }
                4->{
                    findViewById<LinearLayout>(R.id.ll_type).setBackgroundResource(R.drawable.bg_home_type4)
                    findViewById<ImageView>(R.id.iv_type_icon).setImageResource(R.mipmap.ic_home_type4)
                    findViewById<TextView>(R.id.tv_type).setTextColor(Color.parseColor("#ED8B3C"))
                }
                5->{
                    findViewById<LinearLayout>(R.id.ll_type).setBackgroundResource(R.drawable.bg_home_type5)
                    findViewById<ImageView>(R.id.iv_type_icon).setImageResource(R.mipmap.ic_home_type5)
                    findViewById<TextView>(R.id.tv_type).setTextColor(Color.parseColor("#D83EFF"))
                }
                6-> {
                    findViewById<LinearLayout>(R.id.ll_type).setBackgroundResource(R.drawable.bg_home_type6)
                    findViewById<ImageView>(R.id.iv_type_icon).setImageResource(R.mipmap.ic_home_type6)
                    findViewById<TextView>(R.id.tv_type).setTextColor(Color.parseColor("#FF3EA2"))
                }
                7-> {
                    findViewById<LinearLayout>(R.id.ll_type).setBackgroundResource(R.drawable.bg_home_type7)
                    findViewById<ImageView>(R.id.iv_type_icon).setImageResource(R.mipmap.ic_home_type7)
                    findViewById<TextView>(R.id.tv_type).setTextColor(Color.parseColor("#36BE0D"))
                }
                else->{
                    findViewById<LinearLayout>(R.id.ll_type).setBackgroundResource(R.drawable.bg_home_type1)
                    findViewById<ImageView>(R.id.iv_type_icon).setImageResource(R.mipmap.ic_home_type1)
                    findViewById<TextView>(R.id.tv_type).setTextColor(Color.parseColor("#FED16A"))
                }
            }
            // The badge is made visible here whatever the type value. The text falls back to
            // "普通房", meaning ordinary room, when type_name is null.
            findViewById<TextView>(R.id.tv_room_id).text="ID:"+it.party_id
            findViewById<LinearLayout>(R.id.ll_type).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_type).text = it.type_name?:"普通房"
            // Only is_sellection == 1 shows the already-favorited label "已收藏". Any other value
            // shows "收藏", the plain favorite label.
            if(it.is_sellection==1){
                findViewById<TextView>(R.id.tv_collect).text="已收藏"
            }else{
                findViewById<TextView>(R.id.tv_collect).text="收藏"
            }
            //用户基本信息
            ImageLoader.loadHead(mContext,  findViewById<RoundedImageView>(R.id.iv_user_avatar), it.userInfo.avatar)
            findViewById<TextView>(R.id.tv_nickname).text=it.userInfo.nickname
            findViewById<TextView>(R.id.tv_skill).text=it.userInfo.skill
            findViewById<TextView>(R.id.tv_notice).text=it.party_notice
            findViewById<TextView>(R.id.tv_notice_detail).text=it.party_notice_detail
        }
    }

    override fun processLogic() {
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // Tapping the owner block closes the dialog first, then opens PersonalCenterActivity with
        // the bean's user_id under the key "user_id". A null bean sends a null extra.
        findViewById<LinearLayout>(R.id.ll_userinfo).setOnClickListener {
            dismiss()
            mContext.startActivity<PersonalCenterActivity>("user_id" to partyInfoBean?.user_id)
        }
        // The listener receives R.id.tv_collect as the action code. The label is not updated here,
        // so any new favorite state appears only when a dialog is built again from a bean that has
        // the updated is_sellection.
        findViewById<TextView>(R.id.tv_collect).setOnClickListener {
            dismiss()
            mActionListener.invoke(findViewById<TextView>(R.id.tv_collect).id)
        }
    }
}
