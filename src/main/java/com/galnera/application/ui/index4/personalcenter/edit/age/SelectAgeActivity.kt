/*
 * Lets the user pick an age range from a three-column grid and saves it to their profile. The age
 * list comes from EditInfoViewModel. When it arrives, each entry is copied into a fresh
 * ReportBean, the entry matching the value passed in the "data" extra is preselected, and the
 * adapter is refilled. Tapping a row moves the single selection and records its id and title.
 * Tapping the right title-bar button posts the id with EditInfoApi and, on success, returns the
 * chosen title under "content" with RESULT_OK.
 */
package com.galnera.application.ui.index4.personalcenter.edit.age

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.home.report_new.ReportBean
import com.selvibex.library.base.BaseActivity
import com.selvibex.library.net.model.HttpBaseData
import com.galnera.application.ui.index4.personalcenter.api.EditInfoApi
import com.galnera.application.ui.index4.personalcenter.edit.EditInfoViewModel

class SelectAgeActivity : BaseActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_edit_age
    }

    private var adaptert: AgeSelectAdapter? = null
    private val viewModel by viewModels<EditInfoViewModel>()
    /**
     * No age is submitted until an item is chosen or preselected from the list.
     */
    private var age_id: String = ""
    var age_name: String = "00后"//年龄的名字，如00后，02后等...

    /**
     * Current age name received from the caller; when it is empty, initAgeList picks a default
     * choice instead of matching a name.
     */
    private var data: String = ""
    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<TextView>(R.id.tv_title).setText("选择年龄段")

        findViewById<TextView>(R.id.tv_right).setText("完成")
        findViewById<TextView>(R.id.tv_right).setVisibility(View.VISIBLE)

        data = intent.getStringExtra("data") ?: ""

        findViewById<RecyclerView>(R.id.rv_type)
            .setLayoutManager(GridLayoutManager(mContext, 3))
        adaptert = AgeSelectAdapter(ArrayList())
        adaptert?.bindToRecyclerView(findViewById(R.id.rv_type))
        // The loading layout stays visible until setNewData fills the list.
        adaptert?.setEmptyView(R.layout.layout_empty_loading)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            editUserInfo()
        }
        adaptert?.setOnItemClickListener { adapter, view, i ->
            val bean = adaptert?.getItem(i)
            // Clearing every flag first leaves at most one row checked before notifyDataSetChanged
            // redraws all rows.
            adaptert?.data?.forEach {
                it.isChecked = false
            }
            bean?.isChecked = true
            age_id = bean?.id ?: ""
            age_name = bean?.title ?: ""

            adaptert?.notifyDataSetChanged()
        }
    }

    override fun processLogic() {
        viewModel.requestAgeList()
        viewModel.ageList.observe(this, { mutableList -> initAgeList(mutableList) })
    }

    private fun initAgeList(mutableList: List<ReportBean>) {
        val list = ArrayList<ReportBean>()
        mutableList.forEachIndexed { index, it ->
            val bean = ReportBean()
            bean.id = it.id
            // The title is filled from name because the adapter displays title.
            bean.title = it.name
            bean.name = it.name
            bean.isChecked = false
            list.add(bean)

            // Example: with data "00后", the copy of the entry named "00后" is checked and its id
            // becomes age_id; if no name matches, nothing is preselected and age_id stays empty.
            if (StringUtils.equals(data, it.name)) {
                age_id = list.get(index).id
                age_name = list.get(index).title
                list.get(index).setChecked(true)
            }
        }
        // Without a current value the second entry is preselected, so the list must hold at least
        // two items at this point.
        if (data.isEmpty()) {
            age_id = list.get(1).id
            age_name = list.get(1).title
            list.get(1).setChecked(true)
        }
        adaptert?.setNewData(list)
    }

    /**
     * 修改用户信息
     */
    private fun editUserInfo() {
        if (age_id.isEmpty()) return
        EasyHttp.post(this)
            .api(
                EditInfoApi()
                    .setAge_id(age_id)
            )
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                override fun onSucceed(result: HttpBaseData<String>?) {
                    // Only a successful response closes the screen, and age_name is sent back so
                    // the caller receives the chosen title.
                    if(result==null) return
                    val intent = Intent()
                    intent.putExtra("content", age_name)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
    }
}
