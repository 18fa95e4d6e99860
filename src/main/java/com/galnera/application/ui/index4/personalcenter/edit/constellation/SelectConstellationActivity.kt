/*
 * Shows the constellations from EditInfoViewModel as a three-column grid, allows one selection,
 * and posts the chosen id with EditInfoApi. When the list arrives, initList preselects the entry
 * whose name equals the "data" extra, or the first entry when that extra is empty. Clicks replace
 * the selection. Pressing "完成" posts the id, and on success the activity returns the name under
 * "content" with RESULT_OK.
 */
package com.galnera.application.ui.index4.personalcenter.edit.constellation

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.personalcenter.api.EditInfoApi
import com.galnera.application.ui.index4.personalcenter.edit.EditInfoViewModel
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.home.report_new.ReportBean
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.net.model.HttpBaseData
import kotlinx.android.synthetic.main.activity_edit_age.*

class SelectConstellationActivity : BaseActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_edit_age

    private var adaptert: ConstellationSelectAdapter? = null
    private val viewModel: EditInfoViewModel by viewModels()
    // No id is posted until an entry is selected or matched.
    private var constellation_id = ""
    // The name is returned only with a non-empty id. Every place that sets the id also sets this
    // name, so the initial value is replaced before it is used.
    private var constellation_name = "白羊座"
    private var data: String = ""

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        tv_title.text = "选择星座"
        tv_right.text = "完成"
        tv_right.visibility = View.VISIBLE
        // A missing extra becomes empty, which makes initList select the first entry.
        data = intent.getStringExtra("data") ?: ""
        rv_type.layoutManager = GridLayoutManager(getMContext(), 3)
        adaptert = ConstellationSelectAdapter(ArrayList())
        adaptert?.bindToRecyclerView(rv_type)
        adaptert?.setEmptyView(R.layout.layout_empty_loading)
    }

    override fun setListener() {
        backImg.setOnClickListener { onBackPressed() }
        tv_right.setOnClickListener { editUserInfo() }
        // Clearing every flag before setting one keeps at most one entry checked. The whole list
        // is refreshed because the position of the previous selection is not tracked.
        adaptert?.setOnItemClickListener { adapter, view, position ->
            val item = adaptert?.getItem(position)
            adaptert?.data?.forEach { bean ->
                bean.isChecked = false
            }
            item?.isChecked = true
            // A null item leaves an empty id, which is then not posted.
            constellation_id = item?.id ?: ""
            constellation_name = item?.title ?: ""
            adaptert?.notifyDataSetChanged()
        }
    }

    override fun processLogic() {
        // 得到所有星座
        viewModel.requestXingZuoList()
        // Each emission rebuilds the list and applies the preselection from data again, which
        // replaces any earlier click.
        viewModel.xingZuoList.observe(this) {
            initList(it.toMutableList())
        }
    }

    /** 初始化星座列表 */
    private fun initList(mutableList: MutableList<ReportBean>) {
        // The icons are matched to entries by position. Entry 0 gets ge_zuo_xu1 and ge_zuo1, so
        // the index must stay below twelve.
        val mXuList = mutableListOf<Int>(
            R.mipmap.ge_zuo_xu1,
            R.mipmap.ge_zuo_xu2,
            R.mipmap.ge_zuo_xu3,
            R.mipmap.ge_zuo_xu4,
            R.mipmap.ge_zuo_xu5,
            R.mipmap.ge_zuo_xu6,
            R.mipmap.ge_zuo_xu7,
            R.mipmap.ge_zuo_xu8,
            R.mipmap.ge_zuo_xu9,
            R.mipmap.ge_zuo_xu10,
            R.mipmap.ge_zuo_xu11,
            R.mipmap.ge_zuo_xu12
        )
        val mList = mutableListOf<Int>(
            R.mipmap.ge_zuo1,
            R.mipmap.ge_zuo2,
            R.mipmap.ge_zuo3,
            R.mipmap.ge_zuo4,
            R.mipmap.ge_zuo5,
            R.mipmap.ge_zuo6,
            R.mipmap.ge_zuo7,
            R.mipmap.ge_zuo8,
            R.mipmap.ge_zuo9,
            R.mipmap.ge_zuo10,
            R.mipmap.ge_zuo11,
            R.mipmap.ge_zuo12
        )
        val list = ArrayList<ReportBean>()
        mutableList.forEachIndexed { index, value ->
            val bean = ReportBean()
            bean.id = value.id
            bean.title = value.name
            bean.name = value.name
            bean.resource0 = mXuList[index]
            bean.resource1 = mList[index]
            bean.isChecked = false
            list.add(bean)
            // 与传入的星座名一致时直接选中
            if (StringUtils.equals(data, value.name)) {
                constellation_id = list[index].id
                constellation_name = list[index].title
                list[index].isChecked = true
            }
        }
        // 默认第一个
        if (data.isEmpty()) {
            constellation_id = list[0].id
            constellation_name = list[0].title
            list[0].isChecked = true
        }
        adaptert?.setNewData(list)
    }

    /** 编辑用户基本信息 */
    private fun editUserInfo() {
        // Without a selection the button does nothing.
        if (constellation_id.isEmpty()) return
        EasyHttp.post(this)
            .api(EditInfoApi().setStar_id(constellation_id))
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                override fun onSucceed(result: HttpBaseData<String>?) {
                    // A null result ends the callback without setting a result, so the screen
                    // stays open.
                    result ?: return
                    val intent = Intent()
                    intent.putExtra("content", constellation_name)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
    }
}
