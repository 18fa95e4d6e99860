/*
 * Shows a four-page decoration shop in a swipeable pager, lets the user pick an item, and buys it
 * after two confirmation dialogs. The pages report their picks through the event bus. Event 1006
 * carries a six-part item description that fills the name, price and preview fields. Event 1005
 * carries an animation or image address, which is shown over the user's avatar. The diamond
 * balance is fetched from the presenter on start, on every resume and after each purchase, and the
 * buy button compares it with the picked price; turning to another page clears the picked fields,
 * so a new pick is needed before buying.
 */
package com.selvibex.ggvoice.ui.mine.attire

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.home.order.order_detail.DialogPay
import com.selvibex.ggvoice.ui.mine.attire.bubble.BubbleFragment
import com.selvibex.ggvoice.ui.mine.attire.drive.DriveFragment
import com.selvibex.ggvoice.ui.mine.attire.hat.HatFragment
import com.selvibex.ggvoice.ui.mine.attire.mybag3.MyBag3Activity
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean
import com.selvibex.ggvoice.ui.mine.wallet.Wallet2Activity
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.MyUtils
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL
import kotlinx.android.synthetic.main.activity_attire.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 装扮商城
 */
class AttireActivity : BaseActivity<AttireContract.Present>(), AttireContract.View {
    private var adapter: CustomFragmentPagerAdapter? = null

    /**
     * Filled by initFragment in pager order; the buy listener casts entries by index, so this
     * order must match the pager positions.
     */
    internal var mFragments: Array<Fragment>? = null
    private var mTitle: Array<String>? = null

    override fun getLayoutRes(): Int = R.layout.activity_attire

    /**
     * The presenter is attached to this view as soon as it is created, so its callbacks can reach
     * the activity.
     */
    override fun getMPresenter(): AttireContract.Present = AttirePresent().apply { attachView(this@AttireActivity) }

    /**
     * Sets up the header and then builds the pages; the top bar is padded by the status bar height
     * plus 4 so its content sits below the transparent status bar.
     */
    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        //设置状态栏高度
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)

        tv_right.visibility = View.VISIBLE
        tv_right.text = "我的装扮"
        tv_right.textSize = 14f
        // Pairs with the unregister in onDestroy; without it, the picks posted by the pages never
        // reach onReceiveEvent.
        EventBusUtils.register(this)

        tv_title.text = "装扮商城"
        ImageLoader.loadHead(mContext, riv, MyApplication.instance.user_2.avatar)
        initFragment()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        tv_right.setOnClickListener { startActivity<MyBag3Activity>() }

        // Each tab scrolls smoothly to its page; onPageSelected then redraws the tab backgrounds
        // and clears the pick.
        tv_tabbar1.setOnClickListener { svp.setCurrentItem(0, true) }
        tv_tabbar2.setOnClickListener { svp.setCurrentItem(1, true) }
        tv_tabbar3.setOnClickListener { svp.setCurrentItem(2, true) }
        tv_tabbar4.setOnClickListener { svp.setCurrentItem(3, true) }

        // Three guards run before the order-confirm dialog opens; the presenter is only called
        // once both the confirm dialog and the pay dialog report 1.
        tb_buy.setOnClickListener {
            if (attire_id.isEmpty()) {
                ToastUtils.showShort("请先选择您需要购买的装扮")
                return@setOnClickListener
            }
            // Both strings are parsed with toLong, so they must be numeric; with jewel "50" and
            // price "80" the result is -30, so the user is sent to the wallet instead.
            if (jewel.toLong() - attire_price.toLong() < 0) {
                ToastUtils.showShort("钻石不足")
                startActivity<Wallet2Activity>()
                return@setOnClickListener
            }
            // This second check reads the fragments' own ids; when all four are null or empty,
            // nothing was picked on any page.
            if((mFragments!![0] as DriveFragment).attire_id.isNullOrEmpty()
                    &&(mFragments!![1] as HatFragment).attire_id.isNullOrEmpty()
                    &&(mFragments!![2] as BubbleFragment).attire_id.isNullOrEmpty()
                    &&(mFragments!![3] as BubbleFragment).attire_id.isNullOrEmpty()){
                ToastUtils.showShort("请先选择您需要购买的装扮")
                return@setOnClickListener
            }
            DialogAttireOrderConfirm(mContext,attire_image,attire_name,attire_type,attire_day,attire_price){
                if(it==1){
                    DialogPay(mContext){
                        if(it==1){
                            // The id comes from the fragment on the page shown when payment is
                            // confirmed. The second argument is 1 or 2, depending on that page.
                            when (svp.currentItem) {
                                0 ->mPresenter?.attireAddToMyBack((mFragments!![0] as DriveFragment).attire_id,1)
                                1 -> mPresenter?.attireAddToMyBack((mFragments!![1] as HatFragment).attire_id,2)
                                2 -> mPresenter?.attireAddToMyBack((mFragments!![2] as BubbleFragment).attire_id,1)
                                3 -> mPresenter?.attireAddToMyBack((mFragments!![3] as BubbleFragment).attire_id,2)
                            }
                        }
                    }.show()
                }
            }.show()
        }
    }

    /**
     * Left empty, so load failures and empty results change nothing on this screen.
     */
    override fun onError() {
    }

    override fun onEmpty() {
    }

    /**
     * The first balance fetch; onResume fetches again.
     */
    override fun processLogic() {
        mPresenter?.getUserJewel()
    }

    //钻石
    private var jewel = "0"
    /**
     * Refetching on each resume means a top-up made in Wallet2Activity is shown on return.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.getUserJewel()
    }
    /**
     * Called after an item is added; the balance is fetched again because the purchase spent
     * diamonds.
     */
    override fun attireAddToMyBack() {
        mPresenter?.getUserJewel()
    }

    /**
     * A null bean or a null jewel value becomes "0", so the buy check treats the balance as zero.
     */
    override fun getUserJewel(bean: UserJewelBean?) {
        jewel = bean?.jewel ?: "0"
    }

    override fun getContext(): Context = mContext

    /**
     * Fields for the picked item. They are filled by event 1006 and cleared on each page change.
     * attire_price starts as "0", so toLong succeeds before any pick.
     */
    private var attire_id: String = ""
    private var attire_name: String = ""
    private var attire_price: String = "0"
    private var attire_image: String = ""
    private var attire_type: String = ""
    private var attire_day: String = ""


    /**
     * Each page gets a "type" of 1 to 4 in its bundle. Pages 2 and 3 are both BubbleFragment and
     * differ only by that type.
     */
    fun initFragment() {
        mTitle = arrayOf("座驾", "头饰", "尾灯", "气泡")

        val args0 = Bundle()
        args0.putInt("type", 1)
        val cardInfoFragment0 = DriveFragment.newInstance(args0)

        val args1 = Bundle()
        args1.putInt("type", 2)
        val cardInfoFragment1 = HatFragment.newInstance(args1)

        val args2 = Bundle()
        args2.putInt("type", 3)
        val cardInfoFragment2 = BubbleFragment.newInstance(args2)

        val args3 = Bundle()
        args3.putInt("type", 4)
        val cardInfoFragment3 = BubbleFragment.newInstance(args3)

        mFragments = arrayOf(cardInfoFragment0, cardInfoFragment1, cardInfoFragment2, cardInfoFragment3)
        adapter = CustomFragmentPagerAdapter(mFragments, getSupportFragmentManager())
        svp.setAdapter(adapter)

        stl.setViewPager(svp, mTitle)
        // A limit of 4 keeps all pages alive, so each fragment's attire_id survives page switches
        // for the buy check to read.
        svp.setOffscreenPageLimit(4)
        svp.setScroll(true)

        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Clears the pick, then gives the selected tab the _y background and the other three
            // the _n background.
            override fun onPageSelected(position: Int) {
                attire_id = ""
                attire_name= ""
                attire_price= ""
                attire_image= ""
                attire_type= ""
                attire_day= ""
                when (position) {
                    0 -> {
                        tb_buy.visibility = View.VISIBLE
                        tv_tabbar1.setBackgroundResource(R.drawable.bg_r5_tabbar_y)
                        tv_tabbar2.setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        tv_tabbar3.setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        tv_tabbar4.setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                    }
                    1 -> {
                        tb_buy.visibility = View.VISIBLE
                        tv_tabbar1.setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        tv_tabbar2.setBackgroundResource(R.drawable.bg_r5_tabbar_y)
                        tv_tabbar3.setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        tv_tabbar4.setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                    }
                    2 -> {
                        tb_buy.visibility = View.VISIBLE
                        tv_tabbar1.setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        tv_tabbar2.setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        tv_tabbar3.setBackgroundResource(R.drawable.bg_r5_tabbar_y)
                        tv_tabbar4.setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                    }
                    3 -> {
                        tb_buy.visibility = View.VISIBLE
                        tv_tabbar1.setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        tv_tabbar2.setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        tv_tabbar3.setBackgroundResource(R.drawable.bg_r5_tabbar_n)
                        tv_tabbar4.setBackgroundResource(R.drawable.bg_r5_tabbar_y)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })


    }

    /**
     * Unregisters after super so no event reaches the views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * Delivered on the main thread because both branches touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(MalformedURLException::class)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
            //SVGA动画
            1005->{
                // An address ending in ".svga" is decoded and played on animationViewHead; any
                // other address is loaded as a plain image into animationViewHead2. URL throws
                // MalformedURLException for a malformed address.
                if(event.data.toString().endsWith(".svga")){
                    val parser = SVGAParser(mContext)
                    parser.decodeFromURL(URL(event.data.toString()), object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            animationViewHead.setVideoItem(videoItem)
                            animationViewHead.startAnimation()//开始动画
                        }

                        override fun onError() {
                            ToastUtils.showShort("播放失败，请联系管理员核对动画状态")
                        }
                    })
                }else{//普通图片
                    ImageLoader.loadImageNoDefault(mContext, animationViewHead2, event.data.toString())
                }
            }
            //装扮详情
            1006->{
                //attire_id-attire_name-attire_price-attire_image-attire_type-attire_day
                var data=MyUtils.stringToList((event.data  ?: "") as String)
                // The payload is split by MyUtils.stringToList in the order shown above and needs
                // at least six parts; with fewer, indexing throws.
                attire_id= data[0]
                attire_name= data[1]
                attire_price= data[2]
                attire_image= data[3]
                attire_type= data[4]
                attire_day= data[5]
                tv_name.text= attire_name
                tv_jewel.text= attire_price

                // The "头饰" type shows cl_head instead of cl_normal and skips loading iv; every
                // other type shows attire_image in iv.
                if(StringUtils.equals("头饰",attire_type)){
                    cl_normal.visibility=View.GONE
                    cl_head.visibility=View.VISIBLE
                }else{
                    cl_normal.visibility=View.VISIBLE
                    cl_head.visibility=View.GONE
                    ImageLoader.loadImageNoDefault(mContext, iv, attire_image)
                }

            }
        }
    }
}
