/*
 * Runs one queue of big-gift notice banners over a room screen, showing them one at a time. add
 * and initBulletChat both feed showNext, which starts a banner only when a container is set and no
 * banner is crossing. The running field is the gate between them. Each banner slides from beyond
 * the right edge to beyond the left edge over CROSS_DURATION, and its end listener removes it and
 * calls showNext for the next notice. destroy cuts this chain, optionally keeping the waiting
 * notices for the next initBulletChat.
 */
package com.selvibex.ggvoice.widget.floatingscreen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.websocket.BigGiftNoticeBean
import com.selvibex.ggvoice.util.LiveEventBusKey
import java.util.LinkedList

/**
 * The room's floating screen (飘屏): big-gift notices from any room cross the top of the room
 * screen from right to left, one after another. Tapping one posts it as
 * "room_big_gift_websocket_click", which takes the user to that room.
 */
class FloatingScreenUtils {

    /**
     * The one shared instance; every FloatingScreenUtils() hands out the same one.
     */
    fun getInstance(): FloatingScreenUtils = INSTANCE

    /**
     * Null between destroy and initBulletChat; notices added then stay queued.
     */
    private var container: ConstraintLayout? = null
    private val queue = LinkedList<BigGiftNoticeBean>()
    /**
     * Non-null exactly while a banner is crossing; showNext starts nothing while it is set.
     */
    private var running: ObjectAnimator? = null

    /**
     * Notices are shown inside container from now on.
     */
    fun initBulletChat(container: ConstraintLayout?) {
        this.container = container
        // Starts any notices that queued up while there was no container.
        showNext()
    }

    /**
     * Queues a notice; it shows once those before it have crossed.
     */
    fun add(bean: BigGiftNoticeBean?) {
        if (bean == null) return
        queue.add(bean)
        // When no container is set yet, showNext returns early and the notice stays queued.
        if (running == null) showNext()
    }

    /**
     * Stops the notice crossing now and forgets the container; keepQueue keeps the waiting
     * notices for the next container.
     */
    fun destroy(keepQueue: Boolean) {
        // Listeners are removed before cancel because cancel also fires onAnimationEnd. That would
        // remove the view and chain showNext into the container being dropped.
        running?.removeAllListeners()
        running?.cancel()
        running = null
        container?.removeAllViews()
        container = null
        if (!keepQueue) queue.clear()
    }

    private fun showNext() {
        // The container and running checks come before poll, so a notice is never taken off the
        // queue without being shown.
        val parent = container ?: return
        if (running != null) return
        val bean = queue.poll() ?: return
        val banner = createBanner(parent, bean)
        parent.addView(banner, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            // Pinned to the parent's top-left; the horizontal position comes only from
            // translationX.
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        })
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // The banner has not been laid out yet, so it is measured unconstrained to learn its full
        // width for the end point.
        banner.measure(unspecified, unspecified)
        // Taking the larger of parent and screen width still starts off-screen when the parent has
        // not been laid out and has width 0.
        val from = parent.width.coerceAtLeast(parent.resources.displayMetrics.widthPixels).toFloat()
        // For example, with a screen 1080 px wide and a banner 600 px wide, it moves from 1080 to
        // -600. That is 1680 px in 8000 ms at a steady speed.
        val to = -banner.measuredWidth.toFloat()
        val animator = ObjectAnimator.ofFloat(banner, View.TRANSLATION_X, from, to)
        animator.duration = CROSS_DURATION
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                parent.removeView(banner)
                // Cleared before showNext, or showNext would see a running animator and stop.
                running = null
                showNext()
            }
        })
        running = animator
        animator.start()
    }

    private fun createBanner(parent: ConstraintLayout, bean: BigGiftNoticeBean): View {
        val context = parent.context
        val padding = ConvertUtils.dp2px(6f)
        val banner = LinearLayout(context)
        banner.orientation = LinearLayout.HORIZONTAL
        banner.gravity = Gravity.CENTER_VERTICAL
        // 12 dp padding at the sides and 6 dp above and below.
        banner.setPadding(padding * 2, padding, padding * 2, padding)
        banner.background = GradientDrawable().apply {
            cornerRadius = ConvertUtils.dp2px(20f).toFloat()
            setColor(Color.parseColor("#99000000"))
        }
        val notice = bean.notice_info
        val icon = ImageView(context)
        val iconSize = ConvertUtils.dp2px(28f)
        banner.addView(icon, LinearLayout.LayoutParams(iconSize, iconSize))
        ImageLoader.loadImage(context, icon, notice?.gift_image ?: "")
        val text = TextView(context)
        text.setTextColor(Color.WHITE)
        text.textSize = 13f
        text.maxLines = 1
        text.ellipsize = TextUtils.TruncateAt.END
        text.setPadding(padding, 0, 0, 0)
        // Missing notice fields become empty strings, so the text still builds when notice_info is
        // null.
        text.text = "${notice?.sender ?: ""} 送给 ${notice?.receiver ?: ""} ${notice?.gift_name ?: ""} * ${notice?.gift_num ?: ""}"
        banner.addView(text)
        banner.setOnClickListener {
            // Posts the original notice, so the listener receives the full bean, not just the
            // text.
            LiveEventBus.get(LiveEventBusKey.ROOM_BIG_GIFT_WEBSOCKET_CLICK, BigGiftNoticeBean::class.java).post(bean)
        }
        return banner
    }

    companion object {
        /**
         * Milliseconds for one banner to cross.
         */
        private const val CROSS_DURATION = 8000L
        private val INSTANCE = FloatingScreenUtils()
    }
}
