/*
 * Shows another user's profile as a bottom dialog, built from a role, a user_id and a serialized
 * MyUserBean passed in the arguments. initAll reads those arguments, sets is_me and builds four
 * tab pages keyed by user_id. processLogic copies the profile into the header views. Taps in
 * setListener post an Int code on the LiveEventBus channel "room_dialog_user_info" for observers
 * elsewhere. The follow button also calls the server, then getData refetches the profile and runs
 * processLogic again, so userinfoBean is the single state both paths share.
 */
package com.selvibex.ggvoice.trtc.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.crimson.library.tab.AdvancedTabLayout
import com.galnera.application.ui.index4.personalcenter.DialogUserMoreAction
import com.galnera.application.ui.index4.personalcenter.dynamic.UserDynamicFragment
import com.galnera.application.ui.index4.personalcenter.info.InfoFragment
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialogFragment2
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.mine.my_info.gift_wall.GiftWallFragment2
import com.selvibex.ggvoice.ui.mine.my_info.my_skill.MySkillFragment2
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.library.base.BaseDialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.makeramen.roundedimageview.RoundedImageView

/**
 *Description:用户信息弹窗
 */
class DialogUserInfo2 : BaseDialogFragment2() {
    /***************************************************属性************************************************/

    /**用户资料*/
    private var userinfoBean: MyUserBean? = null
    /**角色*/
    private var role = 0

    /**
     * Becomes true when the passed profile has an empty id or the same id as the logged-in user;
     * initView reads it only to choose the first tab title.
     */
    private var is_me = false

    /**用户标识*/
    private var user_id: String = ""
    /*********************************************重写*********************************************/
    override fun getLayoutRes(): Int {
        return R.layout.dialog_user_info_gg
    }

    /**
     * Runs on every start and needs the dialog to exist. It anchors the window to the bottom,
     * sizes it to the full app screen width with content height, and clears the window background
     * so only the layout's own background shows.
     */
    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent))) //设置窗口背景透明
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        dialog!!.window?.setLayout(ScreenUtils.getAppScreenWidth().toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initAll() {
        // Missing arguments fall back to role 0, an empty user_id and a null profile; with a null
        // profile, is_me stays false.
        role = arguments?.getInt("role") ?: 0
        user_id = arguments?.getString("user_id") ?: ""
        userinfoBean = arguments?.getSerializable("user_info") as MyUserBean?
        userinfoBean?.let {
            if (it.id.isEmpty() || StringUtils.equals(MyApplication.getInstance().user_2.id, it.id)) {
                is_me = true
            }
        }
        // The tab pages get the user_id argument, not the profile's id, so the two must refer to
        // the same user.
        initView(user_id)
    }

    override fun setListener() {
        requireView().findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("user_id", user_id)
            // The key "user_id" is shared with the tab bundles. The result listener is empty, so
            // nothing done in the more-actions dialog comes back here.
            DialogUserMoreAction.newInstance(bundle)
                    .setRequestResultListener(object : BaseDialogFragment.OnRequestSucceedListener {
                        override fun result(type: Int, result: Any?) {
                        }
                    })
                    ?.show(childFragmentManager, "DialogUserMoreAction")
        }

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<RoundedImageView>(R.id.riv).setOnClickListener {
            // Codes posted by the taps: avatar 0, tv0 1, tv1 2, tv2 3, tv3 4, tv4 5. tv0, tv2 and
            // tv4 also close this dialog; the avatar, tv1 and tv3 leave it open.
            invoke(0)
        }
        requireView().findViewById<TextView>(R.id.tv0).setOnClickListener {
            dismiss()
            invoke(1)
        }
        requireView().findViewById<TextView>(R.id.tv1).setOnClickListener {
            invoke(2)

        }
        requireView().findViewById<TextView>(R.id.tv2).setOnClickListener {
            dismiss()
            invoke(3)
        }
        requireView().findViewById<TextView>(R.id.tv3).setOnClickListener {
            // The request type is 1 to follow and 2 to unfollow. For example, is_follow 1 sends
            // type 2, and any other value sends 1.
            var is_focus = 1
            if (userinfoBean?.is_follow == 1) is_focus = 2
            Net.post(mContext, UrlUtils().addFollows, mapOf("user_id" to userinfoBean?.id, "type" to is_focus),
                    object : Net.Callback(mContext, true) {
                        override fun onSuccess(t: Any?) {
                            // After an unfollow this stores 2, which processLogic treats as not
                            // followed because only 1 counts; getData then replaces the whole bean
                            // with server data.
                            userinfoBean?.is_follow = is_focus
                            getData()
                        }
                        override fun onError(apiException: Throwable?) {
                        }
                    })
            // Posted at once, without waiting for the follow request to finish or succeed.
            invoke(4)

        }
        requireView().findViewById<TextView>(R.id.tv4).setOnClickListener {
            dismiss()
            invoke(5)
        }
    }

    /**
     * Does nothing while userinfoBean is null. Each call rewrites every field it touches, so it
     * can run again after getData without stale text.
     */
    override fun processLogic() {
        userinfoBean?.let {
            if (it.id.isEmpty() || StringUtils.equals(MyApplication.getInstance().user_2.id, it.id)) {
                is_me = true
            }
            ImageLoader.loadHead(mContext, requireView().findViewById(R.id.riv), it.avatar)
            requireView().findViewById<TextView>(R.id.tv_nickname).text = it.nickname
            val gender = if (it.gender == 1) "男" else "女"
            // A null or empty ipaddress drops the IP part.
            if (it.ipaddress.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_desc).text = "$gender · " + it.age_text
            } else {
                requireView().findViewById<TextView>(R.id.tv_desc).text =
                        gender + " · " + it.age_text + "  · IP归属：" + (it.ipaddress ?: "")
            }
            requireView().findViewById<TextView>(R.id.tv_uid).text = "ID: " + it.u_id
            requireView().findViewById<TextView>(R.id.tv_cool).visibility = if (it.is_cool == 1) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.tv_official).visibility = if (it.is_manager == 1) View.VISIBLE else View.GONE

            // The count fields are preferred, and the older fields are used only when the count is
            // null.
            requireView().findViewById<TextView>(R.id.tv_fans).text = it.fans_count ?: it.fans
            requireView().findViewById<TextView>(R.id.tv_follows).text = it.follows_count ?: it.follows
            requireView().findViewById<TextView>(R.id.tv_friend).text = it.friends_num.toString()
            requireView().findViewById<TextView>(R.id.tv_level).text = "Lv" + it.level
            // A null wealth or charm level shows as "Lv0".
            requireView().findViewById<TextView>(R.id.tv_cai_fu_lv).text = "Lv" + (it.wealth_level ?: "0")
            requireView().findViewById<TextView>(R.id.tv_mei_li_lv).text = "Lv" + (it.charm_level ?: "0")

            ImageLoader.loadImage(mContext, requireView().findViewById<ImageView>(R.id.iv_cai_fu), it.wealth_image ?: "")
            ImageLoader.loadImage(mContext, requireView().findViewById<ImageView>(R.id.iv_mei_li), it.charm_image ?: "")

            // Color.parseColor throws on a malformed string. Both cards share one try, so a bad
            // wealth_color also skips the charm card and both keep their current color.
            try {
                requireView().findViewById<CardView>(R.id.card_cai_fu).setCardBackgroundColor(Color.parseColor(it.wealth_color ?: "#999999"))
                requireView().findViewById<CardView>(R.id.card_mei_li).setCardBackgroundColor(Color.parseColor(it.charm_color ?: "#999999"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Only is_follow == 1 shows as followed; 0, 2 or any other value shows the follow
            // label.
            if (it.is_follow == 1) {
                requireView().findViewById<TextView>(R.id.tv3).text = "已关注"
            } else {
                requireView().findViewById<TextView>(R.id.tv3).text = "关注"
            }

            // The management row shows only for role 1 or 2; the default 0 and every other value
            // hide it.
            if (role == 1 || role == 2) {
                requireView().findViewById<LinearLayout>(R.id.ll_manage).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_manage).visibility = View.GONE
            }

            // This check compares ids directly. Unlike the is_me rule, an empty id does not count
            // as the current user here, unless the current user's id is empty too.
            if (it.id == MyApplication.getInstance().user_2.id) {
                requireView().findViewById<TextView>(R.id.tv1).isEnabled = false
                requireView().findViewById<TextView>(R.id.tv1).isClickable = false
                requireView().findViewById<TextView>(R.id.tv1).setTextColor(mContext.resources.getColor(R.color.color_99))
                requireView().findViewById<TextView>(R.id.tv3).isEnabled = false
                requireView().findViewById<TextView>(R.id.tv3).isClickable = false
                requireView().findViewById<TextView>(R.id.tv3).setTextColor(mContext.resources.getColor(R.color.color_99))
                // Viewing one's own profile hides tv4 and v0 and greys out tv1 and tv3, so no
                // follow request can target oneself.
                requireView().findViewById<TextView>(R.id.tv4).visibility = View.GONE
                requireView().findViewById<View>(R.id.v0).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv1).isEnabled = true
                requireView().findViewById<TextView>(R.id.tv1).isClickable = true
                requireView().findViewById<TextView>(R.id.tv1).setTextColor(mContext.resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.tv3).isEnabled = true
                requireView().findViewById<TextView>(R.id.tv3).isClickable = true
                requireView().findViewById<TextView>(R.id.tv3).setTextColor(mContext.resources.getColor(R.color.white))
            }
            ImageLoader.loadImageNoDefault(mContext, requireView().findViewById<ImageView>(R.id.iv_jue), it.noble_icon_image)

            // The match on the noble color name is exact and case-sensitive; null or any unlisted
            // name gives a white nickname.
            when (it.noble_lxrys) {
                "orange" -> requireView().findViewById<TextView>(R.id.tv_nickname).setTextColor(mContext.resources.getColor(R.color.color_orange))
                "violet" -> requireView().findViewById<TextView>(R.id.tv_nickname).setTextColor(mContext.resources.getColor(R.color.color_violet))
                "yellow" -> requireView().findViewById<TextView>(R.id.tv_nickname).setTextColor(mContext.resources.getColor(R.color.color_yellow))
                "red" -> requireView().findViewById<TextView>(R.id.tv_nickname).setTextColor(mContext.resources.getColor(R.color.color_red))
                "blue" -> requireView().findViewById<TextView>(R.id.tv_nickname).setTextColor(mContext.resources.getColor(R.color.color_blue))
                "cyan" -> requireView().findViewById<TextView>(R.id.tv_nickname).setTextColor(mContext.resources.getColor(R.color.color_cyan))
                "pink" -> requireView().findViewById<TextView>(R.id.tv_nickname).setTextColor(mContext.resources.getColor(R.color.color_pink))
                "green" -> requireView().findViewById<TextView>(R.id.tv_nickname).setTextColor(mContext.resources.getColor(R.color.color_green))
                else -> requireView().findViewById<TextView>(R.id.tv_nickname).setTextColor(mContext.resources.getColor(R.color.white))
            }

        }
    }
    /**
     * 初始化
     * @param user_id 用户标识
     */
    private fun initView(user_id: String) {
        // All four pages share one Bundle holding only user_id, and the titles list must keep the
        // same order as the fragment list.
        val mFragmentList = ArrayList<Fragment>()
        // is_me is assigned from the passed profile in initAll before initView runs; once true it
        // is never reset to false.
        val mTitles: List<String> = listOf(if (is_me)"关于我" else "关于TA", "动态", "技能", "礼物")
        val bundle = Bundle()
        bundle.putString("user_id", user_id)
        mFragmentList.add(InfoFragment.newInstance(bundle))
        mFragmentList.add(UserDynamicFragment.newInstance(bundle))
        mFragmentList.add(MySkillFragment2.newInstance(bundle))
        mFragmentList.add(GiftWallFragment2.newInstance(bundle))
        // The tab layout takes the hosting activity, together with the fragments and titles, when
        // it is bound to the ViewPager2.
        requireView().findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2(requireView().findViewById<ViewPager2?>(R.id.view_pager2), activity, mFragmentList, mTitles)
        // All three scroll callbacks are empty, so page changes trigger no work in this dialog.
        requireView().findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPage2ScrollListener({
        }, { position: Int, positionOffset: Float, positionOffsetPixels: Int ->
        }, {

        })
        // The cache size equals the page count, 4, so every page's item is kept once created.
        requireView().findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2ItemCacheSize(mFragmentList.size)
    }

    /**
     * Fetches the profile for user_id and redraws it. The response is serialized to JSON and
     * parsed back, which turns whatever object Net returns into a MyUserBean. A null response sets
     * userinfoBean to null, so later redraws do nothing and a follow tap would send a null
     * user_id. Errors are ignored.
     */
    fun getData() {
        Net.post(mContext, UrlUtils().getUserInfo, mapOf("user_id" to user_id), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                userinfoBean = if (t == null) null else JSON.parseObject(JSON.toJSONString(t), MyUserBean::class.java)
                processLogic()
            }
            override fun onError(apiException: Throwable?) {
            }
        })
    }

    private fun invoke(status: Int) {
        // Observers of this channel must be registered for Int values and decide what each code
        // means; this dialog never reads the channel itself.
        LiveEventBus.get("room_dialog_user_info", Int::class.java).post(status)
    }

    /*********************************************自定义*********************************************/
    companion object {
        /**
         * @return 新建的弹窗实例
         */
        fun newInstance(args: Bundle?): DialogUserInfo2 {
            // The bundle is stored as fragment arguments so that initAll can read it, and the
            // framework keeps arguments when it recreates the fragment.
            val info = DialogUserInfo2()
            info.arguments = args
            return info
        }
    }

}
