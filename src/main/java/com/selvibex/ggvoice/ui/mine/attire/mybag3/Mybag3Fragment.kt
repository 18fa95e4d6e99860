/*
 * Lists a paged, refreshable set of MyBagBean items for one attire type and lets the user select
 * one item and switch it on or off. initAll reads the type and binds the adapter. processLogic
 * requests page 1 and the jewel balance. The refresh and load-more listener moves the page counter
 * p before each request, and the presenter callbacks fill the list or roll p back. Selection lives
 * in each item's isChecked flag. setStatus turns it into the tv_take label and use_type, which
 * tv_take then sends to toUsingAttire.
 */
package com.selvibex.ggvoice.ui.mine.attire.mybag3

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.MyUtils
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_my_bag3.*
import java.net.MalformedURLException
import java.net.URL

class Mybag3Fragment : BaseFragment<MyBag3Contract.Present>(), MyBag3Contract.View {
    var type = 1

    /**
     * p is the page last requested; pageLoading is true while a page request is pending, which
     * lets onError tell page failures from other failures.
     */
    private var p = 1
    private var pageLoading = false

    private var attire_id = ""
    /**
     * Mode passed to toUsingAttire from tv_take: setStatus sets 2 when the checked item has
     * is_using == 1, otherwise 1.
     */
    private var use_type = 1

    var adapter: MyBag3Adapter? = null

    override fun getMPresenter(): MyBag3Contract.Present {
        return MyBag3Present().apply { attachView(this@Mybag3Fragment) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_bag3
    }

    override fun initAll() {
        // The fallback 1 covers only null arguments; a Bundle without a "type" key makes getInt
        // return 0.
        type = arguments?.getInt("type") ?: 1
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = MyBag3Adapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is raised before the request; an empty reply lowers it again, e.g. 3 becomes
                // 4, an empty page 4 brings it back to 3.
                p ++
                pageLoading = true
                mPresenter?.getBackAttireList(p, type)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                pageLoading = true
                mPresenter?.getBackAttireList(p, type)
                tv_take.visibility = View.INVISIBLE
            }
        })

        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = this.adapter?.getItem(position)

            // Keeps exactly one item checked: all flags are cleared, then the tapped one is set,
            // and every row is redrawn.
            this.adapter?.data?.forEach {
                it.isChecked = false
            }
            bean?.isChecked = true

            attire_id = bean?.id ?:""

            this.adapter?.notifyDataSetChanged()

            setStatus()

            if (type == 2) {
                EventBusUtils.post(EventBusUtils.EventMessage(10051, bean?.gif_image))
            }

            // id, title, title, file_image, type, dtime
            val list = arrayListOf<String>()
            // Always six entries, missing fields as empty strings, with title sent twice in the
            // order the comment above gives.
            list.add(bean?.id ?: "")
            list.add(bean?.title ?: "")
            list.add(bean?.title ?: "")
            list.add(bean?.file_image ?: "")
            list.add(type.toString())
            list.add(bean?.dtime ?:"")
            EventBusUtils.post(EventBusUtils.EventMessage(10061, MyUtils.listToString(list)))


        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val bean = this.adapter?.getItem(position)
            when(view.id) {
                R.id.tv_is_using -> {

                    attire_id = bean?.id ?:""

                    // Toggles the mode: an item in use is sent with 2, any other with 1.
                    if (bean?.is_using == 1) { //使用中
                        mPresenter?.toUsingAttire(attire_id, 2)
                    } else {
                        mPresenter?.toUsingAttire(attire_id, 1)
                    }

                }
                R.id.animationView -> {

                    // A gif_image that fails to parse as a URL gets the same toast as a failed
                    // decode.
                    val url = try { URL(bean?.gif_image) } catch (e: MalformedURLException) { null }
                    if (url == null) {
                        ToastUtils.showShort("播放失败，请联系管理员核对动画状态")
                        return@setOnItemChildClickListener
                    }
                    val parser = SVGAParser(mContext)
                    // Decoding runs asynchronously; on success the fragment-level animationView
                    // plays the result.
                    parser.decodeFromURL(url , object : SVGAParser.ParseCompletion {
                        override fun onError() {
                            ToastUtils.showShort("播放失败，请联系管理员核对动画状态")
                        }

                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            animationView.setVideoItem(videoItem)
                            animationView.startAnimation()
                        }
                    })

                }
            }

        }

        tb_buy.setOnClickListener {

        }

        tv_take.setOnClickListener {

            // The click handler leaves at most one item checked, so list[0] is the current
            // selection.
            val list = adapter?.data?.filter { it.isChecked } //选中的

            if (list.isNullOrEmpty()) {
                ToastUtils.showShort("请选择")
                return@setOnClickListener
            }

            attire_id = list[0].id

            mPresenter?.toUsingAttire(attire_id, use_type)


        }

    }

    override fun processLogic() {
        // Loads the first page and the jewel balance as independent requests.
        mPresenter?.getBackAttireList(p, type)

        mPresenter?.getUserJewel()
    }



    companion object {
        fun newInstance(arguments: Bundle?): Mybag3Fragment =
            Mybag3Fragment().apply {
                this.arguments = arguments
            }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Unlike onError, this always lowers p, since an empty reply only follows a page request.
        p --
        pageLoading = false
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Same rollback as onEmpty, only for a failed page request: other requests share this
        // callback and must not move the page counter.
        if (pageLoading) p --
        pageLoading = false
    }

    override fun getBackAttireList(mutableList: MutableList<MyBagBean>?) {
        pageLoading = false
        srl?.finishRefresh()
        srl?.finishLoadMore()

        // Page 1 replaces the data and shows the empty layout when nothing came back. Later pages
        // append or, when empty, undo the p increment.
        if (p == 1) {
            if (mutableList.isNullOrEmpty()) {
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(mutableList)
                tv_take.visibility = View.INVISIBLE
            }
        } else {
            if (mutableList.isNullOrEmpty()) {
                p --
            } else {
                adapter?.addData(mutableList)
            }
        }

        // Recomputes the button label against the freshly loaded isChecked and is_using values.
        setStatus()

    }


    override fun toUsingAttire() {
        //使用成功
        p = 1
        mPresenter?.getBackAttireList(p, type)
    }

    override fun getUserJewel(bean: UserJewelBean?) {
        // A null bean or jewel value shows "0".
        tv_jewel?.text = bean?.jewel ?:"0"
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Stops at the first item that is both checked and in use, with "取下" and mode 2. Every other
     * item sets "使用" and mode 1. So items [unchecked, checked in use] end on "取下", and an empty
     * list leaves the button untouched.
     */
    private fun setStatus() {
        adapter?.data?.forEach {

            if (it.isChecked && it.is_using == 1) {

                tv_take.visibility = View.VISIBLE
                tv_take.text = "取下"
                use_type = 2

                return

            } else {

                tv_take.visibility = View.VISIBLE
                tv_take.text = "使用"
                use_type = 1

            }

        }
    }


}
