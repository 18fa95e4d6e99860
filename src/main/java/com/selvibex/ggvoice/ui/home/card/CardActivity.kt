/*
 * Shows a stack of user voice cards that can be swiped left or right, backed by a presenter that
 * loads the list and records likes and dislikes. initAll gives the adapter one shared MediaPlayer
 * and asks the presenter for cards of the selected voice_type. The presenter answers through the
 * View callbacks below, which refill the adapter, open the type popup, or send the user to the
 * voice recording and voice info screens. Each swipe stops playback, reports the choice and sets
 * allowRefresh, so an emptied stack fetches a new batch. Replies go out as text messages through
 * the Tencent IM SDK and are throttled by a countdown timer.
 */
package com.selvibex.ggvoice.ui.home.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.BaseAdapter

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.home.card.recognizing_sounds.RecognizingSoundsActivity
import com.selvibex.ggvoice.ui.home.card.voice_fans_list.VoiceFansListActivity
import com.selvibex.ggvoice.ui.home.card.voice_info.VoiceInfoActivity
import com.selvibex.ggvoice.ui.home.card.voice_type_list.DialogVoiceTypeList
import com.selvibex.ggvoice.ui.home.card.voice_type_list.VoiceTypeBean
import com.selvibex.ggvoice.util.Constants
import com.selvibex.ggvoice.widget.flingswipe.SwipeFlingAdapterView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Response
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback

import java.io.File

import kotlinx.android.synthetic.main.activity_card.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

//卡片交友
class CardActivity : BaseActivity<CardContract.Present>(), CardContract.View, CardAdapter.OnItemChildClickListener, SwipeFlingAdapterView.onFlingListener {



    private var adapter: CardAdapter? = null

    /**
     * Shared with the adapter, stopped on each card exit and released in onDestroy.
     */
    private var player: MediaPlayer? = null

    /**
     * Voice type filter passed to every getUserVoiceList call; it starts empty and is replaced
     * when the user picks a type in the popup.
     */
    private var voice_type: String = ""

    /**
     * Set only after the download in getMyVoiceInfo2 succeeds.
     */
    private var voice_path: String? = ""
    private var voice_time: String? = ""

    /**
     * Created when the type list first arrives in getVoiceTypeList, then reused.
     */
    private var pop: BasePopupView? = null

    /**
     * Set on each card exit and cleared after a reload or when the type popup shows;
     * onAdapterAboutToEmpty reloads only while it is true.
     */
    private var allowRefresh = false

    private var timer: CountDownTimer? = null
    /**
     * True from a reply until the timer finishes, blocking further replies.
     */
    private var reply_limit = false//回复限制
    /**
     * Countdown length in milliseconds, 10 s at start, read when processLogic builds the timer.
     */
    private var time: Long = 10000


    override fun getLayoutRes(): Int {
        return R.layout.activity_card
    }

    override fun getMPresenter(): CardContract.Present {

        return CardPresent().apply {
            attachView(this@CardActivity)
        }
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this@CardActivity)
        BarUtils.setStatusBarLightMode(this@CardActivity, false)
        // Moves the top bar below the now transparent status bar, plus 4 px.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        player = MediaPlayer()
        swipeView.setIsNeedSwipe(true)
        swipeView.setFlingListener(this)
        // The adapter gets the same player instance, so the activity can stop playback when a card
        // leaves.
        adapter = CardAdapter(mContext, player)
        adapter?.setmOnItemChildClickListener(this)
        swipeView.adapter = adapter
        mPresenter?.getUserVoiceList(voice_type)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        iv0.setOnClickListener {
            startActivity<VoiceFansListActivity>()
        }
        iv1.setOnClickListener {
            mPresenter?.isVoiceInfo()
        }
        iv2.setOnClickListener {
            // The first tap fetches the types and builds the popup; later taps only show it again.
            if (pop == null) {
                mPresenter?.getVoiceTypeList()
            } else {
                pop?.show()
            }
        }
    }

    override fun processLogic() {
        // One-second ticks are ignored; only onFinish matters, because it clears the reply lock
        // when the countdown ends.
        timer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                reply_limit = false
                time += 1000
            }

            override fun onTick(millisUntilFinished: Long) {

            }
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getUserVoiceList(mutableList: MutableList<CardAdapter.CardBean>?) {
        // A null list empties the stack instead of keeping the old cards.
        if (mutableList == null) {
            adapter?.clear()
            return
        }
        // Drops the signed-in user's own card through the iterator, so removing during the loop
        // does not throw ConcurrentModificationException.
        val iterator = mutableList.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (bean.user_id == MyApplication.getInstance().user_2.id) {
                iterator.remove()
                Log.e("orange", bean.user_id.toString())
            }
        }
        adapter?.clear()
        adapter?.addAll(mutableList)


    }

    override fun addVoiceLikeList() {

    }

    override fun addVoiceNoLikeList() {
    }

    override fun getVoiceTypeList(mutableList: MutableList<VoiceTypeBean>?) {

        // Picking a type stores it and reloads the cards for that type.
        val voiceTypeList = DialogVoiceTypeList(mContext, mutableList ?: mutableListOf(), {
            voice_type = it
            mPresenter?.getUserVoiceList(voice_type)
        })

        pop = XPopup.Builder(mContext)
                .atView(ll_topbar)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow() {
                        // Clears allowRefresh, so onAdapterAboutToEmpty does not reload until
                        // another card has been swiped.
                        allowRefresh = false
                    }

                    override fun onDismiss() {
                    }
                })
                .asCustom(voiceTypeList)
        pop?.show()
    }

    override fun isVoiceInfo(isVoiceInfoBean: IsVoiceInfoBean?) {
        // With no bean, or isvoiceinfo other than 1, the user goes to record a voice (request 1);
        // otherwise the presenter loads their own voice info.
        if (isVoiceInfoBean == null || isVoiceInfoBean?.isvoiceinfo != 1) {
            startActivityForResult<RecognizingSoundsActivity>(1)
        } else {
            mPresenter?.getMyVoiceInfo()
        }
    }

    override fun getVoiceInfo(voiceInfoBean: VoiceInfoBean?) {
        if (voiceInfoBean == null) {
            startActivityForResult<RecognizingSoundsActivity>(1)
        } else {
            // Existing info opens the info screen with request 2 and passes the bean under the key
            // "bean".
            startActivityForResult<VoiceInfoActivity>(2, "bean" to voiceInfoBean)
        }
    }

    override fun getMyVoiceInfo2(voiceInfoBean: VoiceInfoBean?) {
        if (voiceInfoBean == null) {
            startActivityForResult<RecognizingSoundsActivity>(1)
        } else {
            // Downloads the user's own voice into Constants.AUDIO_PATH as my_voice.wav, tagged
            // with this activity; a null URL becomes an empty string.
            OkGo.get<File>(voiceInfoBean.voice ?: "").tag(this@CardActivity)
                    .execute(object : FileCallback(Constants.AUDIO_PATH, "my_voice.wav") {

                        override fun onSuccess(response: Response<File>?) {
                            voice_path = response?.body()?.path ?: ""
                            voice_time = voiceInfoBean?.voice_time


                        }

                        override fun onError(response: Response<File>?) {
                            super.onError(response)
                        }
                    })
        }


    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results count: a finished recording (1) reloads the voice info, which opens the
        // info screen, and an OK from the info screen (2) starts recording again.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    mPresenter?.getVoiceInfo()
                }
                2 -> {
                    startActivityForResult<RecognizingSoundsActivity>(1)
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseAdapter?, view: View?, position: Int) {

        // The cast assumes the adapter holds only CardBean items.
        val item: CardAdapter.CardBean = adapter?.getItem(position) as CardAdapter.CardBean
        when (view?.id) {
            R.id.iv_close -> {
                // The close and heart buttons reuse the swipe animation, so the choice is reported
                // through onLeftCardExit and onRightCardExit.
                swipeView.swipeLeft()
            }
            R.id.tv_reply -> {
                // Rejects a reply while the lock from the last reply is still on.
                if (reply_limit) {
                    ToastUtils.showShort("回应不能太频繁了")
                    return
                }
                sendTextMessage(item.user_id
                        ?: "", "${MyApplication.getInstance().user_2.nickname}回应了你，直接回复开始聊天吧")
                // The lock is set as soon as the send starts, whatever its outcome, and the timer
                // clears it.
                reply_limit = true
                timer?.start()
            }
            R.id.iv_heart -> {
                swipeView.swipeRight()

            }
        }
    }


    /**
     * 文本消息
     *
     */

    private fun sendTextMessage(user_id: String, text: String) {



        // An empty text sends nothing and does not reach the lock.
        if (text.isEmpty()) {
            return
        }

        val msg = V2TIMManager.getMessageManager().createTextMessage(text)

        // One-to-one send to user_id with no group ID, priority 0, onlineUserOnly false and no
        // offline push info; the callback only logs and shows a toast.
        V2TIMManager.getMessageManager().sendMessage(msg, user_id, null, 0, false, null,
                object : V2TIMSendCallback<V2TIMMessage> {
                    override fun onSuccess(t: V2TIMMessage?) {
                        LogUtils.eTag("orange", "TextMessage消息发送成功：${t?.toString()}")
                        ToastUtils.showShort("回应成功")
                    }

                    override fun onError(code: Int, desc: String?) {
                        LogUtils.eTag("orange", "TextMessage消息发送失败：$desc")
                    }

                    override fun onProgress(progress: Int) {
                    }
                })
    }


    override fun removeFirstObjectInAdapter() {
        // Called by the swipe view to drop the top card, always at index 0.
        adapter!!.remove(0)
    }

    override fun onLeftCardExit(dataObject: Any?) {
        val bean = dataObject as CardAdapter.CardBean
        mPresenter?.addVoiceNoLikeList(bean.user_id)
        // A zero alpha hides the status icon that onScroll faded in during the drag.
        iv_swipe_status.alpha = 0f
        iv_swipe_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_card_close))
        player?.stop()
        mPresenter?.addVoiceNoLikeList(bean.user_id)
        allowRefresh = true
    }

    override fun onRightCardExit(dataObject: Any?) {
        val bean = dataObject as CardAdapter.CardBean
        iv_swipe_status.alpha = 0f
        iv_swipe_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_card_heart))
        player?.stop()
        mPresenter?.addVoiceLikeList(bean.user_id)
        allowRefresh = true
    }

    /**
     * Reloads only when the stack is fully empty after a swipe, and clears the flag so one empty
     * state causes a single fetch.
     */
    override fun onAdapterAboutToEmpty(itemsInAdapter: Int) {
        LogUtils.eTag(TAG, itemsInAdapter)

        if (allowRefresh && itemsInAdapter == 0) {
            mPresenter?.getUserVoiceList(voice_type)
            allowRefresh = false
        }
    }

    override fun onScroll(progress: Float, scrollXProgress: Float) {
        // Positive progress is a drag to the right (heart) and negative is a drag to the left
        // (close); alpha and scale follow the absolute value, so -0.4 gives alpha 0.4 and scale
        // 0.4.
        if (scrollXProgress > 0) {
            iv_swipe_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_card_heart))
            iv_swipe_status.alpha = scrollXProgress
            iv_swipe_status.scaleX = scrollXProgress
            iv_swipe_status.scaleY = scrollXProgress
        } else {
            iv_swipe_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_card_close))
            iv_swipe_status.alpha = -scrollXProgress
            iv_swipe_status.scaleX = -scrollXProgress
            iv_swipe_status.scaleY = -scrollXProgress
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player shared with the adapter.
        player?.release()
    }
}
