/*
 * Shows a bottom-sheet background-music player whose song list is stored as JSON in preferences
 * under "play_result" and played through TXAudioEffectManager. The list is loaded into a
 * MusicAdapter, and every delete or drag writes the new order back to the same key. Playback state
 * is split between play_status, play_mode and the app-wide MyApplication playingBgm, which every
 * pause, resume, stop and seek call reads to get the track id. The dialog registers itself as the
 * music observer, so finished tracks feed getNext and playMusic, and progress callbacks move the
 * seek bar.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_music

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.PreferencesUtils
import com.tencent.liteav.audio.TXAudioEffectManager
import java.util.Collections
import java.util.Random
import kotlinx.android.synthetic.main.dialog_party_music.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Acts as the music observer for the engine and as the drag starter for the adapter;
 * mActionListener is kept but never called here.
 */
class DialogMusic(
    var mContext: Context,
    var txAudioEffectManager: TXAudioEffectManager,
    var mActionListener: (Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog4), TXAudioEffectManager.TXMusicPlayObserver ,MusicAdapter.StartDragListener{
    /**
     * Created in initLogic, so listeners that use it must be attached after that call.
     */
    var adapter: MusicAdapter? = null
    var play_mode = 0//0-顺序 1-单曲循环 2-随机播放
    var play_status = -1//0-播放 1-暂停 -1-未开始
    /**
     * Drags are started only through startDragItem, because long-press dragging is turned off in
     * callback.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    var isEdit = false//是否进入编辑状态
    /**
     * The last value from the volume slider, capped at 100, which playMusic applies again to each
     * new track.
     */
    private var globalVolume = 100

    override fun getLayoutRes(): Int {
        return R.layout.dialog_party_music
    }

    /**
     * Does nothing if the owning activity is gone; otherwise sizes the window to full width and
     * 60% of screen height, e.g. 2000 px gives 1200 px.
     */
    override fun show() {
        if (!ActivityUtils.isActivityAlive(mContext)) return
        super.show()
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ScreenUtils.getScreenHeight() * 6 / 10
        window?.attributes = params
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    /**
     * Registering on attach and unregistering on detach limits list reloads to the time the dialog
     * is on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusUtils.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusUtils.unregister(this)
    }

    /**
     * Event code 203 rebuilds the list from preferences; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
            203 -> {
                getList()
            }
        }
    }

    override fun initLogic() {
        // Clears any global current track, so the first play tap starts from the top of the list.
        MyApplication.getInstance().playingBgm = null
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = MusicAdapter(arrayListOf())
        adapter?.bindToRecyclerView(rv)
        adapter?.draglistener = this
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(rv)
        getList()
        // Slider, engine volume and the default globalVolume all start at 100, so they agree
        // before the user moves the slider.
        sb2.max = 100
        sb2.progress = 100
        txAudioEffectManager.setAllMusicVolume(100)
    }

    override fun processLogic() {
    }

    override fun setListener() {
        iv_add.setOnClickListener {
            mContext.startActivity<MusicAddActivity>()
        }
        // Cycles the mode 0 → 1 → 2 → 0 and shows the matching icon; the new mode only takes
        // effect when getNext runs after the current track ends.
        iv_next.setOnClickListener {
            play_mode = when (play_mode) {
                0 -> {
                    iv_next.setImageResource(R.mipmap.ic_music_single)
                    1
                }
                1 -> {
                    iv_next.setImageResource(R.mipmap.ic_music_random)
                    2
                }
                2 -> {
                    iv_next.setImageResource(R.mipmap.ic_music_mode)
                    0
                }
                else -> play_mode
            }
            // Registers the observer again for the current track id, or 0 when nothing is playing.
            txAudioEffectManager.setMusicObserver(
                MyApplication.getInstance().playingBgm?.id?.toInt() ?: 0,
                this
            )
        }
        // An empty list sends the user to MusicAddActivity; otherwise the edit flag is flipped on
        // every item and the whole list is redrawn.
        iv_edit.setOnClickListener {
            if (adapter?.data?.isEmpty() == true) {
                ToastUtils.showShort("请先添加音乐")
                mContext.startActivity<MusicAddActivity>()
                return@setOnClickListener
            }
            isEdit = !isEdit
            adapter?.data?.forEach {
                it.edit = isEdit
            }
            adapter?.notifyDataSetChanged()
        }
        // Play button state machine: -1 starts the first song, 0 pauses the current track and 1
        // resumes it.
        iv_play.setOnClickListener {
            when (play_status) {
                -1 -> {
                    // With no songs there is nothing to start, so the user is sent to add music
                    // instead.
                    if ((adapter?.data?.size ?: 0) == 0) {
                        ToastUtils.showShort("请先添加音乐")
                        mContext.startActivity<MusicAddActivity>()
                        return@setOnClickListener
                    }
                    // playMusic sets play_status to 0 itself, so the setPlayStatus call below
                    // shows the play icon.
                    playMusic(adapter?.getItem(0))

                }
                0 -> {
                    play_status = 1
                    txAudioEffectManager.pausePlayMusic(
                        MyApplication.getInstance().playingBgm?.id?.toInt() ?: 0
                    )
                }
                1 -> {
                    play_status = 0
                    txAudioEffectManager.resumePlayMusic(
                        MyApplication.getInstance().playingBgm?.id?.toInt() ?: 0
                    )
                }
            }
            setPlayStatus()
        }
        // Tapping any row restarts playback on that song, even when it is the one already playing.
        adapter?.setOnItemClickListener { adapter, view, position ->
            playMusic(this.adapter?.getItem(position))
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = this.adapter?.getItem(position)
            when (view.id) {
                R.id.iv_delete -> {
                    //删除
                    try {
                        // Deleting the last remaining song stops playback and resets the button to
                        // its not-started state.
                        if ((this.adapter?.data?.size ?: 0) <= 1) {
                            txAudioEffectManager.stopPlayMusic(
                                MyApplication.getInstance().playingBgm?.id?.toInt() ?: 0
                            )
                            MyApplication.getInstance().playingBgm = null
                            play_status = -1
                            iv_play.setImageResource(R.mipmap.ic_music_pause)
                        }
                        // Deleting the song that is playing also stops it, so playingBgm never
                        // points at a removed item.
                        if (item == MyApplication.getInstance().playingBgm) {
                            txAudioEffectManager.stopPlayMusic(
                                MyApplication.getInstance().playingBgm?.id?.toInt() ?: 0
                            )
                            MyApplication.getInstance().playingBgm = null
                            play_status = -1
                            iv_play.setImageResource(R.mipmap.ic_music_pause)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The row is removed even if the stop calls above threw.
                    this.adapter?.data?.removeAt(position)
                    this.adapter?.notifyDataSetChanged()
                    // Writes the shortened list back so the next getList returns the same songs.
                    var use = JSON.toJSONString(this.adapter?.data)
                    PreferencesUtils.putString(mContext,"play_result",use)
                }
            }
        }
        // Position slider in milliseconds; its max is set to the track duration in playMusic.
        sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                try {
                    var playingBgm = MyApplication.getInstance().playingBgm
                    tv_left.text = LocalMusicUtils.formatTime(p1)
                    tv_right.text = playingBgm?.durationS ?: ""
                    // Only user drags seek; progress set by onPlayProgress has fromUser false, so
                    // it updates the time labels without seeking again.
                    if (p2) {
                        txAudioEffectManager.seekMusicToPosInMS(playingBgm?.id?.toInt() ?: 0, p1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
        })
        // Volume slider for all music tracks; the value is kept so it survives track changes.
        sb2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                globalVolume = if (p1 > 100) 100 else p1
                txAudioEffectManager.setAllMusicVolume(globalVolume)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
        })
    }

    /**
     * Rebuilds the adapter from the saved JSON; unreadable data gives an empty list.
     */
    fun getList() {
        var lastlist = PreferencesUtils.getString(mContext, "play_result", "")
        var list: List<Song> = arrayListOf()
        if (lastlist != null) {
            try {
                list = JSON.parseArray(lastlist, Song::class.java)
            } catch (e: Exception) {
                // unreadable or missing data leaves the list empty
            }
        }
        // Saved edit and playing flags are cleared, so a reloaded list never shows a song as
        // playing or in edit mode.
        list.forEach {
            it.edit = false
            it.playing = false
        }
        adapter?.setNewData(list)
    }

    /**
     * Stops the current track, resets pitch and per-track volumes for the new id, marks only this
     * item as playing, makes it the global current track, starts it and registers for its
     * callbacks.
     */
    fun playMusic(item: Song?) {
        try {
            txAudioEffectManager.stopPlayMusic(
                MyApplication.getInstance().playingBgm?.id?.toInt() ?: 0
            )
            txAudioEffectManager.setMusicPitch(item!!.id.toInt(), 0f)
            txAudioEffectManager.setMusicPlayoutVolume(item?.id?.toInt() ?: 0, 100)
            txAudioEffectManager.setMusicPublishVolume(item?.id?.toInt() ?: 0, 100)
            // Applies the saved slider volume again after the per-track volumes are set to 100.
            txAudioEffectManager.setAllMusicVolume(globalVolume)
            play_status = 0
            setPlayStatus()
            adapter?.data?.forEach {
                it?.playing = false
            }
            item?.playing = true
            adapter?.notifyDataSetChanged()
            // Must be set before the start call, because the seek and pause handlers read the id
            // from here.
            MyApplication.getInstance().playingBgm = item
            sb.progress = 0
            val music = TXAudioEffectManager.AudioMusicParam(
                item.id.toInt(),
                item.path?:""
            )
            LogUtils.eTag("music", "id:" + item.id + " - path:" + item.path)
            // The publish flag sends the track to remote listeners as well as playing it locally.
            music.publish = true
            txAudioEffectManager.startPlayMusic(music)
            // Seek bar max becomes the duration in ms, matching the curPtsMS values from
            // onPlayProgress.
            sb.max = txAudioEffectManager.getMusicDurationInMS(item.path?:"").toInt()
            // Without this observer, onComplete would not advance to the next song for this id.
            txAudioEffectManager.setMusicObserver(item.id.toInt(), this)
            tv_music_playing.text =
                "正在播放：" + (item.name ?: "")
        } catch (e: Exception) {

        }
    }

    /**
     * Only states 0 and 1 change the icon; -1 leaves the icon as it is.
     */
    fun setPlayStatus() {
        when (play_status) {
            0 -> {
                //播放
                iv_play.setImageResource(R.mipmap.ic_music_play)
            }
            1 -> {
                //暂停
                iv_play.setImageResource(R.mipmap.ic_music_pause)
            }
        }
    }


    /**
     * Picks the song to play after the current one, based on play_mode.
     */
    fun getNext(): Song? {
        var playingBgm = MyApplication.getInstance().playingBgm
        var position = 0
        when (play_mode) {
            0 -> {
                //顺序
                position = 0
                // Sequential: an index from 0 to size-2 moves to the next song, while the last
                // song or one not found (-1) goes back to 0. With 3 songs, index 1 gives 2 and
                // index 2 gives 0.
                if (adapter?.data?.indexOf(playingBgm) ?: 0 >= 0 && adapter?.data?.indexOf(
                        playingBgm
                    ) ?: 0 <= (adapter?.data?.size ?: 0) - 2
                ) {
                    position = (adapter?.data?.indexOf(playingBgm) ?: 0) + 1
                }
                return adapter?.data?.get(position)
            }
            1 -> {
                //单曲播放
                position = 0
                // Single loop: returns the current song again, or the first song if the current
                // one is not in the list.
                if (adapter?.data?.indexOf(playingBgm) ?: 0 >= 0 && adapter?.data?.indexOf(
                        playingBgm
                    ) ?: 0 <= (adapter?.data?.size ?: 0) - 1
                ) {
                    position = adapter?.data?.indexOf(playingBgm) ?: 0
                }
                return adapter?.data?.get(position)
            }
            // Random: any index in 0 until size, which can repeat the song just played.
            2 -> {
                //随机播放
                return adapter?.data?.get(Random().nextInt(adapter?.data?.size ?: 1))
            }
            else -> {
                return adapter?.data?.get(0)
            }
        }
    }

    /**
     * The error code is not checked, so a failed track also moves on to the next one.
     */
    override fun onComplete(id: Int, errCode: Int) {
        playMusic(this.getNext())
    }

    /**
     * Setting progress here also calls onProgressChanged, which updates the elapsed-time label.
     */
    override fun onPlayProgress(id: Int, curPtsMS: Long, durationMS: Long) {
        sb.progress = curPtsMS.toInt()
    }

    override fun onStart(id: Int, errCode: Int) {
    }

    /**
     * Allows vertical drags only and no swipes; every move is saved straight away.
     */
    var callback = object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            //得到开始拖拽的item的postion
            val startPosition = viewHolder.adapterPosition
            //得到目标item的position
            val endPosition = target.adapterPosition
            //交换item
            adapter!!.notifyItemMoved(startPosition, endPosition)
            //将数据集合中的数据交换位置
            Collections.swap(adapter?.data, startPosition, endPosition)
            // The order is saved on every step of a drag, so a later reload keeps the order shown
            // on screen.
            var use = JSON.toJSONString(adapter?.data)
            PreferencesUtils.putString(mContext,"play_result",use)
            //返回true表示执行拖动
            return true
        }

        // Returning false means a long press never starts a drag; drags begin only from
        // startDragItem.
        override fun isLongPressDragEnabled(): Boolean {
            //是否可以被拖拽
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }

    /**
     * Called by the adapter through draglistener; the holder must not be null.
     */
    override fun startDragItem(holder: RecyclerView.ViewHolder?) {
        if (itemTouchHelper != null) {
            itemTouchHelper!!.startDrag(holder!!)
        }
    }
}
