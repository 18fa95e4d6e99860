package com.selvibex.ggvoice.ui.mine.my_info.my_data

import android.os.Bundle
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment2
import com.selvibex.ggvoice.ui.main.MyUserBean
import kotlinx.android.synthetic.main.fragment_my_data.*

/**
 * 资料: the profile that MyInfoActivity loads and hands over through getUserInfo.
 */
class MyDataFragment : BaseFragment2() {

    private var userBean: MyUserBean? = null

    override fun getLayoutRes(): Int = R.layout.fragment_my_data

    override fun initAll() {
    }

    override fun setListener() {
    }

    override fun processLogic() {
        show()
    }

    /**
     * Keeps the profile and shows it at once if the view exists, else when it is created.
     */
    fun getUserInfo(loginUserBean: MyUserBean?) {
        userBean = loginUserBean
        if (view != null) {
            show()
        }
    }

    private fun show() {
        val bean = userBean ?: return
        tv_id.text = bean.u_id ?: ""
        tv_nickname.text = bean.nickname ?: ""
        tv_gender.text = if (bean.gender == 1) "男" else "女"
        tv_age.text = bean.age_text ?: ""
        tv_constellation.text = bean.constellation_text ?: ""
        tv_city.text = bean.city_text ?: ""
        tv_desc.text = if (bean.desc.isNullOrEmpty()) "这个人很懒，什么都没留下~" else bean.desc
    }

    companion object {
        fun newInstance(args: Bundle?): MyDataFragment {
            val fragment = MyDataFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
