/*
 * Shows one topic's header and two tabbed LatestFragment feeds filtered by that topic. initAll
 * reads the topic id from the "id" extra; if the id is 0 it shows a toast and calls finish. It
 * then asks TopicDetailViewModel to load the topic and builds the pager. processLogic observes
 * viewModel.data, so the header's images, name, count and notice are filled in whenever the view
 * model publishes a bean.
 */
package com.galnera.application.ui.index1.hot.hottopic.detail

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.crimson.library.tab.AdvancedTabLayout
import com.galnera.application.ui.index1.latest.LatestFragment
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.library.base.BaseActivity
import com.makeramen.roundedimageview.RoundedImageView

class TopicDetailActivity : BaseActivity() {
    private  var topicId = 0
    /**
     * viewModels returns a Lazy tied to this activity, and the getter below resolves it on first
     * access.
     */
    private val viewModelLazy= viewModels<TopicDetailViewModel> ()
    private val viewModel: TopicDetailViewModel
        get() = viewModelLazy.value

    override fun getLayoutRes(): Int {
        return R.layout.activity_topic_detail
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false) // Toolbar 背景色不是太亮的话，状态栏字体颜色用白色
        // Both a missing extra and a null intent give 0.
        topicId=intent?.getIntExtra("id",0)?:0
        if(topicId==0){
            ToastUtils.showShort("无效的话题")
            finish()
        }
        viewModel.requestData(topicId)
        initView()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
    }

    override fun processLogic() {
        // Runs each time data emits; a null t_number displays as "0条动态".
        viewModel.data.observe(this, Observer {
                bean -> ImageLoader.loadImage(
            mContext,findViewById<ImageView>(R.id.iv_bg),bean.image
        )
            ImageLoader.loadImage(mContext,findViewById<RoundedImageView>(R.id.riv),bean.image)
            findViewById<TextView>(R.id.tv_name).text="#"+bean.name
            findViewById<TextView>(R.id.tv_number).text="${bean.t_number?:0}条动态"
            findViewById<TextView>(R.id.tv_gonggao).text=bean.info
        })
        viewModel.setRequestSucceedListener { _, _ -> }
    }
    private fun initView() {

        val fragments = ArrayList<Fragment>()
        val shoutitle = listOf("最新","推荐")
        // Each tab gets its own arguments: type 1 for the first tab and type 2 for the second,
        // with the same topic_id.
        var bundle=Bundle()
        bundle.putInt("type",1)
        bundle.putInt("topic_id",topicId)

        fragments.add(
            LatestFragment.newInstance(
                bundle
            )
        )
        // A new Bundle is made instead of editing the first one, which has already been passed to
        // the first fragment.
        bundle=Bundle()
        bundle.putInt("type",2)
        bundle.putInt("topic_id",topicId)
        fragments.add(
            LatestFragment.newInstance(
                bundle
            )
        )


        // Tab titles are matched to fragments by index, so "最新" goes with type 1 and "推荐" with
        // type 2.
        findViewById<AdvancedTabLayout>(R.id.tab_layout)
            .setViewPager2(findViewById<ViewPager2>(R.id.view_pager2),
            this,fragments,shoutitle)

        // Logs page selection, scroll offsets and scroll state at warning level under getTAG().
        findViewById<AdvancedTabLayout>(R.id.tab_layout).setViewPage2ScrollListener(
            { position -> Log.w(getTAG(),"select -> $position") },//选中监听
            { position, positionOffset, positionOffsetPixels ->
                Log.w(getTAG(),"sroll : position-> $position" +
                        "  positionOffset -> $positionOffset" +
                        "  positionOffsetPixels->$positionOffsetPixels")
            },//滑动监听
            { state -> Log.w(getTAG(),"state -> $state") }//状态监听
        )
        // Sets the pager's item cache size to the number of tabs, which is 2.
        findViewById<AdvancedTabLayout>(R.id.tab_layout).setViewPager2ItemCacheSize(fragments.size)
    }

}
