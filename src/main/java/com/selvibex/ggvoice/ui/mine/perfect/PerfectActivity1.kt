/*
 * Collects gender and an age option on the first profile screen and moves on to PerfectActivity2
 * once the server accepts them. initAll styles the status bar and draws the gender toggle, and
 * processLogic loads the age options into a three-column grid. Clicks update sex, age_id and
 * age_name in place. Submit passes only gender and age_id to the presenter, which leaves every
 * other field out of the request. On success the presenter calls back editUserInfo on this view,
 * and that starts the next screen.
 */
package com.selvibex.ggvoice.ui.mine.perfect

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.home.report_new.ReportBean
import kotlinx.android.synthetic.main.activity_perfect1.*
import org.jetbrains.anko.startActivity

class PerfectActivity1 : BaseActivity<PerfectContract.Present?>(), PerfectContract.View {
    /**
     * 1 highlights ll0 and 0 highlights ll1. Any other value leaves both backgrounds as they were,
     * because sex() only handles 0 and 1.
     */
    var sex: Int = 1
    /**
     * Sent as is if the age list fails to load or has fewer than two entries. Otherwise it is
     * replaced by the default second option or by a tapped item.
     */
    var age_id = "2"
    var age_name = "00后"
    override fun initAll() {
        BarUtils.setStatusBarColor(this, 0)
        BarUtils.setStatusBarLightMode(this, false)
        // Color 0 makes the status bar fully transparent, so the top bar is padded down by the
        // status bar height plus 4 px to keep its content clear of it.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        initDialog()
        sex(sex)
    }

    override fun getMPresenter(): PerfectContract.Present {
        val present = PerfectPresent()
        present.attachView(this)
        return present
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        ll0.setOnClickListener {
            sex = 1
            sex(sex)
        }
        ll1.setOnClickListener {
            sex = 0
            sex(sex)
        }
        btn_submit.setOnClickListener {
            mPresenter?.editUserInfo(gender = sex, age_id = age_id)
        }
    }

    override fun processLogic() {
        initAgeList()
    }

    private var adaptert: AgeRageSelectAdapter? = null

    private fun initAgeList() {
        rv_type.layoutManager = GridLayoutManager(mContext, 3)
        adaptert = AgeRageSelectAdapter(mutableListOf())
        adaptert?.bindToRecyclerView(rv_type)
        adaptert?.setEmptyView(R.layout.layout_empty_loading)
        // Single selection: every item is cleared, the tapped one is marked and the whole list is
        // redrawn. A null id becomes an empty age_id, which the presenter then leaves out of the
        // request.
        adaptert?.setOnItemClickListener { adapter, view, position ->
            val it = adaptert?.getItem(position)
            adaptert?.data?.forEach {
                it?.isChecked = false
            }
            it?.isChecked = true
            age_id = it?.id ?:""
            age_name = it?.title ?:""
            adaptert?.notifyDataSetChanged()

        }
        // Posts with no parameters. The untyped result is serialised back to JSON and parsed as a
        // list of ReportBean.
        Net.post(mContext, UrlUtils().ageList, emptyMap(), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                val data = if (t != null) JSON.parseArray(
                    JSON.toJSONString(t),
                    ReportBean::class.java
                ) else null
                // Fresh beans are built so that title, which the adapter displays, holds the
                // server's name and every entry starts unchecked.
                val data2: MutableList<ReportBean?> = mutableListOf()
                data?.forEach {
                    val reportBean = ReportBean()
                    reportBean.id = it.id
                    reportBean.title = it.name
                    reportBean.name = it.name
                    reportBean.isChecked = false
                    data2.add(reportBean)
                }
                // The second age option is selected by default
                val defaultItem = data2.getOrNull(1)
                if (defaultItem != null) {
                    // Throws if the second entry has a null id or title.
                    age_id = defaultItem.id!!
                    age_name = defaultItem.title!!
                    defaultItem.isChecked = true
                }
                adaptert?.setNewData(data2)
            }

            // On failure the grid keeps its loading empty view and age_id stays at its initial
            // value.
            override fun onError(apiException: Throwable?) {

            }

        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_perfect1
    }

    override fun onError() {

    }

    override fun onEmpty() {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun editUserInfo() {
        startActivity<PerfectActivity2>()

    }


    /**
     * Swaps the selected and unselected backgrounds between the two gender rows.
     */
    fun sex(sex: Int) {
        when (sex) {
            0 -> {
                ll0.setBackgroundResource(R.drawable.bg_pd_gender_n)
                ll1.setBackgroundResource(R.mipmap.ic_pd_gender_bg_s)
            }
            1 -> {
                ll0.setBackgroundResource(R.mipmap.ic_pd_gender_bg_s)
                ll1.setBackgroundResource(R.drawable.bg_pd_gender_n)
            }
        }
    }

}
