/*
 * Shows a voice appraisal report passed in through the intent's "bean" extra: avatar, main timbre
 * name, detail rows, best partners, comment and score. initAll fills the views once from that
 * bean. setListener adds four handlers: back; tv_re, which returns RESULT_OK to the caller and
 * finishes; play or stop of the bean's voice through one MediaPlayer that the activity owns; and a
 * share button that snapshots the report layout into a bitmap for DialogShareVoicePic. The player
 * listeners switch the views between a playing state (animation shown, timbre name hidden, pause
 * icon) and an idle state. The player is released in onDestroy.
 */
package com.selvibex.ggvoice.ui.home.card.voice_info

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.home.card.VoiceInfoBean
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.ViewShotUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGAImageView

/**
 *    desc   : 语音卡：鉴定报告
 */
class VoiceInfoActivity : BaseActivity<VoiceInfoContract.Present>(), VoiceInfoContract.View {

    var bean:VoiceInfoBean? = null

    override fun getContext() : Context{
        return mContext
    }

    override fun getMPresenter(): VoiceInfoContract.Present {
        return VoiceInfoPresent().also {
            it.attachView(this)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_voice_info
    }

    override fun initAll() {

        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this,false)
        // With the status bar transparent, the top bar is padded down by the status bar height
        // plus 4 px so its content sits below the bar.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0,BarUtils.getStatusBarHeight() +4 ,0,0)
        findViewById<TextView>(R.id.tv_title).setText("鉴定报告")

        bean = intent.getSerializableExtra("bean") as VoiceInfoBean
        bean?.let {

            ImageLoader.loadHead(mContext,findViewById<RoundedImageView>(R.id.riv),it.avatar)
            findViewById<TextView>(R.id.tv_type_name).setText("主音色：${it.type_name}")
            findViewById<RecyclerView>(R.id.rv).setLayoutManager(LinearLayoutManager(mContext))
            VoiceInfoAdapter(it.voice_detail_arr).bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
            // Builds a comma-joined list: for ["A","B"] the loop gives "A,B," and the trim below
            // cuts it to "A,B"; a null or empty list leaves it empty.
            var bestPartnerString = ""
            it.best_partner?.let {bestPartner->
                for (s in bestPartner){
                    bestPartnerString += "$s,"
                }
            }

            // The trailing comma is trimmed only when at least one partner was appended, so an
            // empty string is never cut.
            if(bestPartnerString.length>0){
                bestPartnerString = bestPartnerString.substring(0,bestPartnerString.length-1)
            }

            findViewById<TextView>(R.id.tv_best_partner).setText(bestPartnerString)
            findViewById<TextView>(R.id.tv_comment).setText(it.commont)
            findViewById<TextView>(R.id.tv_score).setText(it.reliability)
        }

    }

    override fun processLogic() {
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_re).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Toggles playback. A tap while playing stops and restores the play icon. Otherwise the
        // player is reset and prepared again, so each start plays from the beginning.
        findViewById<ConstraintLayout>(R.id.ll_play).setOnClickListener {
            if (mPlayer.isPlaying) {
                mPlayer.stop()
                findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
                findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_perfect_play))
            } else {
                // reset() puts the player back in the idle state, the only state in which
                // setDataSource may be called after an earlier play or stop.
                mPlayer.reset()
                try {
                    mPlayer.setDataSource(bean?.voice)
                    // Preparation runs asynchronously; playback and the playing view state begin
                    // only in the prepared listener below.
                    mPlayer.prepareAsync()
                } catch (e: Exception) {
                    findViewById<SVGAImageView>(R.id.siv_play).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_type_name).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_perfect_play))
                    return@setOnClickListener
                }
                // These listeners are set again on every play tap, each one replacing the one set
                // before.
                mPlayer.setOnPreparedListener { mp ->
                    mp.start()
                    findViewById<SVGAImageView>(R.id.siv_play).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_type_name).visibility = View.INVISIBLE
                    findViewById<SVGAImageView>(R.id.siv_play).startAnimation()
                    findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_perfect_pause))
                }
                mPlayer.setOnCompletionListener {
                    findViewById<SVGAImageView>(R.id.siv_play).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_type_name).visibility = View.VISIBLE
                    findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
                    findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_perfect_play))
                }
                mPlayer.setOnErrorListener { _, _, _ ->
                    findViewById<SVGAImageView>(R.id.siv_play).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_type_name).visibility = View.VISIBLE
                    findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
                    findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_perfect_play))
                    // Returning false lets MediaPlayer also call the completion listener, which
                    // puts the same views back to idle.
                    false
                }


            }
        }

        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // tv_re is hidden so that the snapshot of ll_share_view taken next leaves it out.
            findViewById<TextView>(R.id.tv_re).visibility = View.GONE
            val bitmap = ViewShotUtil().getBitmapFromView(findViewById<LinearLayout>(R.id.ll_share_view))

            DialogShareVoicePic(mContext,bitmap!!){

            }.show()

            // 跳分享部分要等一会在掉这边显示回去
            Handler().postDelayed({
                findViewById<TextView>(R.id.tv_re).visibility = View.VISIBLE
            },200)
        }
    }

    override fun onDestroy() {
        // Frees the player's native resources; the player must not be used after this call.
        mPlayer.release()
        super.onDestroy()
    }

    /**
     * A single player serves the whole activity, created with it and reused across taps through
     * reset().
     */
    private val mPlayer = MediaPlayer()
}
