package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import android.widget.TextView
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.gift_right.GiftRightBean

internal class GiftCountPickedCallback(private val dialogGift: DialogGift) : (GiftRightBean?) -> Unit {

    /**
     * Stores the chosen count preset on the dialog and shows its name, the count, in the count
     * label. A null bean leaves the label empty.
     */
    override fun invoke(giftRightBean: GiftRightBean?) {
        dialogGift.beanResultRight = giftRightBean
        dialogGift.view!!.findViewById<TextView>(R.id.tv_count_gift_to).text = dialogGift.beanResultRight?.getName()
    }
}
