/*
 * Simpler gift sheet built on the same layout and presenter as DialogGift, reaching its views
 * through Kotlin synthetic properties. initAll reads the same arguments and sets up the seat row,
 * getGiftType builds one page per category plus a bag page that is always last, and btn_pay
 * resolves the recipients and asks the presenter to send. A successful send only refreshes the
 * jewel balance and shows a toast. Replies to the give-all send are ignored, and no room events,
 * text messages or bag deductions are made here.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialogFragment
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.base.VoiceRoomSeatEntity
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.gift_right.GiftRightBean
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.gift_right.PopGiftRight
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean
import com.selvibex.ggvoice.ui.mine.wallet.Wallet2Activity
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.ggvoice.util.utilcode.MySizeUtils
import com.selvibex.ggvoice.widget.CustomFragmentPagerAdapter

import kotlinx.android.synthetic.main.fragment_dialog_gift.*

import org.jetbrains.anko.support.v4.startActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class DialogGift2 : BaseDialogFragment<GiftContract.Present>(), GiftContract.View {


    var type: Int = 0 // 0 房间的麦  1 个人
    var fragmentPagerAdapter: CustomFragmentPagerAdapter? = null
    var mTitle: MutableList<String> = mutableListOf()
    var mFragments: MutableList<Fragment> = mutableListOf()
    var userInfo: MyUserBean = MyUserBean()
    var mVoiceRoomSeatEntityList: MutableList<VoiceRoomSeatEntity> = arrayListOf()
    var adapter: GiftSeatAdapter? = null
    var giftSeatEntityList: MutableList<VoiceRoomSeatEntity> = arrayListOf()
    var room_type: Int = 1

    override fun getLayoutRes(): Int {
        return R.layout.fragment_dialog_gift
    }

    /**
     * Attaches the presenter to this dialog so its replies reach the View callbacks below.
     */
    override fun getMPresenter(): GiftContract.Present {
        return GiftPresent().also { it.attachView(this) }
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        // Full width and 60% of screen height, e.g. 1200 px on a 2000 px tall screen; unlike
        // DialogGift, the dim amount is left at its default.
        dialog!!.window?.setLayout(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 6 / 10)
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initAll() {
        // Missing arguments fall back to an empty party id, room type 1 and type 0.
        party_id = arguments?.getString("party_id") ?: ""
        room_type = arguments?.getInt("room_type", 1) ?: 1
        // Unchecked casts: "been" and "bean" must both be present and of these types, otherwise
        // initAll throws.
        mVoiceRoomSeatEntityList = arguments?.getSerializable("been") as MutableList<VoiceRoomSeatEntity>
        userInfo = arguments?.getSerializable("bean") as MyUserBean
        type = arguments?.getInt("type") ?: 0
        // Clears old checks and keeps only occupied seats; the adapter below is built on
        // giftSeatEntityList, so seat checks are read back from it.
        mVoiceRoomSeatEntityList?.forEach {
            it.checked = false
            if (it.isUsed) {
                giftSeatEntityList.add(it)
            }
        }

        // Type 0 shows the seat row. Otherwise a seat held by the target user is pre-checked, or,
        // if there is none, the single-user header is shown instead.
        if (type == 0) {
            ll_user.visibility = View.GONE
            ll_users.visibility = View.VISIBLE
        } else {
            val list = giftSeatEntityList.filter {
                it.userId == userInfo.id
            }
            if (list.isNotEmpty()) {
                ll_user.visibility = View.GONE
                ll_users.visibility = View.VISIBLE
                list[0].checked = true
            } else {
                ll_user.visibility = View.VISIBLE
                ll_users.visibility = View.GONE
                ImageLoader.loadHead(mContext, riv, userInfo.avatar)
                tv_nickname.text = userInfo.nickname
            }
        }
        val ff = rv
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // The occupied seats scroll horizontally.
        ff.layoutManager = layoutManager//创建布局管理
        adapter = GiftSeatAdapter(giftSeatEntityList)
        adapter?.bindToRecyclerView(rv)
        // Categories come back through getGiftType, which builds the pager.
        mPresenter.getGiftType()
        // Count presets, largest first; each name is the count written into tv_count_gift_to and
        // passed to the presenter as text.
        beenRight.clear()
        beenRight.add(GiftRightBean().also {
            it.name = "3344"
            it.content = "生生世世"
        })
        beenRight.add(GiftRightBean().also {
            it.name = "1314"
            it.content = "一生一世"
        })
        beenRight.add(GiftRightBean().also {
            it.name = "520"
            it.content = "我爱你"
        })
        beenRight.add(GiftRightBean().also {
            it.name = "199"
            it.content = "长相厮守"
        })
        beenRight.add(GiftRightBean().also {
            it.name = "66"
            it.content = "六六大顺"
        })
        beenRight.add(GiftRightBean().also {
            it.name = "10"
            it.content = "十全十美"
        })
        beenRight.add(GiftRightBean().also {
            it.name = "1"
            it.content = "一心一意"
        })
        mPresenter.getChestImg()
    }

    override fun setListener() {
        tv_bag.setOnClickListener {
            svp.currentItem = mFragments.size - 1
        }
        tv_recharge.setOnClickListener {
            startActivity<Wallet2Activity>()
        }
        tv_count_gift_to.setOnClickListener {
            // The popup is created once and reused; its pick callback updates the count label but
            // does not close the popup.
            if (popGiftRight == null) {
                popGiftRight = PopGiftRight(mContext, beenRight, tv_count_gift_to.text.toString()) {
                    beanResultRight = it
                    tv_count_gift_to.text = beanResultRight?.name
                }
            }
            // pos holds the x and y given to showAtLocation with LEFT|TOP gravity.
            val pos = MySizeUtils.calculatePopWindowPos3(tv_count_gift_to, popGiftRight?.contentView)
            popGiftRight?.showAtLocation(tv_count_gift_to, Gravity.LEFT or Gravity.TOP, pos[0], pos[1])
            val drawable = resources.getDrawable(R.mipmap.ic_gift_right_down)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) //这一步必须要做,否则不会显示.

            tv_count_gift_to.setCompoundDrawables(drawable, null, null, null) //只放左边

            popGiftRight?.setOnDismissListener {
                val drawable = resources.getDrawable(R.mipmap.ic_gift_right_up)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) //这一步必须要做,否则不会显示.

                tv_count_gift_to.setCompoundDrawables(drawable, null, null, null) //只放左边
            }
        }
        // Toggles one seat; a null item is left untouched because the assignment is a safe call.
        // tv_all is highlighted only when no seat is left unchecked.
        adapter?.setOnItemClickListener { _, _, position ->
            val bean = adapter?.getItem(position)
            bean?.checked = if (bean == null) {
                true
            } else {
                !bean.checked
            }
            adapter?.notifyDataSetChanged()
            val list = adapter?.data?.filter {
                !it.checked
            }
            // isNullOrEmpty covers both a missing adapter list and an empty one, so an empty seat
            // row counts as all selected.
            if (list.isNullOrEmpty()) {
                tv_all.setBackgroundResource(R.drawable.bg_r99_f1832a)
                tv_all.setTextColor(resources.getColor(R.color.white))
            } else {
                tv_all.setBackgroundResource(R.drawable.bg_r99_44ffffff)
                tv_all.setTextColor(resources.getColor(R.color.white))
            }
        }
        tv_all.setOnClickListener {
            //提取未选中的
            val list = adapter?.data?.filter {
                !it.checked
            }
            // Every seat is already checked, so this tap unchecks all of them; otherwise it checks
            // them all.
            if (list.isNullOrEmpty()) {
                adapter?.data?.forEach {
                    it.checked = false
                }
                adapter?.notifyDataSetChanged()
                tv_all.setBackgroundResource(R.drawable.bg_r99_44ffffff)
                tv_all.setTextColor(resources.getColor(R.color.white))
            } else {
                adapter?.data?.forEach {
                    it.checked = true
                }
                adapter?.notifyDataSetChanged()
                tv_all.setBackgroundResource(R.drawable.bg_r99_f1832a)
                tv_all.setTextColor(resources.getColor(R.color.white))
            }
        }
        btn_pay.setOnClickListener {
            // Does nothing until getGiftType has built the pages.
            if (mFragments.getOrNull(svp.currentItem) == null) return@setOnClickListener
            if (mFragments[svp.currentItem] is GiftChildFragment) {
                val bag = (mFragments[svp.currentItem] as GiftChildFragment).getCheckedGift()
                // A non-empty userInfo id wins; otherwise checked seats are joined, e.g. users 12
                // and 34 become "12,34" once the trailing comma is cut.
                val user_ids = if (userInfo.id.isNullOrEmpty()) {
                    var ids = ""
                    giftSeatEntityList.filter {
                        it.checked
                    }.forEach {
                        ids += "${it.userId},"
                    }
                    if (ids.isNotEmpty()) {
                        ids = ids.substring(0, ids.length - 1)
                    }
                    ids
                } else {
                    userInfo.id
                }
                // Reached when no seat is checked and there is no target user.
                if (user_ids.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择用户")
                    return@setOnClickListener
                }
                // Gift tab: last argument 0. The bag branch below sends the checked bag item with
                // last argument 1.
                mPresenter.giveGiftToYou(user_ids, bag?.id ?: "", party_id, tv_count_gift_to.text.toString(), room_type, 0)
            } else {
                // Any page that is not a GiftChildFragment is treated as the bag page.
                val bag = (mFragments[svp.currentItem] as BagChildFragment).getCheckedBag()
                val user_ids = if (userInfo.id.isNullOrEmpty()) {
                    var ids = ""
                    giftSeatEntityList.filter {
                        it.checked
                    }.forEach {
                        ids += "${it.userId},"
                    }
                    if (ids.isNotEmpty()) {
                        ids = ids.substring(0, ids.length - 1)
                    }
                    ids
                } else {
                    userInfo.id
                }
                if (user_ids.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择用户")
                    return@setOnClickListener
                }
                mPresenter.giveGiftToYou(user_ids, bag?.id ?: "", party_id, tv_count_gift_to.text.toString(), room_type, 1)
            }
        }
    }

    /**
     * Count-picker popup, created on the first tap of the count label and kept for later taps.
     */
    var popGiftRight: PopGiftRight? = null
    /**
     * Count presets filled in initAll.
     */
    var beenRight: ArrayList<GiftRightBean> = arrayListOf()

    companion object {
        fun newInstance(args: Bundle?) = DialogGift2().apply {
            arguments = args
        }
    }

    override fun processLogic() {
    }

    override fun onResume() {
        super.onResume()
        // The jewel balance is fetched again on every resume.
        getMoney()
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * One page per category with its id as "type", then a bag page with an empty title, so the bag
     * is always last; a null list yields only the bag page.
     */
    override fun getGiftType(mutableList: List<GiftTypeBean>?) {
        mutableList?.forEach {
            mTitle.add(it.name)
            val bundle = Bundle()
            bundle.putString("type", it.id)
            mFragments.add(GiftChildFragment.newInstance(bundle))
        }
        mTitle.add("")
        mFragments.add(BagChildFragment.newInstance(null))
        fragmentPagerAdapter = CustomFragmentPagerAdapter(mFragments.toTypedArray(), childFragmentManager)
        svp.adapter = fragmentPagerAdapter
        stl.setViewPager(svp, mTitle.toTypedArray())
        svp.offscreenPageLimit = 1
        // Swiping is off, so pages change only through the tab strip or tv_bag.
        svp.setScroll(false)
        svp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The bag page shows the bag panel and the give-all button and hides the balance and
            // recharge link; other pages do the reverse.
            override fun onPageSelected(position: Int) {
                if (position == mFragments.size - 1) {
                    tv_bag.setTextColor(resources.getColor(R.color.white))
                    ll_gift_detail.visibility = View.VISIBLE
                    btn_gift_all_bag.visibility = View.VISIBLE
                    tv_j.visibility = View.GONE
                    tv_recharge.visibility = View.GONE
                } else {
                    tv_bag.setTextColor(resources.getColor(R.color.color_99))
                    ll_gift_detail.visibility = View.GONE
                    btn_gift_all_bag.visibility = View.GONE
                    tv_j.visibility = View.VISIBLE
                    tv_recharge.visibility = View.VISIBLE
                }
                // On the chest tab the count is forced to 1 and the picker is disabled and closed.
                if (mTitle[svp.currentItem] == "宝箱") {
                    tv_count_gift_to.text = "1"
                    tv_count_gift_to.isClickable = false
                    tv_count_gift_to.isEnabled = false
                    popGiftRight?.dismiss()
                    ll_chest_explain.visibility = View.VISIBLE
                } else {
                    tv_count_gift_to.isClickable = true
                    tv_count_gift_to.isEnabled = true
                    ll_chest_explain.visibility = View.GONE
                }
            }

        })
        // Starts on the first category tab.
        stl.currentTab = 0
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    /**
     * Fetches the jewel balance with no parameters and shows it in tv_j after a fastjson round
     * trip into UserJewelBean; failures leave the label unchanged.
     */
    fun getMoney() {
        Net.post(mContext, UrlUtils().getUserJewel, emptyMap(), object : Net.Callback(mContext, false) {

            override fun onSuccess(t: Any?) {
                val userJewel = if (t == null) null else JSON.parseObject(JSON.toJSONString(t), UserJewelBean::class.java)
                // tv_j?. skips the update when the synthetic view is no longer available.
                tv_j?.text = userJewel?.jewel
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }

    /**
     * A successful send refreshes the balance and shows a success toast.
     */
    override fun giveGiftToYou(s: String?, bagIsGiftAll: Boolean) {
        getMoney()
        ToastUtils.showShort("赠送成功")
    }

    /**
     * Replies to the give-all send are ignored.
     */
    override fun giveGiftToYou(user_ids: String, bagGifts: MutableList<BagBean>?, s: String?) {
    }

    /**
     * Shows the chest explanation image returned by the presenter.
     */
    override fun getChestImg(img: String?) {
        ImageLoader.loadImageNoDefault(mContext, iv_chest_explain, img)
    }

    /**
     * Preset last picked in the popup; the count label holds its name.
     */
    var beanResultRight: GiftRightBean? = null
    /**
     * Party id from the arguments, sent with every gift request.
     */
    var party_id: String = ""

}
