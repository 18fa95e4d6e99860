/*
 * Lets the user search rooms, guilds and users by text and keeps a local search history shown as
 * tappable labels. A search from the button or the Enter key goes to the presenter. The presenter
 * calls back GlobalSearch with a bean whose three lists fill three RecyclerView adapters in the
 * result panel. The labels list is state shared across the screen: processLogic loads it from
 * MMKV, each result adds to it, the dialog clears it, and onBackPressed writes it back without
 * duplicates. Typing toggles the clear icon and hides the result panel, and emptying the field
 * brings the history back.
 */
package com.selvibex.ggvoice.ui.home.globalsearch

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.galnera.application.ui.index4.jiazu.info.JiaZuInfoActivity
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.selvibex.ggvoice.widget.DialogCommon
import com.selvibex.ggvoice.widget.DialogCommonBean
import com.kongzue.stacklabelview.StackLabel
import com.tencent.mmkv.MMKV

import org.jetbrains.anko.startActivity

class GlobalSearchActivity : BaseActivity<GlobalSearchContract.Present>(), GlobalSearchContract.View {
    /**
     * Each call builds a new presenter and attaches this view. The searches from the button and the
     * Enter key both go through mPresenter, the one instance that is detached at destroy.
     */
    override fun getMPresenter(): GlobalSearchContract.Present = GlobalSearchPresent().apply { attachView(this@GlobalSearchActivity) }

    private var page = 1

    private var adapter1: SearchResultAdapter? = null
    private var adapter2: SearchResultAdapter2? = null
    private var adapter3: SearchResultAdapter3? = null
    /**
     * Pads the top bar below the transparent status bar (status bar height plus 4 px) and creates
     * the adapters. The screen opens with the result panel hidden, so the history view shows
     * first.
     */
    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        findViewById<LinearLayout>(R.id.ll_topbar_search).setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        initAdapter()
        findViewById<ConsecutiveScrollerLayout>(R.id.cl_search_result).visibility = View.GONE
        onTextChangedListener()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        // Blank text shows a toast and sends nothing. Any other text is sent as typed, untrimmed,
        // so a string of spaces is still searched.
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            var search = findViewById<EditText>(R.id.et_search_content).getText().toString()
            if (search.isNullOrEmpty()) {
                ToastUtils.showLong("请输入搜索内容")
                return@setOnClickListener
            }

            mPresenter?.GlobalSearch(search)
        }

        findViewById<EditText>(R.id.et_search_content).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Acts only on a key-down event with key code 66 (Enter); editor actions that
                // arrive without a KeyEvent are ignored. Returning false in every case leaves the
                // event to the default handling.
                if (event != null && event!!.keyCode == 66 && event!!.action == 0) {
                    var search = findViewById<EditText>(R.id.et_search_content).getText().toString()
                    if (search.isNullOrEmpty()) {
                        ToastUtils.showLong("请输入搜索内容")
                        return false
                    }
                    mPresenter?.GlobalSearch(search)
                }
                return false
            }
        })

        findViewById<ImageView>(R.id.iv_search_clear).setOnClickListener {
            findViewById<EditText>(R.id.et_search_content).setText("")
        }

        findViewById<ImageView>(R.id.iv_del).setOnClickListener {
            var bean = DialogCommonBean()
            bean.btnTextL = "取消"
            bean.btnTextR = "确定"
            // A callback value of 1 clears only the in-memory list. The stored history is
            // overwritten with the empty list the next time onBackPressed saves it.
            DialogCommon(getMContext(), "确定要清空历史记录吗？", "", bean) { i ->
                if (i == 1) {
                    labels.clear()
                    findViewById<StackLabel>(R.id.stackLabelView).setLabels(labels.distinct())
                }
            }.show()

        }

        // Copies the tapped label into the field with the caret at its end. That text change goes
        // through the watcher and hides the result panel, so the user has to search again.
        findViewById<StackLabel>(R.id.stackLabelView).setOnLabelClickListener { position, v, s ->
            findViewById<EditText>(R.id.et_search_content).setText("${s}")
            findViewById<EditText>(R.id.et_search_content).setSelection(s?.length ?: 0)
        }

        // These listeners are attached through ?. and are skipped if initAdapter has not yet
        // created the adapters. A missing room id falls back to "0"; the guild and user screens
        // get the id extra as it is.
        adapter1?.setOnItemClickListener { adapter, view, position ->
            var bean = adapter1?.getItem(position)
            RoomDetailActivity().enterRoomDetail(getMContext(),bean?.id?:"0",2,"GlobalSearchActivity")
        }
        adapter2?.setOnItemClickListener { adapter, view, position ->
            var bean = adapter2?.getItem(position)
            startActivity<JiaZuInfoActivity>("id" to bean?.id)

        }
        adapter3?.setOnItemClickListener { adapter, view, position ->
            var bean = adapter3?.getItem(position)
            startActivity<PersonalCenterActivity>("user_id" to bean?.id)

        }
    }
    /**
     * While the application's isShow flag is set, every resume records this screen under
     * "activity_from" in SPUtils and reopens RoomDetailActivity with the room animations.
     */
    override fun onResume() {
        super.onResume()
        var bl = MyApplication.getInstance().isShow
        if (bl) {
            SPUtils.getInstance().put("activity_from", "GlobalSearchActivity")
            startActivity<RoomDetailActivity>()
            overridePendingTransition(R.anim.room_enter_test, R.anim.room_exit_test)
        }
    }
    override fun processLogic() {
        showSoftInput()

        // The history is a JSON string array that fastjson reads here and Gson writes in
        // onBackPressed. Example: a stored ["a","b","a"] gives labels [a, b, a], and the labels
        // show as a, b.
        var search = MMKV.defaultMMKV().decodeString("home_search_history", "")
        if (search == null || !search.isNullOrEmpty()) {
            labels = search?.let { JSON.parseArray(it, String::class.java) } ?: mutableListOf()
            findViewById<StackLabel>(R.id.stackLabelView).setLabels(labels!!.distinct())
        }
    }

    /**
     * Search history in insertion order. Duplicates stay in this list and are removed only when
     * the labels are shown or saved.
     */
    var labels: MutableList<String> = mutableListOf()

    /**
     * This is the only place the history is persisted. The back icon also routes here, so leaving
     * by back saves it.
     */
    override fun onBackPressed() {
        var s = GsonUtils.toJson(labels.distinct())
        MMKV.defaultMMKV().encode("home_search_history",s)
        super.onBackPressed()
    }



    /**
     * The field's text at the moment the response arrives, not at request time, is appended to the
     * history. The history panel and keyboard are then hidden and the result panel is shown.
     */
    override fun GlobalSearch(bean: GlobalSearchBean) {
        labels!!.add(findViewById<EditText>(R.id.et_search_content).getText().toString())
        findViewById<StackLabel>(R.id.stackLabelView).setLabels(labels!!.distinct())
        findViewById<LinearLayout>(R.id.ll_search_history).visibility = View.GONE
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_search_content))
        findViewById<ConsecutiveScrollerLayout>(R.id.cl_search_result).visibility = View.VISIBLE


        // All three lists are handled the same way. A null or empty list clears its adapter and
        // shows the no-result layout; otherwise the list replaces the adapter's data. Example: an
        // empty roomlist and a userlist of 3 users give a room section with the empty view and 3
        // user rows.
        if (bean?.roomlist.isNullOrEmpty()){
            adapter1?.setNewData(mutableListOf())
            adapter1?.setEmptyView(R.layout.layout_empty_no_search)
        }else{
            adapter1?.setNewData(bean?.roomlist)
        }
        if (bean?.guildlist.isNullOrEmpty()){
            adapter2?.setNewData(mutableListOf())
            adapter2?.setEmptyView(R.layout.layout_empty_no_search)
        }else{
            adapter2?.setNewData(bean?.guildlist)
        }
        if (bean?.userlist.isNullOrEmpty()){
            adapter3?.setNewData(mutableListOf())
            adapter3?.setEmptyView(R.layout.layout_empty_no_search)
        }else{
            adapter3?.setNewData(bean?.userlist)
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_global_search
    }

    override fun getContext(): Context = getMContext()

    override fun onEmpty() {
    }

    override fun onError() {
    }

    /**
     * Each RecyclerView gets a vertical LinearLayoutManager and an adapter that starts with an
     * empty list. Binding the adapter to its RecyclerView is what lets the later
     * setEmptyView(layout id) calls inflate into it.
     */
    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rv1).layoutManager = LinearLayoutManager(getMContext())
        adapter1 = SearchResultAdapter(mutableListOf())
        adapter1?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv1))

        findViewById<RecyclerView>(R.id.rv2).layoutManager = LinearLayoutManager(getMContext())
        adapter2 = SearchResultAdapter2(mutableListOf())
        adapter2?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv2))

        findViewById<RecyclerView>(R.id.rv3).layoutManager = LinearLayoutManager(getMContext())
        adapter3 = SearchResultAdapter3(mutableListOf())
        adapter3?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv3))
    }

    /**
     * Opens the keyboard on the search field after a 123 ms delay, posted on a Handler for the
     * current thread's looper instead of right away.
     */
    private fun showSoftInput() {
        Handler().postDelayed(Runnable {
            KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_search_content))
        }, 123)
    }

    /**
     * Sets the clear icon for the field's initial text, then keeps it in step with every change.
     */
    private fun onTextChangedListener() {
        if (findViewById<EditText>(R.id.et_search_content).text.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.iv_search_clear).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_search_clear).visibility = View.VISIBLE
        }
        findViewById<EditText>(R.id.et_search_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.iv_search_clear).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_search_history).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_search_clear).visibility = View.VISIBLE
                }

                // Any edit hides the result panel, while the history panel comes back only when
                // the field becomes empty.
                findViewById<ConsecutiveScrollerLayout>(R.id.cl_search_result).visibility = View.GONE

            }

        })
    }

}
