/*
 * Shows a user's profile page: either the signed-in user's own page, or another user's page chosen
 * by the "user_id" intent extra. initAll works out the id and the is_me flag once. It then
 * switches the layout between the own and the other mode and builds four tab fragments that all
 * get the same id. Each onResume asks the view model to reload the profile, and the userBean
 * observer from processLogic redraws the header, levels, badges, description, counters, nickname
 * color, banner and live-room shortcut from each bean that arrives. Follow and unfollow go through
 * the view model, and its success callback of type 1 starts another reload so the follow state and
 * counters catch up.
 */
package com.galnera.application.ui.index4.personalcenter

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.crimson.library.tab.AdvancedTabLayout
import com.galnera.application.ui.index4.invite.dialog.ImageAdapter
import com.galnera.application.ui.index4.personalcenter.dynamic.UserDynamicFragment
import com.galnera.application.ui.index4.personalcenter.edit.EditInfoActivity2
import com.galnera.application.ui.index4.personalcenter.info.InfoFragment
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.selvibex.ggvoice.ui.mine.my_info.gift_wall.GiftWallFragment2
import com.selvibex.ggvoice.ui.mine.my_info.my_skill.MySkillFragment2
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.MyUtils
import com.selvibex.ggvoice.util.tui.TUIUtils
import com.selvibex.library.base.BaseActivity
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import org.jetbrains.anko.startActivity

class PersonalCenterActivity : BaseActivity() {

    private val viewModel: PersonalCenterViewModel by viewModels()

    /**
     * Id of the profile being shown. It is empty until initAll, which sets it to the intent extra
     * or else to the signed-in user's id.
     */
    private var user_id = ""

    /**
     * Set only in initAll. It decides the layout mode, the first tab title, which fetch is used
     * and whether pending avatar and nickname values are shown.
     */
    private var is_me = false

    override fun getLayoutRes(): Int {
        return R.layout.activity_personal_center
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)

        // Both bars are pushed down by the status bar height plus 4 px, because the status bar was
        // made transparent above and content would otherwise draw under it.
        findViewById<ConstraintLayout>(R.id.ll_top).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)

        // A missing extra becomes "" rather than null, so the single isEmpty check below covers
        // both cases.
        user_id = intent?.getStringExtra("user_id")?: ""
        if (user_id.isEmpty()){
            user_id = MyApplication.getInstance().user_2.id
        }
        // is_me is true when the id matches the signed-in user's id, or when it is still empty
        // after the fallback. For example, no extra and an empty signed-in id gives is_me = true.
        if (user_id.isEmpty() || StringUtils.equals( MyApplication.getInstance().user_2.id , user_id)){
            is_me = true
        }

        // refreshPageUI and initView both read is_me and user_id, so they must run after those two
        // are settled.
        refreshPageUI()

        initView()


    }

    override fun onResume() {
        super.onResume()

        // The fetch runs on every resume rather than once, so coming back from EditInfoActivity2
        // or a chat shows the current data.
        getUserInfo()

    }

    override fun setListener() {

        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }

        findViewById<LinearLayout>(R.id.ll_edit_info).setOnClickListener {
            startActivity<EditInfoActivity2>()
        }

        findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            val bundle = Bundle()
            // The id is passed as a Serializable under "user_id". The dialog's result listener
            // ignores both of its arguments.
            bundle.putSerializable("user_id", user_id)

            DialogUserMoreAction.newInstance(bundle)
                .setRequestResultListener { type, result -> }
                ?.show(supportFragmentManager, "DialogUserMoreAction")
        }

        findViewById<LinearLayout>(R.id.ll_follow).setOnClickListener {
            // The new state is chosen from the last loaded bean. is_follow 1 sends follow(0,
            // user_id), and any other value, including a missing bean, sends follow(1, user_id).
            if ((viewModel.userBean.value?.is_follow ?: 0) == 1) {
                viewModel.follow(0, user_id)
            } else {
                viewModel.follow(1, user_id)
            }
        }

        findViewById<LinearLayout>(R.id.ll_chat).setOnClickListener { TUIUtils.startChat(viewModel.userBean.value?.id.toString(), viewModel.userBean.value?.nickname, 1) }
    }

    override fun processLogic() {
        // Each bean that arrives redraws the whole header, and every view is looked up again each
        // time.
        viewModel.userBean.observe(this){

            // Only the owner sees pending values. avatar_status 1 shows pre_avatar with a review
            // marker, and nickname_status 1 shows pre_nickname. Other viewers always see the
            // approved avatar and nickname with both markers hidden.
            if (is_me){
                if (it.avatar_status == 1) { //有待审核头像
                    ImageLoader.loadHead(getMContext(),findViewById<ImageView>(R.id.riv),it.pre_avatar)
                    findViewById<TextView>(R.id.riv_status).visibility = View.VISIBLE
                }else{
                    ImageLoader.loadHead(getMContext(), findViewById<ImageView>(R.id.riv), it.avatar)
                    findViewById<TextView>(R.id.riv_status).visibility = View.GONE
                }
                if (it.nickname_status == 1) {  //有待审核昵称
                    findViewById<TextView>(R.id.tv_nickname). text = it.pre_nickname ?: ""
                    findViewById<TextView>(R.id.tv_nickname_status).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_nickname). text = it.nickname ?: ""
                    findViewById<TextView>(R.id.tv_nickname_status).visibility = View.GONE
                }
            }else{
                ImageLoader.loadHead(getMContext(),findViewById<ImageView>(R.id.riv), it.avatar)
                findViewById<TextView>(R.id.tv_nickname).text = it.nickname
                findViewById<TextView>(R.id.riv_status).visibility = View.GONE
                findViewById<TextView>(R.id.tv_nickname_status).visibility = View.GONE
            }

            findViewById<TextView>(R.id.tv_cool).visibility = if (it.is_cool == 1) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_official).visibility = if (it.is_manager == 1) View.VISIBLE else View.GONE

            findViewById<TextView>(R.id.tv_level).text = "Lv" + it.level.toString()
            // A null level falls back to "0", which gives "Lv0"; the same holds for the charm
            // level below.
            findViewById<TextView>(R.id.tv_cai_fu_lv).text = "Lv" + (it.wealth_level ?: "0").toString()
            findViewById<TextView>(R.id.tv_mei_li_lv).text = "Lv" + (it.charm_level ?: "0").toString()

            ImageLoader.loadImage(getMContext(), findViewById<ImageView>(R.id.iv_cai_fu),it.wealth_image ?: "")
            ImageLoader.loadImage(getMContext(), findViewById<ImageView>(R.id.iv_mei_li),it.charm_image ?: "")

            // Color.parseColor throws on a string it cannot parse. The catch lets the rest of the
            // update go on, but a bad wealth color also skips the charm card's color.
            try {
                findViewById<CardView>(R.id.card_cai_fu).setCardBackgroundColor(Color.parseColor(it.wealth_color ?: "#999999"))
                findViewById<CardView>(R.id.card_mei_li).setCardBackgroundColor(Color.parseColor(it.charm_color ?: "#999999"))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // gender 1 maps to 男, and any other value maps to 女.
            var sex = if (it.gender == 1) "男" else "女"
            // A null or empty ipaddress drops the IP part.
            if (it.ipaddress.isNullOrEmpty()){
                findViewById<TextView>(R.id.tv_desc).text = "$sex · ${it.age_text}"
            }else{
                // For example, gender 1, age_text "25" and a non-empty ipaddress give "男 · 25  ·
                // IP归属：" followed by that address.
                findViewById<TextView>(R.id.tv_desc).text = "$sex · ${it.age_text}  · IP归属：${it.ipaddress ?: ""}"
            }

            findViewById<TextView>(R.id.tv_id).text = "ID:" + it.u_id
            // fans_count is used first, and fans only when it is null; the follows count works the
            // same way.
            findViewById<TextView>(R.id.tv_fans).text = it.fans_count ?: it.fans
            findViewById<TextView>(R.id.tv_follows).text = it.follows_count ?: it.follows
            findViewById<TextView>(R.id.tv_friend).text = it.friends_num.toString()

            // This changes the label only. The follow click handler reads is_follow from the bean
            // again, not from this text.
            findViewById<TextView>(R.id.tv_focus).text = if (it.is_follow == 1) "已关注" else "关注"

            ImageLoader.loadImageNoDefault(getMContext(), findViewById<ImageView>(R.id.iv_jue), it.noble_icon_image)
            // noble_lxrys picks one of eight named colors. Any other value, null included, gives
            // white, which also clears a color left by an earlier bean.
            when (it.noble_lxrys) {
                "orange" -> { findViewById<TextView>(R.id.tv_nickname).setTextColor(getMContext().resources.getColor(R.color.color_orange)) }
                "violet" -> { findViewById<TextView>(R.id.tv_nickname).setTextColor(getMContext().resources.getColor(R.color.color_violet)) }
                "yellow" -> { findViewById<TextView>(R.id.tv_nickname).setTextColor(getMContext().resources.getColor(R.color.color_yellow)) }
                "red" -> { findViewById<TextView>(R.id.tv_nickname).setTextColor(getMContext().resources.getColor(R.color.color_red)) }
                "blue" -> { findViewById<TextView>(R.id.tv_nickname).setTextColor(getMContext().resources.getColor(R.color.color_blue)) }
                "cyan" -> { findViewById<TextView>(R.id.tv_nickname).setTextColor(getMContext().resources.getColor(R.color.color_cyan)) }
                "pink" -> { findViewById<TextView>(R.id.tv_nickname).setTextColor(getMContext().resources.getColor(R.color.color_pink)) }
                "green" -> { findViewById<TextView>(R.id.tv_nickname).setTextColor(getMContext().resources.getColor(R.color.color_green)) }
                else -> { findViewById<TextView>(R.id.tv_nickname).setTextColor(getMContext().resources.getColor(R.color.white)) }
            }

            //banner
            loadBanner(it.avatar ?: "", "")

            //跳转逻辑
            try {
                // The shortcut shows only when party_info has a non-empty party_id. Otherwise it
                // is hidden and its listener is removed, so a room from an earlier bean cannot be
                // entered. Any exception here is shown as a long toast.
                if (it.party_info != null && !it.party_info!!.party_id.isNullOrEmpty()){
                    val bean = it
                    findViewById<LinearLayout>(R.id.ll_jump_to).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_jump_to).setOnClickListener {
                        val room = RoomDetailActivity()
                        // bean is captured for each emission, so a click enters the room of the
                        // bean that set this listener.
                        room.enterRoomDetail(getMContext(), bean?.party_info?.party_id ?: "", bean.party_info!!.room_type, "MyInfoActivity")
                    }
                } else {
                    findViewById<LinearLayout>(R.id.ll_jump_to).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_jump_to).setOnClickListener(null)
                }
            } catch (e: Exception) {
                ToastUtils.showLong(e.message)
            }

        }

        // Only results of type 1 trigger a refetch; other result types are ignored here.
        viewModel.setRequestSucceedListener { type, result ->
            if (type == 1) {
                getUserInfo()
            }
        }

    }

    /**
     * The own profile is loaded with getMyUserInfo, which takes no id, while another user's
     * profile passes user_id to getOtherUserInfo.
     */
    private fun getUserInfo() {
        if (is_me) { //自己
            viewModel.getMyUserInfo(
            )
        } else {
            viewModel.getOtherUserInfo(
                user_id
            )
        }
    }

    /**
     * The own profile shows the edit entry and hides the bottom bar and the top-right more menu.
     * Another user's profile gets the reverse, plus 30dp side padding on the friend bar.
     */
    private fun refreshPageUI() {
        if (is_me) {
            findViewById<LinearLayout>(R.id.ll_edit_info).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_friend_bar).setPadding(0, 0, 0, 0)
            findViewById<LinearLayout>(R.id.ll_other_user_top_right).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_edit_info).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
            val x = ConvertUtils.dp2px(30F)
            findViewById<LinearLayout>(R.id.ll_friend_bar).setPadding(x, 0, x, 0)
            findViewById<LinearLayout>(R.id.ll_other_user_top_right).visibility = View.VISIBLE
        }
    }

    private fun initView() {
        val fragments: MutableList<Fragment> = ArrayList()
        // Titles match the fragments by index, and only the first title differs between the own
        // and the other profile.
        val titles: List<String> = listOf(if(is_me) "关于我" else "关于TA", "动态", "技能", "礼物")
        // One bundle is shared by all four fragments, and each reads "user_id" from it.
        val bundle = Bundle()
        bundle.putString("user_id", user_id)
        fragments.add(InfoFragment.newInstance(bundle))
        fragments.add(UserDynamicFragment.newInstance(bundle))
        fragments.add(MySkillFragment2.newInstance(bundle))
        fragments.add(GiftWallFragment2.newInstance(bundle))

        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2(
            findViewById<ViewPager2>(R.id.view_pager2),
            this, fragments, titles)
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPage2ScrollListener({
                    //onPageSelected
                    Log.w(TAG, "select -> $it")
                }, { position, positionOffset, positionOffsetPixels ->
                    Log.w(
                        TAG,
                        "sroll : position-> $position  positionOffset -> $positionOffset  positionOffsetPixels->$positionOffsetPixels")
                }, {
                    //onPageScrollStateChanged
                    Log.w(TAG, "state -> $it")
                })

        //缓存全部页面
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2ItemCacheSize(fragments.size)
    }



    /**
     * The cover always comes first, followed by whatever MyUtils.stringToList returns for
     * photoImages. Here it is called with an empty photoImages string.
     */
    private fun loadBanner(cover: String, photoImages: String) {
        val imageList = ArrayList<String>()
        imageList.add(cover)
        val photoImagesList = MyUtils.stringToList(photoImages)
        imageList.addAll(photoImagesList)

        val adapter = ImageAdapter(imageList, 20f)
        // This runs for every bean, so the adapter and the indicator are set again each time the
        // profile reloads.
        findViewById<Banner<String, ImageAdapter>>(R.id.banner).apply {
            addBannerLifecycleObserver(this@PersonalCenterActivity) // 添加生命周期观察者,
            setBannerRound(20f)
            setIndicator(CircleIndicator(getMContext()))
            setAdapter(adapter)
            adapter.setOnBannerListener { data, position -> } //轮播图点击事件
        }
    }

}
