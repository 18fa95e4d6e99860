/*
 * Binds each feed post to an item_dynamic row: author header, text, counters, follow and like
 * state, and a media area that is either a three-column image grid or a single video cover.
 * Visibility rests on two comparisons with the logged-in user's id from MyApplication, one against
 * the post's author for the follow buttons and one against the adapter's user_id for the share
 * button. Clickable child views are registered on the holder so a host reacts through the
 * adapter's child-click callback, while taps on grid images open the image viewer directly.
 */
package com.galnera.application.ui.index1.dynamic

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draggable.library.extension.ImageViewerHelper
import com.galnera.application.ui.index1.api.DynamicListBean
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.MyUtils

class DynamicAdapter(data: List<DynamicListBean>, var user_id: String = "") :
    BaseQuickAdapter<DynamicListBean, BaseViewHolder>(R.layout.item_dynamic, data) {
    override fun convert(holder: BaseViewHolder, item: DynamicListBean) {
        // isMe is true when the post's author is the logged-in user; it drives the follow and
        // unfocus buttons below.
        val isMe = StringUtils.equals(item.user_id, MyApplication.getInstance().user_2.id)

        ImageLoader.loadHead(mContext, holder.getView<ImageView>(R.id.iv_head), item.avatar)

        holder.setText(R.id.tv_name, item.nickname)
            .setText(R.id.tv_time, item.createtime_text)
            .setText(R.id.tv_content, item.content)
            .setText(R.id.btn_comment, item.answernum.toString())
            .setText(R.id.btn_like, item.goodnum.toString())
            .setText(R.id.btn_topic, "#${item.topic_name ?: ""}")
            .addOnClickListener(R.id.iv_head)
            .addOnClickListener(R.id.btn_focus)
            .addOnClickListener(R.id.btn_focus_already)
            .addOnClickListener(R.id.btn_unfocus)
            .addOnClickListener(R.id.btn_topic)
            .addOnClickListener(R.id.btn_play_group)
            .addOnClickListener(R.id.btn_more)
            .addOnClickListener(R.id.btn_like)
            .addOnClickListener(R.id.btn_share)

        // BaseViewHolder.setGone takes a visible flag: true shows the view, false sets it to GONE,
        // so the topic tag appears only when topic_name is non-empty.
        holder.setGone(R.id.btn_topic, item.topic_name.isNullOrEmpty().not())

        // btn_unfocus is therefore shown only on the current user's own posts.
        holder.setGone(R.id.btn_unfocus, isMe)

        //分享
        holder.setGone(
            R.id.btn_share, StringUtils.equals(
                user_id,
                MyApplication.getInstance().user_2.id
            )
        )

        // On other users' posts exactly one of the two follow buttons is shown, chosen by
        // is_follow == 1; on own posts both are hidden.
        if (isMe.not()) {
            if (item.is_follow == 1) {
                holder.setGone(R.id.btn_focus, false)
                holder.setGone(R.id.btn_focus_already, true)

            } else {
                holder.setGone(R.id.btn_focus, true)
                holder.setGone(R.id.btn_focus_already, false)
            }
        } else {
            holder.setGone(R.id.btn_focus, false)
            holder.setGone(R.id.btn_focus_already, false)
        }



        //gender
        holder.setImageResource(
            R.id.iv_gender,
            if (item.gender == 1) R.mipmap.dong_sex1 else R.mipmap.dong_sex2
        )

        if (item.isgood == 1) {
            holder.setImageResource(R.id.btn_like_iv, R.mipmap.dong_zan1)

        } else {
            holder.setImageResource(R.id.btn_like_iv, R.mipmap.dong_zan0)
        }
        // Null or empty images produces an empty list, which hides both the grid and the video
        // cover.
        val images: List<String> = if (item.images.isNullOrEmpty().not()) {
            MyUtils.stringToList(item.images)
        } else {
            listOf()
        }
        val rcv = holder.getView<RecyclerView>(R.id.rcv)
        val verViewContainer = holder.getView<ConstraintLayout>(R.id.btn_play_group)

        if (images.isNotEmpty()) {
            // A fresh child adapter and grid manager are attached on every bind, so a recycled row
            // never keeps the previous post's images.
            val adapter = DynamicChildImagesAdapter(mutableListOf())
            rcv.layoutManager = GridLayoutManager(mContext, 3)
            rcv.adapter = adapter
            adapter.data.clear()
            adapter.setNewData(images)
            // Tapping a cell opens the viewer over the whole list, starting at that position.
            adapter.setOnItemClickListener { _, _, position ->
                ImageViewerHelper.showImages(mContext, images, position)
            }
            // a first entry with a video extension is shown as a video cover instead of the image grid
            if (listOf(".mp4", ".mov", ".flv", ".mpg", ".avi", ".rmvb").none { images[0]?.contains(it) == true }
            ) {
                // Example: ["a.jpg","b.mp4"] stays a grid because only the first entry is tested,
                // while ["clip.mp4?x"] becomes a video cover since the match is a substring check.
                rcv.visibility = View.VISIBLE
                verViewContainer.visibility = View.GONE

            } else {

                rcv.visibility = View.GONE
                verViewContainer.visibility = View.VISIBLE
                val iv = holder.getView<ImageView>(R.id.btn_play)
                // The cover loads images[0] itself, the video URL, into btn_play.
                ImageLoader.loadImage(mContext, iv, images[0])
            }
        } else {
            rcv.visibility = View.GONE
            verViewContainer.visibility = View.GONE
        }
    }
}
