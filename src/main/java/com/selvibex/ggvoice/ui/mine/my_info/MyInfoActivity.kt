/*
 * Shows a user's profile page with a collapsing header (avatar, nickname, level, fans count,
 * banner image, follow/chat/room actions) above a four-tab pager of skill, data, dynamic and
 * gift-wall fragments. initAll takes the viewed user id from the intent, falling back to the
 * logged-in user, and picks the action bar for own or other profiles before building the tabs.
 * setListener sends refresh, load-more and button taps to the fragment or screen for the current
 * tab. The presenter's profile result arrives in getUserInfo, which fills the header, passes the
 * bean to the tab-1 fragment and stores it for the chat and follow buttons. getUserInfo casts
 * mFragments[1], so initFragment must have run before the first profile result.
 */
package com.selvibex.ggvoice.ui.mine.my_info

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.draggable.library.extension.ImageViewerHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.hjq.permissions.XXPermissions
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.mine.DialogTips
import com.selvibex.ggvoice.ui.mine.edit_info.EditInfoActivity
import com.selvibex.ggvoice.ui.mine.identity_verify.IdentityVerifyActivity
import com.selvibex.ggvoice.ui.mine.my_friend.MyFriendActivity
import com.selvibex.ggvoice.ui.mine.my_info.gift_wall.GiftWallFragment
import com.selvibex.ggvoice.ui.mine.my_info.my_data.MyDataFragment
import com.selvibex.ggvoice.ui.mine.my_info.my_dynamic.MyDynamicFragment
import com.selvibex.ggvoice.ui.mine.my_info.my_dynamic.post_dynamic.PostDynamicActivity
import com.selvibex.ggvoice.ui.mine.my_info.my_skill.MySkillFragment
import com.selvibex.ggvoice.ui.mine.skill_verify.SkillVerifyActivity
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.permission.PermissionInterceptor
import com.selvibex.ggvoice.util.tui.TUIUtils
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter

import kotlinx.android.synthetic.main.activity_my_info.*

import org.jetbrains.anko.startActivity

class MyInfoActivity : BaseActivity<MyInfoContract.Present>(), MyInfoContract.View {
    /**
     * Attaches this activity as the view, so presenter results come back through getUserInfo,
     * addFollows and onError.
     */
    override fun getMPresenter(): MyInfoContract.Present {
        val presenter = MyInfoPresent()
        presenter.attachView(this)
        return presenter
    }

    /**
     * Fetches the profile again each time the screen comes back to the front, so changes made on
     * pages opened from here show on return.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.getUserInfo(user_id)
    }

    /**
     * Array index equals tab position (0 skill, 1 data, 2 dynamic, 3 gift wall); every listener
     * below casts by that position.
     */
    private var mFragments: Array<Fragment>? = null
    private lateinit var adapter: CustomFragmentPagerAdapter
    private lateinit var mTitle: Array<String>
    /**
     * Holds the last profile delivered to getUserInfo, which is the viewed user's profile, not
     * necessarily the logged-in one; null until the first result.
     */
    var loginUserBean: MyUserBean? = null
    var user_id: String = ""
    override fun initAll() {
        // Without a "user_id" extra the screen shows the logged-in user's own profile.
        user_id = intent?.getStringExtra("user_id") ?: MyApplication.getInstance().user_2.id
        // An empty id or the logged-in user's id counts as one's own profile (ll_caozuo); any
        // other id shows the visitor bar (ll_caozuo2).
        if (user_id.isNotEmpty() && user_id != MyApplication.getInstance().user_2.id) {
            ll_caozuo.visibility = View.GONE
            ll_caozuo2.visibility = View.VISIBLE
        } else {
            ll_caozuo.visibility = View.VISIBLE
            ll_caozuo2.visibility = View.GONE
        }
        initFragment()
        tv_title.text = "个人中心"
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)
        // The status bar is made transparent, so the top bar and toolbar are pushed down by its
        // height to avoid sitting under it.
        BarUtils.addMarginTopEqualStatusBarHeight(rl_top)
        val layoutParams: CollapsingToolbarLayout.LayoutParams =
            toolbar.layoutParams as (CollapsingToolbarLayout.LayoutParams)
        layoutParams.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
        toolbar.layoutParams = layoutParams
        setSupportActionBar(toolbar)
        ctlTitle.setCollapsedTitleGravity(Gravity.CENTER)
        ctlTitle.setExpandedTitleGravity(Gravity.CENTER)
        // The expanded title is transparent, so the title text only appears once the header
        // collapses.
        ctlTitle.setExpandedTitleColor(mContext.resources.getColor(R.color.transparent))
        ctlTitle.setCollapsedTitleTextColor(mContext.resources.getColor(R.color.color_text))
        ctlTitle.title = "个人中心"
    }

    override fun setListener() {
        app_bar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // verticalOffset is 0 when fully expanded and grows negative while collapsing;
                // with ctlTitle height 600 and offset -150 the alpha is 150/600 = 0.25, and from
                // -600 on it stays at 1.
                if (verticalOffset > -ctlTitle.height) {
                    toolbar.alpha = -verticalOffset * 1.0f / ctlTitle.height
                } else {
                    toolbar.alpha = 1f
                }
            }
        })
        // Tab 1 has no list of its own, so a refresh there reloads the profile; getUserInfo or
        // onError then stops the refresh animation.
        srl.setOnRefreshListener { refreshLayout ->
            when (svp.currentItem) {
                0 -> {
                    (mFragments!![svp.currentItem] as MySkillFragment).getData()
                }
                1 -> {
                    mPresenter?.getUserInfo(user_id)
                }
                2 -> {
                    (mFragments!![svp.currentItem] as MyDynamicFragment).getData()
                }
                3 -> {
                    (mFragments!![svp.currentItem] as GiftWallFragment).getData()
                }
            }
        }
        // Load-more follows the same per-tab split; on tab 1 it just reloads the profile.
        srl.setOnLoadMoreListener { refreshLayout ->
            when (svp.currentItem) {
                0 -> {
                    (mFragments!![svp.currentItem] as MySkillFragment).loadMore()
                }
                1 -> {
                    mPresenter?.getUserInfo(user_id)
                }
                2 -> {
                    (mFragments!![svp.currentItem] as MyDynamicFragment).loadMore()
                }
                3 -> {
                    (mFragments!![svp.currentItem] as GiftWallFragment).loadMore()
                }
            }
        }
        iv_left.setOnClickListener { onBackPressed() }
        iv_left2.setOnClickListener { onBackPressed() }
        iv_right2.setOnClickListener { startActivity<EditInfoActivity>() }
        ll_fans.setOnClickListener {
            // The fans list opens only on one's own profile, with "index" 1 passed to
            // MyFriendActivity.
            if (user_id.isEmpty() || user_id == MyApplication.getInstance().user_2.id) {
                startActivity<MyFriendActivity>("index" to 1)
            }
        }
        // Tab 3 hides this button (see onPageSelected), so only tabs 0 to 2 have actions.
        btn_submit.setOnClickListener {
            when (svp.currentItem) {
                0 -> {
                    // Adding a skill needs is_auth equal to 2; otherwise a tips dialog opens, and
                    // its action code 1 leads to identity verification instead.
                    if (MyApplication.getInstance().user_2?.is_auth != 2) {
                        DialogTips(mContext, 1, mActionListener = {
                            if (it == 1) {
                                startActivity<IdentityVerifyActivity>()
                            }
                        }).show()
                        return@setOnClickListener
                    }
                    startActivity<SkillVerifyActivity>()
                }
                1 -> {
                    startActivity<EditInfoActivity>()
                }
                2 -> {
                    startActivity<PostDynamicActivity>()
                }
            }
        }
        tv_chat.setOnClickListener {
            // Before any profile has loaded the nickname falls back to an empty string.
            TUIUtils.startChat(user_id, loginUserBean?.nickname ?: "", 1)
        }
        tv_focus.setOnClickListener {
            val presenter = mPresenter
            // is_follow 1 means already followed, so 2 is sent; any other value, or no profile
            // yet, sends 1. The presenter's reply comes back through addFollows.
            if (loginUserBean?.is_follow != 1) {
                presenter?.addFollows(user_id, 1)
            } else {
                presenter?.addFollows(user_id, 2)
            }
        }
    }

    override fun processLogic() {
        // Fills the header from the cached logged-in user right away, before the presenter's fetch
        // for user_id returns.
        getUserInfo(MyApplication.getInstance().user_2)


    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Presenter callback. Both spinners stop first, so they end even when the result is null.
     */
    override fun getUserInfo(loginUserBean: MyUserBean?) {
        srl.finishRefresh()
        srl.finishLoadMore()
        this.loginUserBean = loginUserBean
        // When the fetched profile is the logged-in user's, it replaces the app-wide cached user;
        // StringUtils.equals also accepts a null id.
        if (StringUtils.equals(loginUserBean?.id, MyApplication.getInstance().user_2.id)) {
            MyApplication.getInstance().setUser(loginUserBean)//重新赋值
        }
        if (loginUserBean == null) return

        // The avatar is drawn twice, in the header and in the floating collapsed view.
        ImageLoader.loadHead(mContext, riv, loginUserBean.avatar)
        ImageLoader.loadHead(mContext, riv_float, loginUserBean.avatar)

        // Opening the full-size avatar needs both storage permissions; if any is refused a toast
        // is shown and the viewer does not open.
        riv.setOnClickListener {
            //获取读写权限
            XXPermissions.with(this@MyInfoActivity)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .interceptor(PermissionInterceptor())
                    .request { _, all ->
                        if (!all) {
                            ToastUtils.showShort("请开启储存权限")
                            return@request
                        }
                        ImageViewerHelper.showSimpleImage(mContext, loginUserBean.avatar, loginUserBean.avatar)
                    }
        }
        tv_nickname.text = loginUserBean.nickname
        tv_level.text = loginUserBean.level.toString()

        // Gender 0 gets the pink female style, 1 the blue male style, and every other value falls
        // back to the pink female style.
        if (loginUserBean.gender == 0) {
            tv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
            iv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
            iv_level?.setImageResource(R.mipmap.ic_mine_female)
        } else if (loginUserBean.gender == 1) {
            tv_level?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
            iv_level?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
            iv_level?.setImageResource(R.mipmap.ic_mine_male)
        } else {
            tv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
            iv_level?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
            iv_level?.setImageResource(R.mipmap.ic_mine_female)
        }

        // fans_count is shown as given, with no formatting.
        tv_fans.text = loginUserBean.fans_count
        (mFragments!![1] as MyDataFragment).getUserInfo(loginUserBean)

        // The banner always gets exactly one item: the profile image when it is non-empty,
        // otherwise the avatar.
        val dataS: MutableList<BannerBean> = ArrayList()
        val bean = BannerBean()
        if (loginUserBean.image.isNullOrEmpty()) {
            bean.imageurl = loginUserBean.avatar
            dataS.add(bean)
        } else {
            bean.imageurl = loginUserBean.image
            dataS.add(bean)
        }
        banner.setBannerData(R.layout.layout_banner, dataS)
        //加载轮播图片
        banner?.loadImage { _, model, view, position ->
            val imageView = view.findViewById<ImageView>(R.id.iv_img)
            // The stored URL is HTML-decoded first; a null imageurl becomes an empty string.
            var imgUrl = EncodeUtils.htmlDecode((model as BannerBean).imageurl ?: "").toString()
            //如果图片链接不完整,自动补齐
            if (!TextUtils.isEmpty(imgUrl) && !imgUrl.contains("http")) {
                imgUrl = UrlUtils().APIHTTP + imgUrl
            }
            val options = (RequestOptions()
                    .error(R.drawable.default_image))
            Glide.with(mContext)
                    .load(imgUrl)
                    .apply(options)
                    .into(imageView)
        }

        // The viewer shows the same image the banner picked: the profile image, or the avatar when
        // it is empty.
        banner?.setOnItemClickListener { _, model, _, position ->
            //获取读写权限
            XXPermissions.with(this@MyInfoActivity)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .interceptor(PermissionInterceptor())
                    .request { _, all ->
                        if (!all) {
                            ToastUtils.showShort("请开启储存权限")
                            return@request
                        }
                        ImageViewerHelper.showSimpleImage(mContext, if (loginUserBean.image.isNullOrEmpty()) loginUserBean.avatar else loginUserBean.image, if (loginUserBean.image.isNullOrEmpty()) loginUserBean.avatar else loginUserBean.image)
                    }
        }
        // The follow button label follows is_follow, so it flips after addFollows triggers a fresh
        // fetch.
        if (loginUserBean.is_follow == 1) {
            tv_focus.text = "取消关注"
        } else {
            tv_focus.text = "关注Ta"
        }
        try {
            // A non-empty party_id means the user is currently in a room, so the jump-to-room
            // entry is shown; any exception here is shown as a toast instead of leaving this
            // method.
            if (loginUserBean.party_info != null && !loginUserBean.party_info?.party_id.isNullOrEmpty()) {
                ll_jump_to.visibility = View.VISIBLE//正在房间内
                ll_jump_to.setOnClickListener {
                    RoomDetailActivity().let {
                        // Passes the party id, the room type and "MyInfoActivity" as the source
                        // tag.
                        it.enterRoomDetail(mContext, loginUserBean.party_info?.party_id ?: "", loginUserBean.party_info!!.room_type, "MyInfoActivity")
                    }
                }
            } else {
                ll_jump_to.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            ToastUtils.showLong(e.message)
        }


    }

    /**
     * The follow status code is not read; the profile is fetched again so is_follow and the fans
     * count update together.
     */
    override fun addFollows(is_focus: Int) {
        mPresenter?.getUserInfo(user_id)
    }

    fun initFragment() {
        // Title order must match the mFragments order below, since the tab strip pairs them by
        // position.
        mTitle = arrayOf("技能", "资料", "动态", "礼物墙")
        // Each fragment gets its own bundle with the same user_id, so all four tabs load data for
        // the viewed user.
        val mySkillFragment = MySkillFragment.newInstance(Bundle().apply {
            putString("user_id", user_id)
        })
        val myDataFragment = MyDataFragment.newInstance(Bundle().apply {
            putString("user_id", user_id)
        })
        val myDynamicFragment = MyDynamicFragment.newInstance(Bundle().apply {
            putString("user_id", user_id)
        })
        val giftWallFragment = GiftWallFragment.newInstance(Bundle().apply {
            putString("user_id", user_id)
        })
        mFragments = arrayOf(
                mySkillFragment,
                myDataFragment,
                myDynamicFragment,
                giftWallFragment
        )
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        svp.adapter = adapter
        stl.setViewPager(svp, mTitle)
        // Keeps up to two pages on each side of the current one alive; from tab 0, tabs 1 and 2
        // stay built and tab 3 may be destroyed.
        svp!!.offscreenPageLimit = 2
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Sets the bottom button label for each tab; tab 3 has no action, so the button is
            // hidden there.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        btn_submit.text = "添加技能"
                        btn_submit.visibility = View.VISIBLE
                    }
                    1 -> {
                        btn_submit.text = "编辑信息"
                        btn_submit.visibility = View.VISIBLE
                    }
                    2 -> {
                        btn_submit.text = "发布"
                        btn_submit.visibility = View.VISIBLE
                    }
                    3 -> {
                        btn_submit.visibility = View.GONE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_info
    }

    override fun onEmpty() {

    }

    /**
     * A failed fetch only stops the spinners; the header keeps whatever it showed before.
     */
    override fun onError() {
        srl.finishRefresh()
        srl.finishLoadMore()
    }
}
