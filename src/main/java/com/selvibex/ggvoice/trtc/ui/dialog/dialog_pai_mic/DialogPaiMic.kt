/*
 * Shows a bottom dialog listing the line-up for one party, page by page, and lets the user join or
 * leave it, or empty it when role is 1 or 2. initLogic builds the adapter and loads page 1.
 * setListener wires paging, item taps, clearing and the join/leave button, and every successful
 * line-up action resets p to 1 and calls getList(1). getList fetches the page held in p, replaces
 * or appends adapter data, then calls getStatus to restyle btn_up by whether the current user is
 * in the loaded rows. The shared page counter p must be set before a request starts, since the
 * request body reads it.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_pai_mic

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.util.EventBusUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class DialogPaiMic : BaseDialog {
    var party_id: String
    var role = 0
    var index = 0
    var mContext: Context
    /**
     * Called with the tapped row's user_id and this dialog's index when tv_bao is clicked; the
     * dialog then dismisses itself.
     */
    var mActionListener: (String, Int) -> Unit
    /**
     * One-based page sent as "page". Load-more raises it, refresh and every line-up action reset
     * it to 1, and an empty or failed later page lowers it again. For example, if p is 3 and page
     * 3 comes back empty, p drops to 2, so the next load-more asks for page 3 again.
     */
    var p: Int = 1
    var adapter: PaiMicAdapter? = null

    constructor(
        mContext: Context,
        party_id: String,
        index: Int,
        role: Int,
        mActionListener: (String, Int) -> Unit,
    ) : super(mContext, R.style.custom_dialog) {
        this.mContext = mContext
        this.party_id = party_id
        this.index = index
        this.role = role
        this.mActionListener = mActionListener
    }

    override fun show() {
        // Nothing is shown once the hosting activity is gone. Sizing runs after super.show(): full
        // width and six tenths of screen height, so a 2000 px screen gives 1200 px.
        if (!ActivityUtils.isActivityAlive(mContext)) return
        super.show()
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val window = window
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = ScreenUtils.getScreenHeight() * 6 / 10
        window?.attributes = lp
        val window2 = window
        window2?.setGravity(Gravity.BOTTOM)
        val window3 = window
        window3?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initLogic() {
        // Only roles 1 and 2 see the clear action; every other role value hides it.
        if (role == 1 || role == 2) {
            findViewById<TextView>(R.id.tv_clear).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_clear).visibility = View.GONE
        }
        findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(mContext)
        // The adapter starts empty and is created here. setListener attaches the item listener
        // only if the adapter already exists, so that hookup depends on initLogic running first.
        adapter = PaiMicAdapter(ArrayList(), role)
        (adapter as PaiMicAdapter).bindToRecyclerView(findViewById(R.id.rv))
        // Loads the first page with toSend 0, so nothing is sent to the room and only the local
        // event fires.
        getList(0)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.srl)
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    p++
                    getList(0)
                }

                // A pull-to-refresh restarts at page 1, and getList then replaces the list instead
                // of appending to it.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    p = 1
                    getList(0)
                }
            })
        }
        if (adapter != null) {
            adapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>?,
                    view: View,
                    position: Int,
                ) {
                    // The row is read from the dialog's own adapter field, not from the callback
                    // argument. If no row is found, an empty string is passed as the user id.
                    val item = (this@DialogPaiMic.adapter)?.getItem(position)
                    if (view.id == R.id.tv_bao) {
                        mActionListener?.invoke(item?.user_id ?: "", index)
                        dismiss()
                    }
                }
            })
        }
        findViewById<TextView>(R.id.tv_clear).setOnClickListener {
            // Sends is_empty 1 with no user_id. On success it reloads page 1 with toSend 1, so the
            // new count is also sent to the room.
            Net.post(mContext,
                UrlUtils().cancelLineUp,
                mapOf(
                    "party_id" to party_id,
                    "is_empty" to 1
                ), object : Net.Callback(mContext, true) {
                    override fun onSuccess(t: Any?) {
                        p = 1
                        getList(1)
                    }

                    override fun onError(apiException: Throwable?) {
                    }

                })
        }
        val btn_up = findViewById<Button>(R.id.btn_up)
        if (btn_up != null) {
            btn_up.setOnClickListener {

                // Membership is judged only from rows loaded so far, so a user who sits on a page
                // not yet fetched is treated as not queued and gets the join request.
                val list = adapter?.data?.filter { it.user_id == MyApplication.getInstance().user_2.id }
                if (list != null && list.size > 0) {
                    // Leaves the line-up by sending the current user's id with is_empty 0. On
                    // success it reloads page 1 and tells the room.
                    Net.post(mContext,
                        UrlUtils().cancelLineUp,
                        mapOf(
                            "party_id" to party_id,
                            "user_id" to MyApplication.getInstance().user_2.id,
                            "is_empty" to 0
                        ), object : Net.Callback(mContext, true) {
                            override fun onSuccess(t: Any?) {
                                p = 1
                                getList(1)
                            }

                            override fun onError(apiException: Throwable?) {
                            }

                        })
                } else {
                    // Joins the line-up. The server takes the user from the session, since only
                    // party_id is sent.
                    Net.post(mContext,
                        UrlUtils().addLineUp,
                        mapOf(
                            "party_id" to party_id
                        ), object : Net.Callback(mContext, true) {
                            override fun onSuccess(t: Any?) {
                                p = 1
                                getList(1)
                            }

                            override fun onError(apiException: Throwable?) {
                            }

                        })
                }
            }
        }
    }

    override fun processLogic() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_pai_mic
    }

    /**
     * Fetches the page in p. When toSend is 1, it also sends the fetched row count to the voice
     * room as a custom message. Every success posts event 204 with that count.
     */
    fun getList(toSend: Int) {
        Net.post(mContext,
            UrlUtils().lineUpList,
            mapOf(
                "party_id" to party_id,
                "page" to p
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    val list =
                        if (t == null) null else JSON.parseArray(JSON.toJSONString(t), PaiMicBean::class.java)
                    // Both indicators are stopped, because this one callback serves refresh,
                    // load-more and actions alike.
                    if (findViewById<SmartRefreshLayout>(R.id.srl) != null) {
                        findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                    }
                    // Page 1 replaces all rows and shows layout_empty when nothing came back.
                    // Later pages append rows, or undo the p increment when empty.
                    if (p == 1) {
                        if (list == null || list.size == 0) {
                            adapter?.setNewData(ArrayList<PaiMicBean>())
                            adapter?.setEmptyView(R.layout.layout_empty)
                        } else {
                            adapter?.setNewData(list)
                        }
                    } else {
                        if (list == null || list.size == 0) {
                            p--
                        } else {
                            adapter?.addData(list)
                        }
                    }

                    getStatus()
                    if (toSend == 1) {
                        val entity = BaseEntity()
                        entity.type = BaseEntity.TYPE_ROOM_INFO3
                        // The count is the size of this page only, not a running total. For
                        // example, page 1 with 5 rows sends "5", and a null list sends null.
                        entity.content = list?.size?.toString()
                        // The shared room instance is assumed non-null here, and the send result
                        // is ignored.
                        TRTCVoiceRoom.sharedInstance(mContext)!!.sendRoomCustomMsg("",
                            JSON.toJSONString(entity)
                        ) { _, _ -> }
                    }
                    // Posted on every successful load, whatever toSend is, with the same page-size
                    // string (null when the list is null).
                    EventBusUtils.post(
                        EventBusUtils.EventMessage(
                            204,
                            list?.size?.toString()
                        )
                    )

                }

                override fun onError(apiException: Throwable?) {
                    if (findViewById<SmartRefreshLayout>(R.id.srl) != null) {
                        findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                    }
                    // Rolls back only pages above 1, so p never drops below 1.
                    if (p > 1) p--
                }

            })
    }

    /**
     * This reloads from page 1, as getList does after a queue action, but never broadcasts to the
     * room and never posts event 204.
     */
    fun getList2() {
        // Reset before the request because the request body reads p, which guarantees the page-1
        // replace branch unless p changes before the response arrives.
        p = 1
        Net.post(mContext,
            UrlUtils().lineUpList,
            mapOf(
                "party_id" to party_id,
                "page" to p
            ), object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    val list =
                        if (t == null) null else JSON.parseArray(JSON.toJSONString(t), PaiMicBean::class.java)
                    if (findViewById<SmartRefreshLayout>(R.id.srl) != null) {
                        findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                    }
                    if (p == 1) {
                        if (list == null || list.size == 0) {
                            adapter?.setNewData(ArrayList<PaiMicBean>())
                            adapter?.setEmptyView(R.layout.layout_empty)
                        } else {
                            adapter?.setNewData(list)
                        }
                    } else {
                        if (list == null || list.size == 0) {
                            p--
                        } else {
                            adapter?.addData(list)
                        }
                    }

                    getStatus()


                }

                // Unlike getList, a failure here neither stops the refresh indicators nor changes
                // p.
                override fun onError(apiException: Throwable?) {
                }

            })
    }

    /**
     * Restyles btn_up from the loaded rows. When the current user is present, the label shows
     * their one-based position: indexOfFirst 2 gives 3. Otherwise it shows the join style and
     * text.
     */
    fun getStatus() {
        val mlist = adapter?.data?.filter { it.user_id == MyApplication.getInstance().user_2.id }
        if (mlist != null && mlist.size > 0) {
            findViewById<Button>(R.id.btn_up).setBackgroundResource(R.drawable.bg_r99_trans_main)
            findViewById<Button>(R.id.btn_up).setTextColor(mContext.getResources().getColor(R.color.color_main))
            findViewById<Button>(R.id.btn_up).setText("暂时不排了（当前排位" + (adapter?.data?.indexOfFirst { it.user_id == MyApplication.getInstance().user_2.id }
                ?.plus(1)) + "）")
        } else {
            findViewById<Button>(R.id.btn_up).setBackgroundResource(R.drawable.bg_r99_8f68dd_6b7ddb)
            findViewById<Button>(R.id.btn_up).setTextColor(mContext.getResources().getColor(R.color.white))
            findViewById<Button>(R.id.btn_up).setText("我要上麦")
        }
    }
}
