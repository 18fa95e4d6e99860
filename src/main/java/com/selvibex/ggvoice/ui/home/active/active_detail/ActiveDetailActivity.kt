/*
 * Shows one post passed in through the intent as a serialized ActiveBean, with its comments in a
 * paged, pull-to-refresh list whose header draws the post. initAll reads the post and builds the
 * comment adapter with its header, and processLogic asks the presenter for page 1. The presenter
 * answers through getCommitList, onEmpty, onError, addFollows and addCommit. These share the page
 * counter p and rebuild the header through setData. The header binds its media by res_type to an
 * image grid, a video list or a single reused MediaPlayer, which onDestroy releases.
 */
package com.selvibex.ggvoice.ui.home.active.active_detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draggable.library.extension.ImageViewerHelper
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.ui.dialog.DialogShare
import com.selvibex.ggvoice.ui.home.active.ActiveBean
import com.selvibex.ggvoice.ui.home.active.ActiveChildImageAdapter
import com.selvibex.ggvoice.ui.home.active.ActiveChildVideoAdapter
import com.selvibex.ggvoice.ui.home.active.SimplePlayer
import com.selvibex.ggvoice.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.jetbrains.anko.startActivity

class ActiveDetailActivity : BaseActivity<ActiveDetailContract.Present>(), ActiveDetailContract.View {

    override fun getMPresenter(): ActiveDetailContract.Present {
        // Each call builds a new presenter and attaches this activity as its view before returning
        // it.
        return ActiveDetailPresent().apply { attachView(this@ActiveDetailActivity) }
    }

    var adapter: ActiveDetailCommentAdapter? = null
    var bean: ActiveBean? = null
    var headerView: View? = null
    /**
     * Page number of the last comment request. It is raised before a load-more request and lowered
     * again when that page fails or comes back empty, so the next request retries the same page.
     */
    var p=1
    var dynamic_id = ""
    /**
     * A value of 2 hides the author row in setData; the intent default is 1.
     */
    var from:Int? = 1
    private var audioPlayer: MediaPlayer? = null

    override fun onDestroy() {
        // Releases the player that the audio header may have created, and clears the field so no
        // later call can reach a released player.
        audioPlayer?.release()
        audioPlayer = null
        super.onDestroy()
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "动态详情"
        bean = intent.getSerializableExtra("bean") as ActiveBean
        from = intent.getIntExtra("from",1)
        // A post without an id leaves dynamic_id empty, and that empty id is what the comment and
        // like requests send.
        dynamic_id = bean?.id.orEmpty()
        initHeaderView()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        // A refresh restarts at page 1. A load-more asks for p+1; for example, from p=2 it
        // requests page 3.
        findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getCommitList(dynamic_id,p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.getCommitList(dynamic_id,p)
            }

        })

        // adapter is created in initHeaderView from initAll, so this listener is attached only if
        // initAll has already run; otherwise the safe call skips it.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter?.getItem(position) as CommentBean?
            val id = view?.id
            // Only the avatar and the name in a comment row open the commenter's profile; other
            // child clicks are ignored.
            if(id==R.id.iv_head||id==R.id.tv_name){
                val user_id = bean?.user_id
                startActivity<PersonalCenterActivity>("user_id" to user_id)
            }
        }

        findViewById<LinearLayout>(R.id.ll_comment_detail).setOnClickListener {
            // The dialog callback sends the comment and returns true. The list is refreshed later
            // through addCommit.
            DialogCommentActive(context,""){
                mPresenter.addCommit(dynamic_id,it)
                return@DialogCommentActive true
            }.show()
        }

    }

    override fun processLogic() {
        mPresenter.getCommitList(dynamic_id,p)

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        // Both finish calls run because the same callback serves a refresh and a load-more.
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // Undoes the increment from onLoadMore; for example, p=3 with no data goes back to 2 so
        // the next load-more asks for page 3 again.
        p--
    }

    override fun onError() {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p--
    }

    override fun getCommitList(mutableList: MutableList<CommentBean>?) {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        // The post header is redrawn with every comment page. Each call rebuilds the media
        // adapters and click listeners, and for audio it reuses the one MediaPlayer.
        setData()
        // Page 1 replaces the whole list, and a null or empty result clears it. Later pages
        // append.
        if(p==1){
            if(mutableList==null || mutableList.size==0){
                adapter?.setNewData(mutableListOf())
            }else{
                adapter?.setNewData(mutableList)
            }
        }else{
            if(mutableList==null || mutableList.size==0){
                // An empty later page rolls p back, so scrolling again repeats the same request
                // instead of skipping a page.
                p--
            }else{
                adapter?.addData(mutableList)
            }
        }
    }

    override fun addFollows(is_focus: Int) {
        // Keeps the post's follow flag in step with the server answer, then redraws the header so
        // the button label and its next action flip.
        bean?.is_follow = is_focus
        setData()

    }

    override fun addCommit() {
        // autoRefresh fires onRefresh, which resets p to 1 and reloads, so the new comment shows
        // up in the first page.
        findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()
    }

    private fun setData() {
        // Only hides the author row; no branch makes it visible again.
        if(from==2){
            findViewById<LinearLayout>(R.id.ll_user).visibility = View.GONE
        }
        bean?.apply {
            findViewById<LinearLayout>(R.id.ll).visibility = View.VISIBLE
            ImageLoader.loadHead(context, findViewById(R.id.riv), this.avatar)
            findViewById<TextView>(R.id.tv_nickname).text = this.nickname
            findViewById<TextView>(R.id.tv_content).text = this.content
            findViewById<TextView>(R.id.tv_level).text = this.level
            findViewById<TextView>(R.id.tv_commit).text = this.commit
            findViewById<TextView>(R.id.tv_likes).text = this.likes
            when(res_type){
                // A post without media leaves the three media views in whatever state the layout
                // gives them.
                0->{

                }
                1->{
                    findViewById<RecyclerView>(R.id.rv_imgs)?.visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_video)?.visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_audio)?.visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_imgs)?.layoutManager = GridLayoutManager(context,3)
                    // A null image list becomes an empty grid, not a crash in the adapter.
                    val adapter = ActiveChildImageAdapter(this.image?: mutableListOf())
                    adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_imgs))
                    adapter.setOnItemClickListener { _, _, position ->
                        val urls = java.util.ArrayList<String>()
                        // The viewer gets a copy of the adapter's URLs and opens at the tapped
                        // position.
                        adapter.data?.let { urls.addAll(it) }
                        ImageViewerHelper.showImages(context, urls,position)
                    }
                }
                2->{
                    findViewById<RecyclerView>(R.id.rv_imgs)?.visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_video)?.visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_audio)?.visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_video)?.layoutManager = LinearLayoutManager(context)
                    val adapter = ActiveChildVideoAdapter(this.image?: mutableListOf())
                    adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_video))
                    adapter.setOnItemClickListener { adapter, view, position ->
                        val intent = Intent(context,SimplePlayer::class.java)
                        // Each entry in image is treated as a video URL for the tapped row.
                        intent.putExtra("video_url",this.image[position].toString())
                        context.startActivity(intent)
                        (context as Activity).overridePendingTransition(R.anim.ps_anim_fade_in,0 )
                    }
                }
                //语音
                3->{
                    findViewById<RecyclerView>(R.id.rv_imgs)?.visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_video)?.visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_audio)?.visibility = View.VISIBLE
                    // The player is created once and reused on later header redraws, so onDestroy
                    // has a single instance to release.
                    val player = audioPlayer ?: MediaPlayer().also { audioPlayer = it }
                    findViewById<SVGAImageView>(R.id.siv_play)?.startAnimation()
                    // Starting and then pausing leaves the SVGA animation on a still frame until
                    // audio actually plays.
                    findViewById<SVGAImageView>(R.id.siv_play)?.pauseAnimation()
                    findViewById<ConstraintLayout>(R.id.cl_audio)?.setOnClickListener {
                        // Stopping leaves the player stopped. The next tap resets it and prepares
                        // it again, because a stopped MediaPlayer cannot simply be started.
                        if(player.isPlaying){
                            player.stop()
                            findViewById<SVGAImageView>(R.id.siv_play)?.pauseAnimation()
                            findViewById<ImageView>(R.id.iv_play_default)?.visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_play_status)?.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_perfect_play))
                        }else{
                            // reset returns the player to the idle state, which setDataSource
                            // requires on a reused instance.
                            player.reset();
                            try {
                                // Only the first entry of image is played. If it is missing or the
                                // source fails, the click does nothing.
                                player.setDataSource(this.image?.get(0));
                                player.prepareAsync();
                            } catch (e: Exception) {
                                return@setOnClickListener
                            }
                            // Playback starts only once asynchronous preparation completes, and
                            // the animation and pause icon follow it.
                            player.setOnPreparedListener { mp ->
                                mp?.start()
                                findViewById<SVGAImageView>(R.id.siv_play)?.startAnimation()
                                findViewById<ImageView>(R.id.iv_play_status)?.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_perfect_pause))
                            }; // 设置prepare完成后自动播放

                            // On natural completion the animation pauses and the play icon comes
                            // back, as after a manual stop.
                            player.setOnCompletionListener { mp ->
                                findViewById<SVGAImageView>(R.id.siv_play)?.pauseAnimation()
                                findViewById<ImageView>(R.id.iv_play_status)?.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_perfect_play))

                            };
                        }
                    }
                }
            }
            // A liked post shows the filled icon. The like handler below also refuses a second
            // like.
            if(this.is_likes==1){
                findViewById<ImageView>(R.id.iv_likes)?.setImageResource(R.mipmap.ic_dynamic_likes_s)
            }else{
                findViewById<ImageView>(R.id.iv_likes)?.setImageResource(R.mipmap.ic_dynamic_likes)
            }
            // Gender 0 and any unknown value both get the pink female styling; only 1 gets the
            // blue male styling.
            when(this.gender){
                0->{
                    findViewById<TextView>(R.id.tv_level)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                    findViewById<ImageView>(R.id.iv_level)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                    findViewById<ImageView>(R.id.iv_level)?.setImageResource(R.mipmap.ic_mine_female)
                }
                1->{
                    findViewById<TextView>(R.id.tv_level)?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                    findViewById<ImageView>(R.id.iv_level)?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                    findViewById<ImageView>(R.id.iv_level)?.setImageResource(R.mipmap.ic_mine_male)
                }
                else->{
                    findViewById<TextView>(R.id.tv_level)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                    findViewById<ImageView>(R.id.iv_level)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                    findViewById<ImageView>(R.id.iv_level)?.setImageResource(R.mipmap.ic_mine_female)
                }
            }
            // The action sent is the opposite of the current state: 2 when already following, 1
            // otherwise.
            if(this.is_follow==1){
                findViewById<TextView>(R.id.tv_focus).text = "已关注"
                findViewById<TextView>(R.id.tv_focus).setOnClickListener {
                    mPresenter.addFollows(this.user_id,2)
                }
            }else{
                findViewById<TextView>(R.id.tv_focus).text = "关注"
                findViewById<TextView>(R.id.tv_focus).setOnClickListener {
                    mPresenter.addFollows(this.user_id,1)
                }
            }
            // The follow button is hidden on the user's own post with INVISIBLE, so the row keeps
            // its layout space.
            if(this.user_id== MyApplication.getInstance()?.user_2?.id){
                findViewById<TextView>(R.id.tv_focus).visibility = View.INVISIBLE
            }
            findViewById<RoundedImageView>(R.id.riv).setOnClickListener {
                startActivity<PersonalCenterActivity>("user_id" to this@ActiveDetailActivity.bean?.user_id)
            }
            findViewById<LinearLayout>(R.id.ll_commit).setOnClickListener {
                // Tapping the comment count opens the same comment dialog as the comment bar.
                findViewById<LinearLayout>(R.id.ll_comment_detail).performClick()
            }
            findViewById<TextView>(R.id.tv_nickname).setOnClickListener {
                findViewById<RoundedImageView>(R.id.riv).performClick()
            }
            findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
                DialogShare(context,{

                }).show()
            }

            findViewById<LinearLayout>(R.id.ll_likes).setOnClickListener {
                if(this.is_likes==1) return@setOnClickListener
                Net.post(context,UrlUtils().addLikes, mapOf("dynamic_id" to this.id), object :Net.Callback(context,true){
                    override fun onSuccess(t: Any?) {
                        // The liked flag is set even if the count below cannot be parsed, so a
                        // second tap is still blocked.
                        this@apply.is_likes = 1
                        try {
                            // A numeric count is raised by one ("12" becomes "13") and a null one
                            // becomes "1". Non-numeric text throws, and the shown number is then
                            // left unchanged.
                            this@apply.likes = ((this@apply.likes?.toInt() ?: 0)+1).toString()
                            findViewById<TextView>(R.id.tv_likes).text = this@apply.likes
                        }catch (e:Exception){

                        }
                        findViewById<ImageView>(R.id.iv_likes)?.setImageResource(R.mipmap.ic_dynamic_likes_s)
                    }

                    override fun onError(apiException: Throwable?) {

                    }
                })
            }

        }
    }

    private fun initHeaderView() {
        // The header is inflated with no parent and handed to the comment adapter. It is then the
        // first row of the list and scrolls with the comments.
        headerView = layoutInflater.inflate(R.layout.header_active_detail, null)
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context)
        adapter = ActiveDetailCommentAdapter(mutableListOf())
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
        adapter?.addHeaderView(headerView)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_active_detail
    }
}
