/*
 * Shows a bottom emoji panel that fetches the emoji list from the server and pages it. faceList
 * slices the list into pages of 8. It builds a 4-column grid view and an EmojiAdapter for each
 * page, collects them in the three fields, and gives the views to a ViewPager with a circle
 * indicator. Tapping an emoji passes that bean to the optional listener and dismisses the dialog.
 * The fields are only appended to, so each further faceList call adds pages after the existing
 * ones.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_emoji

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.GiftPagerAdapter
import me.relex.circleindicator.CircleIndicator

/**
 * 表情窗口
 */
class DialogEmoji(var mContext: Context, var mActionListener: ((emoji: EmojiBean) -> Unit)?) :
    BaseDialog(mContext, R.style.custom_dialog) {

    /**
     * This maps each page index to the emojis on that page.
     */
    internal var map: MutableMap<Int, List<EmojiBean>> = HashMap()
    /**
     * Each page's adapter is kept in page order.
     */
    internal var adapters: MutableList<EmojiAdapter> = ArrayList()
    /**
     * These are the page views given to the pager adapter, in page order.
     */
    internal var views: MutableList<View> = ArrayList()

    override fun show() {

        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }

        super.show()
        val dm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = dm.defaultDisplay
        // 为获取屏幕宽、高
        val p = this.window?.attributes  //获取对话框当前的参数值
        // The panel is full width. Its height is d.height / 5 * 2 with integer division first, so
        // a 1920 px display gives 384 * 2 = 768 px.
        p?.width = d.width * 1
        p?.height = d.height / 5 * 2
        this.window?.attributes = p
        this.window?.setGravity(Gravity.BOTTOM)
        this.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initLogic() {
        // The emoji list is requested when the dialog initializes its logic.
        faceList()
    }

    override fun setListener() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_emoji
    }

    override fun processLogic() {
    }

    /**
     * 获取表情列表
     */
    fun faceList() {
        Net.post(mContext, UrlUtils().getPartGifList, emptyMap(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // A null parse result ends the callback without building any pages.
                val list = JSON.parseArray(JSON.toJSONString(t), EmojiBean::class.java) ?: return
                try {
                    var i = 0
                    var j = 0
                    // 每页 8 个表情
                    while (i < list.size) {
                        val list1: MutableList<EmojiBean> = ArrayList()
                        // The last page takes the remainder. For example, 19 emojis give pages
                        // 0–7, 8–15 and 16–18, and j ends at 3.
                        val page = if (i + 8 > list.size) {
                            list.subList(i, list.size)
                        } else {
                            list.subList(i, i + 8)
                        }
                        // Each page is a subList view over the parsed list and is not a copy of
                        // it.
                        map[j++] = page
                        views.add(initGridView(page))
                        i += 8
                    }
                    // The pager adapter is set once, after all pages exist, and only then is the
                    // indicator bound. The indicator therefore sees the full page count.
                    val adapter = GiftPagerAdapter(views)
                    findViewById<ViewPager>(R.id.vp).adapter = adapter
                    findViewById<CircleIndicator>(R.id.ci).setViewPager(findViewById(R.id.vp))
                } catch (e: Exception) {
                    // If an exception occurs while building pages, it is printed and the pager is
                    // left without this adapter.
                    e.printStackTrace()
                }

            }

            override fun onError(apiException: Throwable?) {

            }
        })
    }

    /**
     * 初始化一页表情
     * @param been
     * @return
     */
    private fun initGridView(been: List<EmojiBean>): View {
        // With a null parent, the grid page is inflated without layout params from a parent. The
        // pager attaches it later.
        val view = layoutInflater.inflate(R.layout.layout_gift_grid, null)
        val rvGift = view.findViewById<RecyclerView>(R.id.gv)
        // The cast needs the page list to be mutable at runtime.
        val emojiAdapter = EmojiAdapter(been as MutableList<EmojiBean>)
        rvGift.layoutManager = GridLayoutManager(mContext, 4)
        emojiAdapter.bindToRecyclerView(rvGift)
        emojiAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val bean = emojiAdapter.getItem(position)
            mActionListener?.invoke(bean)
            // The dialog dismisses after a pick even when no listener was given.
            this@DialogEmoji.dismiss()
        }
        adapters.add(emojiAdapter)
        return view
    }
}
