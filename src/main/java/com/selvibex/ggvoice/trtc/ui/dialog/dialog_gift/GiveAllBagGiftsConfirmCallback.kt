/*
 * Confirm handler for giving every bag item: on action 1 it starts DialogGift's give-all chain
 * with the first item's id and full count, marks that item checked and hands the list to the
 * current bag page. Ref holders share the list and id string with the code that created them; any
 * other action does nothing.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.widget.ScrollViewPager
import kotlin.jvm.internal.Ref

internal class GiveAllBagGiftsConfirmCallback(
    private val dialogGift: DialogGift,
    private val allBagGifts: Ref.ObjectRef<MutableList<BagBean>>,
    private val userIds: Ref.ObjectRef<String>
) : (Int) -> Unit {

    override fun invoke(action: Int) {
        if (action == 1) {
            //调用赠送背包礼物
            dialogGift.mPresenter?.giveGiftToYou(allBagGifts.element, userIds.element, allBagGifts.element?.get(0)?.getId() ?: "", dialogGift.party_id, allBagGifts.element?.get(0)?.getNumber().toString(), dialogGift.room_type, 1)
            //设置选中
            allBagGifts.element?.first()?.isChecked = true
            //刷新当前页的背包礼物
            val fragment = dialogGift.mFragments[dialogGift.view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem]
            (fragment as BagChildFragment).setAllBagGifts(allBagGifts.element)
        }
    }
}
