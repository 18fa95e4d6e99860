/*
 * Shows a profile's info page: the bio, a two-column grid of gender, age, city and constellation,
 * and a family card when the user has guild info. The "user_id" argument decides is_me, and
 * getUserInfo asks the shared view model for either the current user's or another user's data.
 * processLogic observes viewModel.userBean and refills every view each time a bean arrives. The
 * fetch runs in initAll and again on every onResume.
 */
package com.galnera.application.ui.index4.personalcenter.info

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.galnera.application.ui.index4.jiazu.info.JiaZuInfoActivity
import com.galnera.application.ui.index4.personalcenter.PersonalCenterViewModel
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.mine.MineBean
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.library.base.BaseFragment

import org.jetbrains.anko.startActivity

class InfoFragment : BaseFragment() {

    companion object {
        fun newInstance(bundle: Bundle?): InfoFragment {
            val fragment = InfoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_personal_center_info
    }

    private val viewModel by viewModels<PersonalCenterViewModel>()

    /**
     * The profile being shown. It is empty when no argument was given.
     */
    private var user_id = ""

    /**
     * Must be decided before getUserInfo runs, since it picks which view-model call is made.
     */
    private var is_me = false

    private var personDataAdapter: PersonDataAdapter? = null

    override fun initAll() {
        user_id = arguments?.getString("user_id") ?: ""
        // An empty id or one equal to the logged-in user's id both count as the user's own
        // profile.
        if (user_id.isEmpty()||StringUtils.equals(MyApplication.getInstance().user_2.id, user_id)) {
            is_me = true
        }

        getUserInfo()

        personDataAdapter = PersonDataAdapter(ArrayList())
        // Two columns put the four base-data rows into two rows of two.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(mContext, 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = personDataAdapter
        personDataAdapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        // The loading layout stays visible until loadBaseData supplies a list.
        personDataAdapter?.setEmptyView(R.layout.layout_empty_loading)

    }

    override fun processLogic() {
        viewModel.userBean.observe(this) {
            val desc = it.desc
            // A null or empty desc shows the placeholder line instead.
            requireView().findViewById<TextView>(R.id.tv_bio).text = if (desc.isNullOrEmpty()) "这个人很懒，什么都没留下~" else it.desc
            loadBaseData(it)
            val guildInfo = it.guild_info
            // The family card is made visible only when guild_info is present, and its click opens
            // JiaZuInfoActivity with the guild's idX as "id".
            if (guildInfo != null) {
                requireView().findViewById<LinearLayout>(R.id.ll_jia_zu).visibility = View.VISIBLE
                // A null imageX is passed on as an empty path.
                ImageLoader.loadImage(mContext, requireView().findViewById<ImageView>(R.id.riv_jia_zu), guildInfo.imageX
                        ?: "")
                requireView().findViewById<TextView>(R.id.tv_jz_name).text = guildInfo.name
                requireView().findViewById<TextView>(R.id.tv_jz_desc).text = guildInfo.descX
                requireView().findViewById<TextView>(R.id.tv_jz_number1).text = guildInfo.member
                requireView().findViewById<LinearLayout>(R.id.ll_jia_zu).setOnClickListener {
                    requireActivity().startActivity<JiaZuInfoActivity>(
                        "id" to guildInfo.idX
                    )
                }
            }

        }
    }

    private fun getUserInfo() {
        if (is_me) {
            viewModel.getMyUserInfo()
        } else {
            viewModel.getOtherUserInfo(user_id)
        }
    }

    override fun setListener() {
    }

    /**
     * Builds the four label/value rows in fixed order and replaces the adapter's data. For
     * example, gender 1 gives "男", and any other value, including 0, gives "女".
     */
    private fun loadBaseData(myUserBean: MyUserBean) {
        val list = java.util.ArrayList<MineBean>()
        if (myUserBean.gender == 1) {
            val mineBean = MineBean().load2("性别", "男")
            list.add(mineBean)
        } else {
            val mineBean = MineBean().load2("性别", "女")
            list.add(mineBean)
        }
        list.add(MineBean().load2("年龄", myUserBean.age_text))
        list.add(MineBean().load2("城市", myUserBean.city_text))
        list.add(MineBean().load2("星座", myUserBean.constellation_text))

        personDataAdapter?.setNewData(list)
    }

    /**
     * Refetching on resume shows changes made on the edit screens once the user comes back.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()
    }
}
