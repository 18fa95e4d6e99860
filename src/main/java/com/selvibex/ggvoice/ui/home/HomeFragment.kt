/*
 * Builds the home screen: a top bar whose shortcuts open search, ranking, card and order screens,
 * a category tab pager with pull-to-refresh, and an image banner. Data comes from HomePresent
 * through three requests: live types, recommended skills and banners. Each result arrives through
 * a View callback that fills its part of the screen. The live-type callback builds the tabs and
 * refresh handling. The skill callback only stores the list that the order shortcuts read later.
 * The banner callback maps image paths into banner items and wires clicks to a web page.
 */
package com.selvibex.ggvoice.ui.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.EncodeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galnera.application.ui.index1.api.BannerApi
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.home.card.CardActivity
import com.selvibex.ggvoice.ui.home.globalrank.GlobalRankActivity
import com.selvibex.ggvoice.ui.home.globalsearch.GlobalSearchActivity
import com.selvibex.ggvoice.ui.home.list.ListFragment
import com.selvibex.ggvoice.ui.home.list.ListTabAdapter
import com.selvibex.ggvoice.ui.home.order.OrderActivity
import com.selvibex.ggvoice.ui.home.recommend.RecommendSkillBean
import com.selvibex.ggvoice.ui.live.LiveTypeBean
import com.selvibex.ggvoice.ui.mine.my_info.BannerBean
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import com.selvibex.ggvoice.widget.ScrollViewPager
import com.selvibex.library.webview.WebViewActivity
import com.kevin.slidingtab.SlidingTabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.stx.xhb.xbanner.XBanner
import org.jetbrains.anko.startActivity
import kotlin.collections.ArrayList

/**
 * Views are looked up from the fragment's root view on each use, so every `view!!` assumes the
 * layout is still attached when the call runs.
 */
class HomeFragment : BaseFragment<HomeContract.Present>(), HomeContract.View {
    override fun getMPresenter(): HomeContract.Present {
        // A new presenter is created here and given this fragment as its view, so its results come
        // back through the View callbacks below.
        return HomePresent().also { it.attachView(this) }
    }

    var fragmentPagerAdapter: CustomFragmentPagerAdapter? = null
    var mTitle: List<String> = ArrayList()
    var mFragments: List<Fragment> = ArrayList()

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home
    }

    override fun initAll() {
        // Pushes the top bar down by the status bar height so it is not drawn under the status
        // bar.
        val statusBarView = view!!.findViewById<View>(R.id.ll_top)
        BarUtils.addMarginTopEqualStatusBarHeight(statusBarView)
        // Only the live-type request starts here; the pager and refresh listener are set up later,
        // in getLiveType, when the result arrives.
        mPresenter?.getLiveType()
    }

    override fun setListener() {
        view!!.findViewById<ImageView>(R.id.ll_global_search).setOnClickListener {
            requireActivity().startActivity<GlobalSearchActivity>()
        }
        view!!.findViewById<ImageView>(R.id.iv_global_rank).setOnClickListener {
            requireActivity().startActivity<GlobalRankActivity>()
        }

        view!!.findViewById<ImageView>(R.id.iv_play1).setOnClickListener {
            requireActivity().startActivity<CardActivity>()
        }

        view!!.findViewById<ImageView>(R.id.iv_play2).setOnClickListener {
            // skillList stays null until getSkillList has delivered a list, so taps before then,
            // or after a null result, do nothing.
            if(skillList!=null){
                // The three order shortcuts pass the same whole list and differ only in the index
                // extra: 0, 1 and 2.
                requireActivity().startActivity<OrderActivity>(Pair("been",skillList),Pair("index",0))
            }
        }
        view!!.findViewById<ImageView>(R.id.iv_play3).setOnClickListener {
            if(skillList!=null){
                requireActivity().startActivity<OrderActivity>(Pair("been",skillList),Pair("index",1))
            }
        }
        view!!.findViewById<ImageView>(R.id.iv_play4).setOnClickListener {
            if(skillList!=null){
                requireActivity().startActivity<OrderActivity>(Pair("been",skillList),Pair("index",2))
            }
        }
    }

    override fun processLogic() {
        mPresenter?.getSkillList()
        mPresenter?.getBanner()
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Failed requests from the presenter end here and change nothing on screen.
     */
    override fun onError() {
    }

    override fun onEmpty() {
    }

    private var skillList: List<RecommendSkillBean>? = null

    companion object {
        /**
         * Attaches the given arguments, which may be null, to a new instance.
         */
        fun newInstance(args: Bundle?): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLiveType(mutableList: MutableList<LiveTypeBean>?) {
        var adapter = ListTabAdapter(childFragmentManager, mutableList);
        // The tab layout takes its tabs from this adapter through the pager it is given, so the
        // adapter must be set first.
        view!!.findViewById<ScrollViewPager>(R.id.svp).setAdapter(adapter)
        view!!.findViewById<SlidingTabLayout>(R.id.sliding_tab).setupWithViewPager(view!!.findViewById<ScrollViewPager>(R.id.svp))
        // Sets the off-screen limit to the page count, so every tab page is kept alive instead of
        // only its neighbours.
        view!!.findViewById<ScrollViewPager>(R.id.svp).setOffscreenPageLimit(adapter.getCount());
        view!!.findViewById<ScrollViewPager>(R.id.svp).setScroll(false)
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // Load-more is passed to the page now shown. Any failure is caught and printed, for
            // example when that page is not a ListFragment. The spinner is closed anyway.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                try{
                    (adapter.getItem(view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem) as ListFragment).pageLoadMore()
                }catch (e:Exception){
                    e.printStackTrace()
                }
                // Both finish calls run for either gesture, each delayed by 1000 ms, so whichever
                // indicator is active gets closed.
                view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh(1000)
                view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore(1000)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                try{
                    (adapter.getItem(view!!.findViewById<ScrollViewPager>(R.id.svp).currentItem) as ListFragment).pageRefresh()
                }catch (e:Exception){
                    e.printStackTrace()
                }
                view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh(1000)
                view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore(1000)
            }
        })
    }

    override fun getBanner(mutableList: MutableList<BannerApi.Bean>?) {
        loadBanner(mutableList)
    }

    override fun getSkillList(mutableList: MutableList<RecommendSkillBean>?) {
skillList =mutableList
    }

    private fun loadBanner(bannerBeans:MutableList<BannerApi.Bean>?) {
        // A null list gives an empty list, so the banner still gets data set and shows no pages.
        var imageUrls= ArrayList<BannerBean>()
        if(bannerBeans!=null){
            for( i in bannerBeans.indices){
                var banbe: BannerBean = BannerBean()
                banbe.imageurl=bannerBeans[i].image
                imageUrls.add(banbe)
            }
        }
        // Positions in imageUrls match those in bannerBeans one to one, and the click handler
        // below relies on that.
        view!!.findViewById<XBanner>(R.id.banner)!!
            .setBannerData(R.layout.layout_banner, imageUrls)
        view?.findViewById<XBanner>(R.id.banner)
            ?.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
                val imageView = view.findViewById<ImageView>(R.id.iv_bannerImage)
                val imgUrl = (model as BannerBean).imageurl
                // A null path becomes an empty string before HTML entities are decoded.
                var imageurl = EncodeUtils.htmlDecode(if (imgUrl == null) "" else imgUrl).toString()
                // A non-empty path with no "http" in it is treated as relative to the API host.
                // For example, "img/a.png" becomes APIHTTP + "img/a.png". Any path containing
                // "http" anywhere is left as it is.
                if (!TextUtils.isEmpty(imageurl) && !imageurl.contains("http"))   //~判断是否为空或者是否为网页图片显示
                    imageurl = UrlUtils().APIHTTP + imageurl.toString()
                val options1 =
                    RequestOptions().error(R.drawable.default_image)
                Glide.with(mContext).load(imageurl)
                    .apply(options1)
                    .into(imageView)

            })

        view?.findViewById<XBanner>(R.id.banner)?.setOnItemClickListener { banner, model, view, position ->

            var url:String= ""
            if(bannerBeans!=null){
                // The click position indexes the original bean list to get that banner's link. A
                // null link or null list opens an empty URL.
                url =bannerBeans[position]?.url ?: ""
            }
            WebViewActivity.loadUrl(mContext, url, "详情");
        }
    }
}
