/*
 * Runs the first step of account deletion: it shows a single-choice list of reasons and then opens
 * the confirmation screen. initAll styles the top bar and binds an empty adapter. processLogic
 * fills the adapter with four fixed reasons, with the first one preselected. setListener wires
 * back navigation, selection and submit. The adapter field stays null until initAll runs, and
 * every later use goes through ?., so earlier calls do nothing.
 */
package com.selvibex.ggvoice.ui.mine.accountsecurity.accountdelete

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.library.base.BaseActivity
import org.jetbrains.anko.startActivity

class AccountDeleteActivity : BaseActivity() {

    private var type = 1

    private var adapter: AccountDeleteAdapter? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_account_delete
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar is transparent, so the top bar is pushed down by its height plus 4 px; a
        // 72 px status bar gives a top padding of 76.
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, BarUtils.getStatusBarHeight()+4, 0, 0)
        // The title view id comes from the tuichat module's R class, not this app's.
        findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title).text = "账号注销"

        adapter = AccountDeleteAdapter(ArrayList<AccountDeleteApi.Bean>())
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(getMContext())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun processLogic() {

        // The ids run from "1" to "4", and only the first reason starts checked, so exactly one
        // choice is selected before any tap.
        val dataList = ArrayList<AccountDeleteApi.Bean>()

        var bean = AccountDeleteApi.Bean()
        bean.id = "1"
        bean.title = "想换个新账号"
        bean.checked = true
        dataList.add(bean)

        bean = AccountDeleteApi.Bean()
        bean.id = "2"
        bean.title = "没有聊得来的"
        bean.checked = false
        dataList.add(bean)

        bean = AccountDeleteApi.Bean()
        bean.id = "3"
        bean.title = "不想玩了"
        bean.checked = false
        dataList.add(bean)

        bean = AccountDeleteApi.Bean()
        bean.id = "4"
        bean.title = "其他原因"
        bean.checked = false
        dataList.add(bean)

        // Replaces whatever the adapter held with these four rows.
        adapter?.setNewData(dataList)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        // The lambda's adapter parameter shadows the field, so the body uses this.adapter. Tapping
        // position 2 clears every flag, sets only row 2, and keeps the selection single.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = this.adapter?.getItem(position)

            this.adapter?.data?.forEach {
                it.checked = false
            }

            bean?.checked = true
            // A full refresh is used because the row that was previously checked is not tracked.
            this.adapter?.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            startActivity<AccountDeleteCfmActivity>()
        }
    }
}
