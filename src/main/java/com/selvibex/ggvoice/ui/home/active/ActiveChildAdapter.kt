/*
 * Binds each ActiveBean into a feed row with avatar, nickname, text, counters, a like icon, gender
 * styling and one media area chosen by res_type: images in a three-column grid, videos in a
 * vertical list, or a tappable voice clip. Taps on the row or on view 2131362892 open
 * ActiveDetailActivity, and taps on the avatar or nickname open PersonalCenterActivity.
 * iv_trend_zf shows a share dialog, and iv_trend_more posts a like through Net. A successful like
 * changes the bean in place and rebinds every row, which redraws the like icon from is_likes.
 */
package com.selvibex.ggvoice.ui.home.active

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
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.ui.dialog.DialogShare
import com.selvibex.ggvoice.ui.home.active.active_detail.ActiveDetailActivity
import com.selvibex.ggvoice.util.ImageLoader
import com.opensource.svgaplayer.SVGAImageView

import org.jetbrains.anko.startActivity

class ActiveChildAdapter(data: List<ActiveBean>) : BaseQuickAdapter<ActiveBean, BaseViewHolder>(R.layout.item_active_child, data) {

    override fun convert(helper: BaseViewHolder?, item: ActiveBean?) {
        ImageLoader.loadHead(mContext, helper?.getView<ImageView>(R.id.iv_base_avatar), item?.avatar)
        helper?.setText(R.id.tv_base_nickname, item?.nickname)
        // Besides filling these texts, the addOnClickListener calls register the ids for
        // BaseQuickAdapter's item-child click callback; the setOnClickListener calls below attach
        // direct handlers as well.
        helper?.setText(R.id.tv_content, item?.content)?.setText(R.id.base_age_level, item?.level?.toString())
            ?.setText(R.id.tv_trend_more, item?.commit)?.setText(R.id.tv_trend_state, item?.likes)?.addOnClickListener(R.id.iv_trend_zf)
            ?.addOnClickListener(2131362892)?.addOnClickListener(R.id.iv_trend_more)?.addOnClickListener(R.id.rl_item_trend_voice)
        helper?.setOnClickListener(R.id.rl_item_trend) {
            // The whole bean goes in as the "bean" extra, so Anko can only pass it if ActiveBean
            // is a type an Intent accepts, such as Serializable or Parcelable.
            mContext.startActivity<ActiveDetailActivity>("bean" to item)
        }
        helper?.setOnClickListener(R.id.iv_base_avatar) {
            // The avatar and the nickname both open the same profile screen, keyed by user_id.
            mContext.startActivity<PersonalCenterActivity>("user_id" to item?.user_id)
        }
        helper?.setOnClickListener(R.id.tv_base_nickname) {
            mContext.startActivity<PersonalCenterActivity>("user_id" to item?.user_id)
        }
        helper?.setOnClickListener(R.id.iv_trend_zf) {
            // The share dialog gets an empty callback, so nothing in this row reacts to what the
            // user picks.
            val dialogShare = DialogShare(mContext) {
            }
            dialogShare.show()
        }
        helper?.setOnClickListener(2131362892) {
            mContext.startActivity<ActiveDetailActivity>("bean" to item)
        }
        helper?.setOnClickListener(R.id.iv_trend_more) {
            // Only beans whose is_likes is not 1 reach the request, which sends the bean's id as
            // dynamic_id.
            if (item?.is_likes == 1) return@setOnClickListener
            Net.post(mContext, UrlUtils().addLikes, mapOf("dynamic_id" to item?.id), object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    item?.is_likes = 1
                    try {
                        // The count is stored as text, so "12" becomes "13" and a null count
                        // becomes "1". Text that is not a number throws, the catch leaves likes
                        // unchanged, and is_likes stays 1.
                        item?.likes = ((item?.likes?.toInt() ?: 0) + 1).toString()
                    }catch (e:Exception){}
                    // Rebinding every row runs convert again, so the heart icon below switches to
                    // the selected image.
                    notifyDataSetChanged()
                }

                // A failed request leaves the bean and the row as they were.
                override fun onError(apiException: Throwable?) {}
            })
        }
        //图片
        val mLvImages = helper?.getView<RecyclerView>(R.id.rv_item_trend_images)
        //视频
        val mLvVideo = helper?.getView<RecyclerView>(R.id.rv_item_trend_voice)
        //语音
        val mRlVoice = helper?.getView<ConstraintLayout>(R.id.rl_item_trend_voice)
        val lt = helper?.getView<SVGAImageView>(R.id.ceVoice)
        val imgMusic = helper?.getView<ImageView>(R.id.imgMusic)
        val img = helper?.getView<ImageView>(R.id.img)
        // res_type picks which of the three media views is shown; for 0 this code sets none of
        // their visibilities.
        when (item?.res_type) {
            0 -> {
            }
            1 -> {
                mLvImages?.visibility = View.VISIBLE
                mLvVideo?.visibility = View.GONE
                mRlVoice?.visibility = View.GONE
                //为图片动态
                val imageAdapter = ActiveChildImageAdapter(item.image ?: ArrayList())
                mLvImages?.layoutManager = GridLayoutManager(mContext, 3)

                imageAdapter.bindToRecyclerView(mLvImages)
                imageAdapter.setOnItemClickListener { adapter, view, position ->
                    var list = ArrayList<String>()
                    // The viewer gets a copy of the adapter's current URL list and opens at the
                    // tapped position.
                    val data = imageAdapter.data
                    if (data != null) {
                        for (s in data) {
                            list.add(s)
                        }
                    }
                    ImageViewerHelper.showImages(mContext, list, position)
                }
            }
            2 -> {
                mLvImages?.visibility = View.GONE
                mLvVideo?.visibility = View.VISIBLE
                mRlVoice?.visibility = View.GONE
                mLvVideo?.layoutManager = LinearLayoutManager(mContext)
                // Video rows reuse the image field: each entry is handed to
                // ActiveChildVideoAdapter and used as the video URL on tap.
                val imageAdapter = ActiveChildVideoAdapter(item.image ?: ArrayList())
                imageAdapter.bindToRecyclerView(mLvVideo)

                imageAdapter.setOnItemClickListener { adapter, view, i ->
                    val intent = Intent(mContext, SimplePlayer::class.java)
                    // The tapped entry goes out as video_url. The cast on the next line requires
                    // mContext to be an Activity.
                    intent.putExtra("video_url", item?.image?.get(i).toString())
                    mContext.startActivity(intent)
                    (mContext as Activity).overridePendingTransition(R.anim.ps_anim_fade_in, 0)
                }
            }
            3 -> {
                mLvImages?.visibility = View.GONE
                mLvVideo?.visibility = View.GONE
                mRlVoice?.visibility = View.VISIBLE
                // Each row holds at most one player, created on tap and released when playback ends.
                var mMediaPlayer: MediaPlayer? = null
                // Starting and then pausing leaves the SVGA view paused before any tap.
                lt?.startAnimation()
                lt?.pauseAnimation()
                mRlVoice?.setOnClickListener {
                    // Copying the captured var into a val lets the null and isPlaying checks
                    // smart-cast.
                    val player = mMediaPlayer
                    // A tap while playing stops and frees the player and restores the play icon.
                    // Any other tap, including one while a player is still preparing, releases the
                    // old player and builds a new one.
                    if (player != null && player.isPlaying) {
                        player.stop()
                        player.release()
                        mMediaPlayer = null
                        lt?.pauseAnimation()
                        img?.visibility = View.GONE
                        imgMusic?.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_perfect_play))
                    } else {
                        // A fresh player is used for each play after an earlier play and stop.
                        player?.release()
                        val newPlayer = MediaPlayer()
                        mMediaPlayer = newPlayer
                        // Playback, the animation and the pause icon start only after the
                        // asynchronous preparation finishes.
                        newPlayer.setOnPreparedListener {
                            it.start()
                            lt?.startAnimation()
                            imgMusic?.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_perfect_pause))
                        }
                        newPlayer.setOnCompletionListener {
                            lt?.pauseAnimation()
                            imgMusic?.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_perfect_play))
                            it.release()
                            // The field is cleared only if this player is still the current one.
                            if (mMediaPlayer === it) mMediaPlayer = null
                        }
                        try {
                            // Only the first URL in image is played. An empty list makes get(0)
                            // throw, and the catch handles that like a bad source.
                            newPlayer.setDataSource(item?.image?.get(0))
                            newPlayer.prepareAsync()
                        } catch (e: Exception) {
                            // Any setup failure frees the player and clears the field, so the next
                            // tap starts over.
                            newPlayer.release()
                            mMediaPlayer = null
                        }
                    }
                }
            }

        }
        val ivDynamicLikes = helper?.getView<ImageView>(R.id.ivDynamicLikes)
        // is_likes of 1 shows the selected heart; 0, null or any other value shows the plain one.
        when (item?.is_likes) {
            1 -> {
                ivDynamicLikes?.setImageResource(R.mipmap.ic_dynamic_likes_s)
            }
            else -> {
                ivDynamicLikes?.setImageResource(R.mipmap.ic_dynamic_likes)
            }

        }
        val age = helper?.getView<TextView>(R.id.base_age_level)
        val sex = helper?.getView<ImageView>(R.id.base_sex)
        // Gender 1 gets the 6cbfff backgrounds and the male icon. 0, null and every other value
        // get the ff7d99 backgrounds and the female icon, so the else branch matches the 0 branch.
        when (item?.gender) {
            1 -> {
                //mine_male
                age?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                sex?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                sex?.setImageResource(R.mipmap.ic_mine_male)
            }
            0 -> {
                //女 mine_female
                age?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                sex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)

                sex?.setImageResource(R.mipmap.ic_mine_female)
            }
            else -> {
                //女 mine_female
                age?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                sex?.setBackgroundResource(R.drawable.bg_r99_ff7d99)

                sex?.setImageResource(R.mipmap.ic_mine_female)
            }
        }

    }

}
