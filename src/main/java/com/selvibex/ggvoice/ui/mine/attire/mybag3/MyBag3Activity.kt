/*
 * Shows the user's items in four pages, one Mybag3Fragment each with type 1 to 4, inside a
 * swipeable pager that is tied to both a sliding tab strip and four separate tab labels. initAll
 * builds the pages and the tab strip once through initFragment, and every page change clears the
 * selected-item fields and highlights the matching label. The activity listens on EventBus from
 * initAll until onDestroy. Incoming events either play a preview animation or image, or store a
 * chosen item's six fields and switch which preview block is visible.
 */
package com.selvibex.ggvoice.ui.mine.attire.mybag3

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.flyco.tablayout.SlidingTabLayout
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity2
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.MyUtils
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import com.selvibex.ggvoice.widget.ScrollViewPager
import com.makeramen.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL
import kotlin.text.endsWith
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyBag3Activity : BaseActivity2() {

    /**
     * Holds the same four fragments as mFragments once initFragment has run, and is null before
     * that.
     */
    private var adapter: CustomFragmentPagerAdapter? = null
    private var mFragments: MutableList<Fragment> = mutableListOf()
    /**
     * The titles must stay in the same order as mFragments, because the tab strip labels the pages
     * by index.
     */
    private var mTitle: MutableList<String> = mutableListOf()

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_bag3
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar is made transparent, so the top bar is pushed down by the bar's height
        // plus 4 px to keep its contents out from under it.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)

        findViewById<TextView>(R.id.tv_title).text = "我的装扮"
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = "装扮商城"
        findViewById<TextView>(R.id.tv_right).textSize = 14f

        // This registration is paired with the unregister in onDestroy, and onReceiveEvent only
        // gets events while the activity is registered.
        EventBusUtils.register(this)

        initFragment()
    }


    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        // The right-hand label closes the screen the same way the back icon does.
        findViewById<TextView>(R.id.tv_right).setOnClickListener { onBackPressed() }
        // Each of the four labels jumps the pager to its page index, 0 to 3, with a smooth scroll,
        // and onPageSelected then updates the label backgrounds.
        findViewById<TextView>(R.id.tv_tabbar1).setOnClickListener { findViewById<ScrollViewPager>(R.id.svp).setCurrentItem(0, true) }
        findViewById<TextView>(R.id.tv_tabbar2).setOnClickListener { findViewById<ScrollViewPager>(R.id.svp).setCurrentItem(1, true) }
        findViewById<TextView>(R.id.tv_tabbar3).setOnClickListener { findViewById<ScrollViewPager>(R.id.svp).setCurrentItem(2, true) }
        findViewById<TextView>(R.id.tv_tabbar4).setOnClickListener { findViewById<ScrollViewPager>(R.id.svp).setCurrentItem(3, true) }

    }

    override fun processLogic() {
        // The avatar comes from user_2 on the application-wide MyApplication instance.
        ImageLoader.loadHead(getMContext(),findViewById<RoundedImageView>(R.id.riv),MyApplication.getInstance().user_2.avatar)
    }

    fun initFragment() {
        //TabLayout的标题数组，可使用资源文件
        mTitle = mutableListOf("座驾", "头饰", "尾灯", "气泡")

        //Fragment数组
        val mFragment1 = Mybag3Fragment.newInstance(Bundle().apply {
            // Each fragment gets its type through the "type" argument: page 0 gets 1 and page 3
            // gets 4. The same index order is used by the titles and by tv_tabbar1 to tv_tabbar4.
            this.putInt("type", 1)
        })

        val mFragment2 = Mybag3Fragment.newInstance(Bundle().apply {
            this.putInt("type", 2)
        })

        val mFragment3 = Mybag3Fragment.newInstance(Bundle().apply {
            this.putInt("type", 3)
        })

        val mFragment4 = Mybag3Fragment.newInstance(Bundle().apply {
            this.putInt("type", 4)
        })


        mFragments = mutableListOf(mFragment1, mFragment2, mFragment3, mFragment4)

        adapter = CustomFragmentPagerAdapter(mFragments.toTypedArray(), supportFragmentManager)
        // Once the adapter is attached, the pager keeps up to mFragments.size (4) pages off
        // screen, so every fragment stays alive while the user switches pages.
        findViewById<ScrollViewPager>(R.id.svp).adapter = adapter

        //SlidingTabLayout和ViewPage绑定
        findViewById<SlidingTabLayout>(R.id.stl).setViewPager(findViewById<ScrollViewPager>(R.id.svp), mTitle.toTypedArray())

        //设置ViewPage缓存界面数
        findViewById<ScrollViewPager>(R.id.svp).offscreenPageLimit = mFragments.size
        findViewById<ScrollViewPager>(R.id.svp).setScroll(true)
        findViewById<ScrollViewPager>(R.id.svp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Clears the item chosen on the page being left, then gives the label at the new
            // position the _y background and the other three the _n one. For example, position 2
            // highlights tv_tabbar3.
            override fun onPageSelected(position: Int) {
                attire_id=""
                attire_name=""
                attire_price=""
                attire_image=""
                attire_type=""
                attire_day=""
                when (position) {
                    0 -> {
                        findViewById<TextView>(R.id.tv_tabbar1).setBackgroundResource(R.drawable.bg_r5_tabbar_y)
                        findViewById<TextView>(R.id.tv_tabbar2).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        findViewById<TextView>(R.id.tv_tabbar3).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        findViewById<TextView>(R.id.tv_tabbar4).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                    }
                    1 -> {
                        findViewById<TextView>(R.id.tv_tabbar1).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        findViewById<TextView>(R.id.tv_tabbar2).setBackgroundResource(R.drawable.bg_r5_tabbar_y)
                        findViewById<TextView>(R.id.tv_tabbar3).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        findViewById<TextView>(R.id.tv_tabbar4).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                    }
                    2 -> {
                        findViewById<TextView>(R.id.tv_tabbar1).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        findViewById<TextView>(R.id.tv_tabbar2).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        findViewById<TextView>(R.id.tv_tabbar3).setBackgroundResource(R.drawable.bg_r5_tabbar_y)
                        findViewById<TextView>(R.id.tv_tabbar4).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                    }
                    3 -> {
                        findViewById<TextView>(R.id.tv_tabbar1).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        findViewById<TextView>(R.id.tv_tabbar2).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        findViewById<TextView>(R.id.tv_tabbar3).setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        findViewById<TextView>(R.id.tv_tabbar4).setBackgroundResource(R.drawable.bg_r5_tabbar_y)
                    }
                }
            }

        })
        // Selects the first tab on the tab strip.
        findViewById<SlidingTabLayout>(R.id.stl).currentTab = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * Fields of the item most recently received with code 10061, kept in the order the event's
     * list carries them and reset to empty when the page changes.
     */
    private var attire_id = ""
    private var attire_name = ""
    private var attire_price = ""
    private var attire_image = ""
    private var attire_type = ""
    private var attire_day = ""

    /**
     * The URL(...) call in the 10051 branch throws MalformedURLException for a string that is not
     * a valid URL. The handler runs on the main thread because it changes views.
     */
    @Throws(MalformedURLException::class)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
            // The data is an animation or image address. One ending in ".svga", such as
            // ".../car.svga", is decoded and played in animationViewHead, while anything else,
            // such as ".../hat.png", is loaded as a still image into animationViewHead2.
            10051 -> {
                if (event.data.toString().endsWith(".svga")) {
                    val parser = SVGAParser(getMContext())
                    // decodeFromURL finishes asynchronously, and the animation is only set and
                    // started in onComplete.
                    parser.decodeFromURL(URL(event.data.toString()), object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            findViewById<SVGAImageView>(R.id.animationViewHead).setVideoItem(videoItem)
                            findViewById<SVGAImageView>(R.id.animationViewHead).startAnimation()
                        }

                        override fun onError() {
                        }
                    })
                } else {
                    ImageLoader.loadImageNoDefault(getMContext(),findViewById<ImageView>(R.id.animationViewHead2),event.data.toString())
                }
            }
            10061 -> {
                // The data must be a String or null, and null becomes an empty string. The
                // resulting list is read by position and needs at least six entries: id, name,
                // price, image, type and day.
                val strs = MyUtils.stringToList((event.data ?: "") as String)
                attire_id = strs[0]
                attire_name = strs[1]
                attire_price = strs[2]
                attire_image = strs[3]
                attire_type = strs[4]
                attire_day = strs[5]
                // Type "2" shows cl_head and hides cl_normal without loading an image. Any other
                // type, including an empty one, shows cl_normal and loads the item image into iv.
                if (!StringUtils.equals("2", attire_type)) {
                    findViewById<ConstraintLayout>(R.id.cl_normal).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_head).visibility = View.GONE
                    ImageLoader.loadImageNoDefault(getMContext(),findViewById<RoundedImageView>(R.id.iv),attire_image)
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_normal).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_head).visibility = View.VISIBLE
                }

            }
        }
    }
}
