/*
 * Binds each RankListkBean to an item_rank_online row: the avatar, nickname and level, a
 * gender-coloured level badge and icon, and wealth and charm cards with their image, "Lv" text and
 * card colour. Missing fields fall back to defaults so the row is still drawn.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank.RankBean.RankListkBean
import com.selvibex.ggvoice.util.ImageLoader

class RankChildOnlineAdapter(data: MutableList<RankListkBean>, var type: Int) : BaseQuickAdapter<RankListkBean, BaseViewHolder>(R.layout.item_rank_online, data) {
    override fun convert(helper: BaseViewHolder?, item: RankListkBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_head), item?.avatar)
        helper?.setText(R.id.tv_name, item?.nickname)?.setText(R.id.tv_level, item?.level)
        val tvLevel = helper?.getView<TextView>(R.id.tv_level)
        val tvRich = helper?.getView<TextView>(R.id.tv_rich)
        val tvChar = helper?.getView<TextView>(R.id.tv_char)

        // gender icon
        val ivWealth = helper?.getView<ImageView>(R.id.iv_wealth)

        //财富等级
        val svgaWealth = helper?.getView<ImageView>(R.id.svga_wealth)
        //魅力等级
        val svgaCharm = helper?.getView<ImageView>(R.id.svga_charm)

        val mCvRich = helper?.getView<CardView>(R.id.cv_rich)
        val mCvCharm = helper?.getView<CardView>(R.id.cv_charm)

        // Gender 1 gets the blue badge and the male icon. Gender 0 and every other value, null
        // included, get the pink badge and the female icon.
        when (item?.gender) {
            0 -> {
                tvLevel?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivWealth?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivWealth?.setImageResource(R.mipmap.ic_mine_female)
            }
            1 -> {
                tvLevel?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                ivWealth?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                ivWealth?.setImageResource(R.mipmap.ic_mine_male)
            }
            else -> {
                tvLevel?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivWealth?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivWealth?.setImageResource(R.mipmap.ic_mine_female)
            }
        }

        // A null level shows as Lv0, and a wealth_level of 12 shows as Lv12.
        tvRich?.text = "Lv" + (item?.wealth_level ?: "0")
        tvChar?.text = "Lv" + (item?.charm_level ?: "0")

        // A null image URL is passed on as an empty string instead of null.
        ImageLoader.loadImage(mContext, svgaWealth, item?.wealth_image ?: "")
        ImageLoader.loadImage(mContext, svgaCharm, item?.charm_image ?: "")

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and the
        // catch keeps the row bound. Both calls share one try, so a bad wealth_color also leaves
        // the charm card's colour unset. Null colours use grey #999999.
        try {
            mCvRich?.setCardBackgroundColor(Color.parseColor(item?.wealth_color ?: "#999999"))
            mCvCharm?.setCardBackgroundColor(Color.parseColor(item?.charm_color ?: "#999999"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
