/*
 * Shows one attire type as a three-column grid, with pages loaded through the presenter. The type
 * comes from the arguments bundle, and p holds the last requested page: refresh sets it to 1,
 * load-more raises it, and empty or failed results lower it again. Tapping an item makes it the
 * only checked one, stores its id and posts the selection on the event bus. Tapping its preview
 * icon plays its animation.
 */
package com.selvibex.ggvoice.ui.mine.attire.drive

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.MyUtils
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_drive.*
import java.net.MalformedURLException
import java.net.URL

/**
 * 座驾fragment
 */
class DriveFragment : BaseFragment<DriveContract.Present>(), DriveContract.View {


    //适配器
    var adapter: DriveAdapter? = null

    //属性
    var type = 1
    /**
     * Raised before a load-more request, so a callback that gets nothing back can lower it and the
     * next attempt asks for the same page.
     */
    var p = 1

    //选中id
    var attire_id = ""

    companion object {
        fun newInstance(args: Bundle?): DriveFragment {
            val fragment = DriveFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getMPresenter(): DriveContract.Present {
        val present = DrivePresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes() = R.layout.fragment_drive

    override fun initAll() {
        // A missing "type" key gives 0 from getInt, not null, so the fallback of 1 applies only
        // when arguments itself is null.
        type = arguments?.getInt("type") ?: 1

        rv.layoutManager = GridLayoutManager(mContext, 3)
        adapter = DriveAdapter(ArrayList())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.getAttireList(type, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getAttireList(type, p)
            }

        })
        adapter?.setOnItemClickListener { _, _, position ->

            val bean = adapter?.getItem(position)

            //选中
            adapter?.data?.forEach {
                it.isChecked = false
            }
            bean?.isChecked = true
            attire_id = bean?.id ?: ""
            adapter?.notifyDataSetChanged()

            // The selection is sent as a flat list where position carries meaning: id, title,
            // price, image, category label, day limit. Missing values become empty strings, and
            // the order has to match whatever handles event 1006.
            val params = ArrayList<String>()
            params.apply {
                add(bean?.id ?: "")
                add(bean?.title ?: "")
                add(bean?.price ?: "")
                add(bean?.file_image ?: "")
                add("座驾")
                add(bean?.limit_day ?: "")
            }

            EventBusUtils.post(EventBusUtils.EventMessage(1006, MyUtils.listToString(params)))

        }

        adapter?.setOnItemChildClickListener { _, view, position ->

            val bean = adapter?.getItem(position)
            // A gif_image that cannot be parsed as a URL ends here with the failure toast, before
            // any download.
            val url = try { URL(bean?.gif_image) } catch (e: MalformedURLException) { null }
            if (url == null) {
                ToastUtils.showShort("播放失败，请联系管理员核对动画状态")
                return@setOnItemChildClickListener
            }

            when (view.id) {
                // The decode loads from the network and calls back later; the result plays in the
                // fragment's single animationView.
                R.id.iv_gif_bg -> SVGAParser(mContext).decodeFromURL(url, object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        animationView.setVideoItem(videoItem)
                        animationView.startAnimation()
                    }

                    override fun onError() {
                        ToastUtils.showShort("播放失败，请联系管理员核对动画状态")
                    }
                })
            }

        }
    }

    override fun processLogic() {
        mPresenter.getAttireList(type, p)
    }

    override fun getContext(): Context = mContext

    /**
     * Lowers p to undo the advance. After a refresh this takes p from 1 to 0, so the next
     * load-more asks for page 1 again.
     */
    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    /**
     * Page 1 replaces the list and shows the empty layout when nothing came back. Later pages are
     * appended, and an empty later page lowers p so that page is requested again.
     */
    override fun getAttireList(mutableList: MutableList<DriveBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()

        if (p == 1) {
            if (mutableList == null || mutableList.size == 0) {
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else adapter?.setNewData(mutableList)
        } else {
            if (mutableList == null || mutableList.size == 0) {
                p--
            } else adapter?.addData(mutableList)
        }
    }
}
