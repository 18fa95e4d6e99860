/*
 * Shows a three-column grid of attire items of one type, loaded page by page through
 * BubblePresent. Pull-to-refresh resets the page counter to 1 and load-more advances it; the
 * results come back through getAttireList, which either replaces the list or appends to it.
 * Tapping an item makes it the only checked one, records its id and broadcasts its details as
 * event 1006. The btn_control child button downloads the item's SVGA animation and plays it in
 * animationView.
 */
package com.selvibex.ggvoice.ui.mine.attire.bubble

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.MyUtils
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.fragment_drive.*
import java.net.MalformedURLException
import java.net.URL

class BubbleFragment : BaseFragment<BubbleContract.Present>(), BubbleContract.View {
    companion object {
        /**
         * The bundle passed here becomes the fragment's arguments, and initAll reads its "type"
         * entry.
         */
        fun newInstance(args: Bundle?): BubbleFragment {
            val fragment = BubbleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var adapter: BubbleAdapter? = null
    /**
     * Page number sent with each request; it starts at 1 and is also checked in getAttireList to
     * decide between replacing and appending.
     */
    var p = 1
    var type = 1
    /**
     * Holds the id of the checked item and stays empty until an item is tapped.
     */
    var attire_id: String = ""
    /**
     * Attaching the view lets the presenter call back into this fragment with results and errors.
     */
    override fun getMPresenter(): BubbleContract.Present {
        val present = BubblePresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_drive
    }

    override fun initAll() {
        // The fallback of 1 applies only when there are no arguments; a Bundle without the "type"
        // key returns 0.
        type = arguments?.getInt("type") ?: 1
        rv.layoutManager = GridLayoutManager(mContext, 3)
        val datas = ArrayList<BubbleBean>()
        adapter = BubbleAdapter(datas)
        // The adapter starts with an empty list, and processLogic fetches the first page
        // afterwards.
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request; onEmpty, onError or an empty later page
                // steps it back.
                p++
                mPresenter?.getAttireList(type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter?.getAttireList(type, p)
            }

        })
        adapter?.setOnItemClickListener { adapter, view, position ->

            val bean = this.adapter?.getItem(position)
            // Clearing every item before checking the tapped one leaves exactly one checked item.
            this.adapter?.data?.forEach {
                it.setChecked(false)
            }
            bean?.setChecked(true)
            attire_id = bean?.getId() ?: ""
            this.adapter?.notifyDataSetChanged()

            // The fields go in this fixed order: id, title, price, file_image, a label that
            // depends on whether type is 3, and limit_day.
            val list = ArrayList<String>()
            list.add(bean?.getId() ?: "")
            list.add(bean?.getTitle() ?: "")
            list.add(bean?.getPrice() ?: "")
            list.add(bean?.getFile_image() ?: "")
            list.add(if (type == 3) "尾灯" else "气泡")
            list.add(bean?.getLimit_day() ?: "")
            EventBusUtils.post(EventBusUtils.EventMessage(1006, MyUtils.listToString(list)))
        }

        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                val bean = this@BubbleFragment.adapter?.getItem(position)
                when (view.id) {
                    R.id.btn_control -> {
                        // A gif_image value that cannot be parsed as a URL leads to the failure
                        // toast and no download.
                        val url = try { URL(bean?.getGif_image()) } catch (e: MalformedURLException) { null }
                        if (url == null) {
                            ToastUtils.showShort("播放失败，请联系管理员核对动画状态")
                            return
                        }
                        // Decoding runs asynchronously, and only onComplete sets and starts the
                        // animation.
                        SVGAParser(mContext).decodeFromURL(url, object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                animationView.setVideoItem(videoItem)
                                animationView.startAnimation()
                            }

                            override fun onError() {
                                ToastUtils.showShort("播放失败，请联系管理员核对动画状态")
                            }
                        })
                    }
                    else -> {
                    }
                }
            }
        })
    }

    override fun processLogic() {
        mPresenter?.getAttireList(type, p)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Steps the page counter back so that the next load-more asks for the same page again.
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    /**
     * Both refresh indicators are stopped first. Page 1 replaces the data and shows the empty
     * layout when nothing came back. A later page appends its items, or rolls p back when it is
     * empty.
     */
    override fun getAttireList(mutableList: MutableList<BubbleBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
            }
        } else {
            if (mutableList == null || mutableList.size == 0) {
                p--
            } else {
                adapter?.addData(mutableList)
            }
        }
    }

}
