/*
 * Guild search screen: text typed in et_search_content is sent to the presenter by the search
 * button or the Enter key, and the presenter calls back getGuildList with the parsed results to
 * refill the list. Row taps and the apply button both open GongHuiJoinActivity with the row's id
 * under "guild_id". The item listeners in setListener use adapter?., so they attach only if
 * initAdapter, called from initAll, has already run. The keyboard is opened after a short delay
 * when the screen starts, and hidden when results arrive.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.join_gonghui.search

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.ui.mine.gonghui.join_gonghui.join.GongHuiJoinActivity

import kotlinx.android.synthetic.main.activity_gonghui_search.*
import org.jetbrains.anko.startActivity

class GongHuiSearchActivity: BaseActivity<GongHuiSearchContract.Present>(),GongHuiSearchContract.View {

    override fun getLayoutRes(): Int = R.layout.activity_gonghui_search

    override fun getMPresenter(): GongHuiSearchContract.Present = GongHuiSearchPresent().apply { attachView(this@GongHuiSearchActivity) }

    private var page:Int = 1

    override fun initAll() {
        tv_title.text = "搜索"
        initAdapter()
        onTextChangedListener()
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }

        tv_search.setOnClickListener {
            val searchStr = et_search_content.text.toString()
            if (searchStr.isEmpty()) {
                ToastUtils.showLong("请输入搜索内容")
                return@setOnClickListener
            }
            mPresenter?.getGuildList(searchStr)
        }

        // Only the key-down of Enter triggers a search, so one press sends one request. keyEvent
        // is nullable here and a null event sends nothing. Returning false leaves the event
        // unconsumed, so the editor's default action still runs.
        et_search_content.setOnEditorActionListener { _, _, keyEvent ->
            if (keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_DOWN) {
                mPresenter?.getGuildList(et_search_content.text.toString())
            }
            false
        }

        iv_search_clear.setOnClickListener { et_search_content.setText("") }

        adapter?.setOnItemClickListener { _, _, position ->
            startActivity<GongHuiJoinActivity>("guild_id" to adapter?.getItem(position)?.id)
        }

        // The adapter delivers child clicks only for views registered with addOnClickListener,
        // which here is tv_apply.
        adapter?.setOnItemChildClickListener { _, view, position ->
            val item = adapter?.getItem(position)
            when (view.id) {
                R.id.tv_apply -> {
                    startActivity<GongHuiJoinActivity>("guild_id" to item?.id)
                }
            }
        }
    }

    override fun processLogic() {
        showSoftInput()
    }

    /**
     * The keyboard is hidden first. An empty result clears the previous rows and shows
     * layout_empty; otherwise the new list replaces the old rows.
     */
    override fun getGuildList(mutableList: MutableList<GongHuiSearchBean>) {
        KeyboardUtils.hideSoftInput(et_search_content)
        if (mutableList.size == 0) {
            adapter?.setNewData(arrayListOf())
            adapter?.setEmptyView(R.layout.layout_empty)
        }else adapter?.setNewData(mutableList)
    }

    override fun getContext(): Context = mContext

    override fun onEmpty() {

    }

    override fun onError() {
    }

    /**
     * 初始化adapter
     */
    private var adapter: GongHuiSearchAdapter? = null
    /**
     * The adapter starts with an empty list and is bound to rv1. Binding it to the recycler view
     * lets the later setEmptyView(layoutRes) call inflate its view.
     */
    private fun initAdapter() {
        rv1.layoutManager = LinearLayoutManager(mContext)
        adapter = GongHuiSearchAdapter(arrayListOf())
        adapter?.bindToRecyclerView(rv1)
    }

    /**
     * 显示软键盘
     */
    private fun showSoftInput() {
        // The call is posted to the main looper with a 123 ms delay rather than made directly, so
        // it runs after processLogic has returned.
        Handler().postDelayed({
            KeyboardUtils.showSoftInput(et_search_content)
        },123)
    }

    /**
     * 输入框监听
     */
    private fun onTextChangedListener() {
        // This sets the clear icon for any text already present, because the watcher fires only on
        // later changes.
        if (et_search_content.text == null || et_search_content.text.isEmpty()) {
            iv_search_clear.visibility = View.GONE
        }else iv_search_clear.visibility = View.VISIBLE
        et_search_content.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // The icon is shown whenever the field has at least one character. Clearing the text
            // through iv_search_clear passes through here and hides it again.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0 == null || p0.isEmpty()) {
                    iv_search_clear.visibility = View.GONE
                }else iv_search_clear.visibility = View.VISIBLE
            }
        })
    }

}
