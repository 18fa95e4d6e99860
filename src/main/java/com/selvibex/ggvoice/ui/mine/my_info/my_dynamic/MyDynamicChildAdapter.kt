/*
 * Binds each dynamic post into a list row: content text, comment and like counts, a settings icon
 * shown only to the post's owner, and one media section picked by res_type (video list,
 * three-column image grid, or audio player). Row taps open the detail screen or share dialog, send
 * a like, or delete the post after a confirmation dialog. Successful network callbacks change the
 * item or the adapter's data and then refresh the whole list. Audio rows reuse a MediaPlayer
 * stored as a tag on the row's audio layout, so recycled rows reset it on each bind.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_dynamic

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draggable.library.extension.ImageViewerHelper
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.ui.dialog.DialogShare
import com.selvibex.ggvoice.ui.home.active.ActiveBean
import com.selvibex.ggvoice.ui.home.active.ActiveChildImageAdapter
import com.selvibex.ggvoice.ui.home.active.ActiveChildVideoAdapter
import com.selvibex.ggvoice.ui.home.active.SimplePlayer
import com.selvibex.ggvoice.ui.home.active.active_detail.ActiveDetailActivity
import com.kongzue.dialogx.dialogs.MessageDialog
import com.opensource.svgaplayer.SVGAImageView

import org.jetbrains.anko.startActivity

/**
 * Rows are laid out from item_my_dynamic_child, and BaseQuickAdapter calls convert each time a row
 * is bound or rebound.
 */
class MyDynamicChildAdapter(data: List<ActiveBean>) :
    BaseQuickAdapter<ActiveBean, BaseViewHolder>(R.layout.item_my_dynamic_child, data) {

    /**
     * Both parameters are nullable, so every step uses safe calls, and a null helper turns the
     * whole bind into no-ops.
     */
    override fun convert(helper: BaseViewHolder?, item: ActiveBean?) {
        helper?.setText(com.selvibex.base_library.R.id.tv_content, item?.content)
            ?.setText(R.id.tv_commit_number, item?.commit)
            ?.setText(R.id.tv_likes_number, item?.likes)
            ?.addOnClickListener(R.id.layout_commit)
            ?.addOnClickListener(R.id.layout_forward)
            ?.addOnClickListener(R.id.layout_likes)
            ?.addOnClickListener(R.id.layout_audio)
            ?.addOnClickListener(R.id.iv_setting)

        // Both branches set visibility explicitly because a recycled row may still show the icon
        // from another user's post.
        if (MyApplication.getInstance().user_2.id == item?.user_id) helper?.setVisible(
            R.id.iv_setting, true
        )
        else helper?.setVisible(R.id.iv_setting, false)

        // The whole row and the comment button both open ActiveDetailActivity with the same
        // extras: the item under "bean" and 2 under "from".
        helper?.setOnClickListener(R.id.layout_dynamic) {
            mContext.startActivity<ActiveDetailActivity>(
                "bean" to item,
                "from" to 2
            )
        }
        //分享
        helper?.setOnClickListener(R.id.layout_forward) { DialogShare(mContext) {}.show() }
        //评论
        helper?.setOnClickListener(R.id.layout_commit) {
            mContext.startActivity<ActiveDetailActivity>(
                "bean" to item,
                "from" to 2
            )
        }
        //点赞
        helper?.setOnClickListener(R.id.layout_likes) {
            // A post already liked sends no request, and this adapter has no unlike path.
            if (item?.is_likes == 1) return@setOnClickListener
            Net.post(
                mContext,
                UrlUtils().addLikes,
                mapOf("dynamic_id" to item?.id),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        // is_likes is set before the count is parsed, so the icon still turns
                        // liked even if the count text cannot be parsed.
                        item?.is_likes = 1
                        try {
                            item?.let {
                                // likes is stored as text, so "12" becomes "13" and null becomes
                                // "1". A non-numeric value throws, the empty catch swallows it,
                                // and the count stays unchanged.
                                val num = (item.likes?.toInt() ?: 0) + 1
                                item.likes = num.toString()
                            }
                        } catch (e: Exception) {
                        }
                        // A full refresh rebinds every row, and the bind step near the end of
                        // convert then shows the filled like icon.
                        notifyDataSetChanged()
                    }

                    override fun onError(apiException: Throwable?) {}
                }
            )
        }

        helper?.setOnClickListener(R.id.iv_setting) {
            // The lambda runs when the delete option is chosen in the more dialog, and it asks for
            // confirmation first.
            DialogDynamicMore(mContext) {
                //删除
                MessageDialog.show("确定删除动态吗？", " ", "确定", "取消").setOkButton { _, _ ->
                    Net.post(
                        mContext,
                        UrlUtils().delDynamic,
                        mapOf("id" to item?.id),
                        object : Net.Callback(mContext, true) {
                            override fun onSuccess(t: Any?) {
                                // The position is looked up from the item when the delete
                                // succeeds rather than at bind time, so it reflects the row's
                                // position after any earlier removals.
                                val position = data.indexOf(item)
                                // An index of -1 means the item is no longer in the list, so
                                // nothing is removed.
                                if (position >= 0) remove(position)
                                notifyDataSetChanged()
                            }

                            override fun onError(apiException: Throwable?) {}
                        }
                    )
                    // Returning false from the OK listener lets DialogX close the dialog as usual.
                    false
                }
            }.show()
        }

        // Each media branch sets the visibility of all three sections because rows are recycled. A
        // res_type outside 1 to 3 changes none of them and keeps the previous row's state.
        val rvImage = helper?.getView<RecyclerView>(R.id.rv_images)
        val rvVideo = helper?.getView<RecyclerView>(R.id.rv_videos)
        val layoutAudio = helper?.getView<ConstraintLayout>(R.id.layout_audio)
        val ivPlay = helper?.getView<SVGAImageView>(R.id.iv_play)
        val ivPlayerStatus = helper?.getView<ImageView>(R.id.iv_play_status)
        val ivSamplePlay = helper?.getView<ImageView>(R.id.iv_sample_play)
        when (item?.res_type) {
            //视频
            2 -> {
                rvImage?.visibility = View.GONE
                rvVideo?.visibility = View.VISIBLE
                layoutAudio?.visibility = View.GONE
                // A new layout manager and child adapter are made on every bind, which replaces
                // whatever the recycled row held.
                rvVideo?.layoutManager = LinearLayoutManager(mContext)
                val adapter = ActiveChildVideoAdapter(item?.image ?: ArrayList())
                adapter.bindToRecyclerView(rvVideo)
                adapter.setOnItemClickListener { _, _, position ->
                    val intent = Intent(mContext, SimplePlayer::class.java)
                    // For video posts the image list holds the video addresses, so the tapped
                    // position selects the one passed to the player.
                    intent.putExtra("video_url", item?.image!![position].toString())
                    mContext.startActivity(intent)
                    (mContext as Activity).overridePendingTransition(R.anim.ps_anim_fade_in, 0)
                }
            }
            //图片
            1 -> {
                rvImage?.visibility = View.VISIBLE
                rvVideo?.visibility = View.GONE
                layoutAudio?.visibility = View.GONE
                rvImage?.layoutManager = GridLayoutManager(mContext, 3)
                val adapter = ActiveChildImageAdapter(item?.image ?: ArrayList())
                adapter.bindToRecyclerView(rvImage)
                adapter.setOnItemClickListener { _, _, position ->
                    val list = ArrayList<String>().apply {
                        adapter.data?.forEach {
                            this.add(it)
                        }
                    }
                    ImageViewerHelper.showImages(mContext, list, position)
                }
            }
            //语音
            3 -> {
                rvImage?.visibility = View.GONE
                rvVideo?.visibility = View.GONE
                layoutAudio?.visibility = View.VISIBLE
                // One MediaPlayer is kept per row view and reset on every bind before it is
                // captured by the click listener below, so a rebound row stops the previous post.
                val mp = (layoutAudio?.getTag(R.id.layout_audio) as? MediaPlayer)
                    ?: MediaPlayer().also { layoutAudio?.setTag(R.id.layout_audio, it) }
                // The reset clears any source left from the post this row showed before.
                mp.reset()
                // Starting and at once pausing the SVGA animation leaves it in a stopped state
                // until playback begins.
                ivPlay?.startAnimation()
                ivPlay?.pauseAnimation()

                layoutAudio?.setOnClickListener {
                    // The layout works as a toggle. While audio plays, a tap stops it and restores
                    // the play icon and hides the sample-play image.
                    if (mp.isPlaying) {
                        mp.stop()
                        ivPlay?.pauseAnimation()
                        ivSamplePlay?.visibility = View.GONE
                        ivPlayerStatus?.setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.ic_perfect_play
                            )
                        )
                    } else {
                        // MediaPlayer accepts setDataSource only in the idle state, which reset
                        // restores after a stop or a finished track.
                        mp.reset()
                        try {
                            // The audio address is the first entry of the image list. If setting
                            // the source or preparing throws, the tap does nothing.
                            mp.setDataSource(item?.image?.get(0))
                            mp.prepareAsync()
                        } catch (e: Exception) {
                            return@setOnClickListener
                        }
                        // prepareAsync returns at once, and this listener later starts playback
                        // and shows the pause icon.
                        mp.setOnPreparedListener {
                            it?.start()
                            ivPlay?.startAnimation()
                            ivPlayerStatus?.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_perfect_pause))
                        }
                        // When the track ends, the animation pauses and the play icon comes back,
                        // so the next tap takes the replay branch.
                        mp.setOnCompletionListener {
                            ivPlay?.pauseAnimation()
                            ivPlayerStatus?.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_perfect_play))
                        }
                    }
                }
            }
        }

        // The icon is set on every bind, so a refresh after a like shows the filled version.
        if (item?.is_likes == 1) helper?.getView<ImageView>(R.id.iv_likes)
            ?.setImageResource(R.mipmap.ic_dynamic_likes_s)
        else helper?.getView<ImageView>(R.id.iv_likes)?.setImageResource(R.mipmap.ic_dynamic_likes)

        // Gender 1 gets the male icon and its own background. Gender 0 and every other value, null
        // included, share the female styling.
        when (item?.gender) {
            0 -> {
                helper?.getView<TextView>(R.id.tv_age)
                    ?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                helper?.getView<ImageView>(R.id.iv_gender)
                    ?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                helper?.getView<ImageView>(R.id.iv_gender)
                    ?.setImageResource(R.mipmap.ic_mine_female)
            }
            1 -> {
                helper?.getView<TextView>(R.id.tv_age)
                    ?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                helper?.getView<ImageView>(R.id.iv_gender)
                    ?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                helper?.getView<ImageView>(R.id.iv_gender)
                    ?.setImageResource(R.mipmap.ic_mine_male)
            }

            else -> {
                helper?.getView<TextView>(R.id.tv_age)
                    ?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                helper?.getView<ImageView>(R.id.iv_gender)
                    ?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                helper?.getView<ImageView>(R.id.iv_gender)
                    ?.setImageResource(R.mipmap.ic_mine_female)
            }
        }
    }
}
