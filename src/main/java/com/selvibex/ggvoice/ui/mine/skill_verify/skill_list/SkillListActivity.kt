/*
 * Lets the user pick a skill and returns the choice to the calling screen. processLogic requests
 * the list, and the presenter delivers it to getSkillList, which fills a four-column grid. A tap
 * stores the bean in itemSel and asks the presenter whether that skill is authorised. The reply
 * arrives in skillIsAuth, which returns itemSel together with the reply's level and area as
 * RESULT_OK and then finishes. itemSel is the state that links the tap to the later reply.
 */
package com.selvibex.ggvoice.ui.mine.skill_verify.skill_list

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import kotlinx.android.synthetic.main.activity_skill_list.*

class SkillListActivity : BaseActivity<SkillListContract.Present>(), SkillListContract.View {
    var adapter: SkillAdapter? = null
    var itemSel: SkillBean? = SkillBean()
    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar is transparent, so the top bar is padded by the bar's height plus 4 to
        // keep it below the bar.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_title.text = "选择技能"
        rv.layoutManager = GridLayoutManager(mContext, 4)
        adapter = SkillAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        adapter?.setOnItemClickListener { _, _, position ->
            val bean = adapter?.getItem(position)
            itemSel = bean
            // The reply is asynchronous, and a second tap before it arrives replaces itemSel.
            mPresenter.skillIsAuth(bean?.id.toString())
        }
    }

    override fun processLogic() {
        mPresenter.getSkillList()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_skill_list
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getMPresenter(): SkillListContract.Present {
        // Each call builds a new presenter and attaches this activity as its view.
        var present = SkillListPresent()
        present.attachView(this)
        return present
    }

    override fun getSkillList(mutableList: MutableList<SkillBean>?) {
        // A null list and an empty list are handled the same way: the data is cleared and
        // layout_empty is shown.
        if (mutableList == null || mutableList?.size == 0) {
            adapter?.setNewData(mutableListOf())
            adapter?.setEmptyView(R.layout.layout_empty)
        } else {
            adapter?.setNewData(mutableList)
        }
    }

    override fun skillIsAuth(bean: SkillBean?) {
        val intent = Intent()
        // The bean comes from the tap; level and area come from the reply and are null when the
        // reply is null.
        intent.putExtra("bean", itemSel)
        intent.putExtra("level", bean?.level)
        intent.putExtra("area", bean?.area)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
