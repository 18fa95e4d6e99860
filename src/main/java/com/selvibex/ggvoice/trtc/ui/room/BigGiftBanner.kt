/*
 * Fills the layout of a pop tip that announces a large gift. It binds the layout views and
 * registers a lifecycle callback that records whether the banner with this sequence is visible. It
 * pushes the body down by a dp top padding, loads the gift image and builds a text line with
 * coloured gift details. Tapping the body opens the room given in the party info and dismisses the
 * tip.
 */
package com.selvibex.ggvoice.trtc.ui.room

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.unit.SpecialTextUnit
import com.blankj.utilcode.util.ConvertUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.trtc.ui.room.bean.BigMessageBean
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.widget.CustomPopTip
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout

class BigGiftBanner(private val paddingTopHeight: Float, private val activity: RoomDetailActivity,
                    private val bean: BigMessageBean?, private val sequence: Int) : OnBindView<CustomPopTip> ( R.layout.layout_big_gift ) {

    override fun onBind(dialog: CustomPopTip?, v: View) {
        val box_root =      v.findViewById<DialogXBaseRelativeLayout>(R.id.box_root)
        val box_body =      v.findViewById<LinearLayout>(R.id.box_body)
        val img_dialogx_pop_icon =      v.findViewById<ImageView>(R.id.img_dialogx_pop_icon)
        val txt_dialogx_pop_text =      v.findViewById<TextView>(R.id.txt_dialogx_pop_text)

        // Showing and dismissing set this banner's entry in activity.bigGiftSequence to true and
        // false, so the activity can see which sequence slots are on screen.
        box_root.setOnLifecycleCallBack(BigGiftLifecycleCallBack(activity,sequence))

        box_body.setPadding(0,  ConvertUtils.dp2px( paddingTopHeight), 0, 0 )

        ImageLoader.loadImage(
                activity.applicationContext,
                img_dialogx_pop_icon,
                bean?.notice_info?.gift_image)

        // The fallback is parsed before the try so gift_color holds a valid colour even when the
        // notice colour is absent or malformed.
        var gift_rgb_color = "#CD7F32"
        var gift_color =  Color.parseColor(gift_rgb_color)

        try {
            gift_rgb_color =
                    bean?.notice_info?.gift_rgb_color ?: gift_rgb_color
            // Color.parseColor throws on an unparsable string such as "abc", and the empty catch
            // then leaves gift_color at the fallback value.
            gift_color =   Color.parseColor(gift_rgb_color)

        }catch ( e:Exception){

        }

        val build = SimplifySpanBuild("")
        // Kotlin string concatenation turns a null sender, receiver, gift name or count into the
        // text null.
        build.append(SpecialTextUnit(bean?.notice_info?.sender + " 送给 " +  bean?.notice_info?.receiver))
        build.append(SpecialTextUnit(" " +  bean?.notice_info?.gift_name).setTextColor(gift_color))

        build.append(SpecialTextUnit(" * " + bean?.notice_info?.gift_num+",").setTextColor(gift_color))
        build.append("快来围观啊")

        txt_dialogx_pop_text.setText(build.build())

        box_body.setOnClickListener {
            RoomDetailActivity()
                .enterRoomDetail(
                    activity.mContext,
                    bean?.party_info?.party_id.toString() + "",
                    bean?.party_info?.room_type,
                    "")
            dialog?.dismiss()
        }
    }


}
