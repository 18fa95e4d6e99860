/*
 * Presents a bottom-sheet dialog for searching users within a party, marking whichever one the
 * party's current namingBean points at, and setting or removing that status through a confirmation
 * dialog. initLogic must run before setListener, because the adapter built there is what the
 * item-click listener attaches to. Search results arrive from getData. A row tap posts setNaming.
 * On success the row flag and the shared namingBean are updated, and an EventBus message carrying
 * a BaseEntity tells the room about the change.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_set_guan_ming

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.ui.room.JoinPartyBean
import com.selvibex.ggvoice.trtc.ui.room.bean.BaseEntity
import com.selvibex.ggvoice.util.EventBusUtils
import kotlinx.android.synthetic.main.dialog_party_set_guan_ming.*

class DialogPartySetGuanMing(
    var mContext: Context,
    var party_id: String,
    var namingBean: JoinPartyBean.NamingBean?,
    var mActionListener: (Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    // Nullable until initLogic creates it; every use goes through ?. so calls made before then do
    // nothing.
    var adapter: GuanMingAdapter? = null

    override fun processLogic() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_party_set_guan_ming
    }

    // Skips showing entirely when the host activity is no longer alive. Window attributes are
    // applied only after super.show(), once the window exists.
    override fun show() {
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        window?.apply {
            val p = attributes //获取对话框当前的参数值
            // -1 is MATCH_PARENT, so the sheet spans the full screen width.
            p.width = -1 //宽度设置为屏幕的（关键点）
            // Integer math gives 60% of screen height, e.g. 2000 * 6 / 10 = 1200 px.
            p.height = ScreenUtils.getScreenHeight() * 6 / 10
            attributes = p
            setGravity(Gravity.BOTTOM)

            //设置进入和退出的动画
            setWindowAnimations(R.style.ShowDialogBottom)
        }
    }

    // Runs before setListener, which depends on the adapter created here.
    override fun initLogic() {
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = GuanMingAdapter(arrayListOf())
        adapter?.bindToRecyclerView(rv)
        // Replacing null with an empty bean guarantees the success callbacks below have an object
        // to write the chosen user into.
        if (namingBean == null) {
            namingBean = JoinPartyBean.NamingBean()
        }
        // With an existing id, the list preloads by searching that user's u_id, falling back to ""
        // when u_id is null, so the current holder shows up flagged.
        if (namingBean?.id?.isNotEmpty() == true) {
            getData(namingBean?.u_id ?: "")
        }
    }

    override fun setListener() {
        iv_close.setOnClickListener { dismiss() }
        // Only the keyboard's search action runs a query, using the field's current text; other
        // actions return false so default handling continues.
        et_search_content.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getData(et_search_content.text.toString())
                true
            } else {
                false
            }
        }
        et_search_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Checks the field rather than the callback's argument; either way the clear icon
                // appears only while there is text.
                if (et_search_content.text.isNullOrEmpty()) {
                    iv_search_clear.visibility = View.GONE
                } else {
                    iv_search_clear.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        iv_search_clear.setOnClickListener {
            // Emptying the text triggers afterTextChanged, which hides the clear icon. The result
            // list is not reloaded.
            et_search_content.setText("")
        }

        adapter?.setOnItemChildClickListener { _, view, position ->
            val bean = adapter?.getItem(position)
            when (view.id) {
                R.id.tv_remove -> {
                    // The row's current is_set decides the action: a set row offers removal (type
                    // 0), any other row offers assignment (type 1). Both require confirming in an
                    // AlertDialog first.
                    if (bean?.is_set == true) {
                        AlertDialog.Builder(mContext)
                            .setMessage("取消" + bean?.nickname + "冠名人身份？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", { dialog, which ->
                                Net.post(
                                    mContext,
                                    UrlUtils().setNaming,
                                    mapOf(
                                        "party_id" to party_id,
                                        "user_id" to bean?.id,
                                        "type" to 0
                                    ),
                                    object : Net.Callback(mContext, true) {
                                        override fun onSuccess(t: Any?) {
                                            // Only the tapped row's flag changes, and on removal
                                            // namingBean no longer holds that user's id.
                                            bean?.is_set = false
                                            namingBean?.id = null
                                            adapter?.notifyDataSetChanged()

                                            //通知房间
                                            val biz = BaseEntity()
                                            // Removal sends null content, so room listeners
                                            // receive no user data for this type.
                                            biz.type = BaseEntity.TYPE_ROOM_NAMING
                                            biz.content = null
                                            EventBusUtils.post(
                                                EventBusUtils.EventMessage(
                                                    211,
                                                    biz
                                                )
                                            )
                                        }

                                        // Failures are ignored silently, leaving the row flag and
                                        // namingBean as they were.
                                        override fun onError(apiException: Throwable?) {

                                        }

                                        // Server-side status messages are still passed to the base
                                        // handling and then toasted.
                                        override fun onMessage(status: Int, msg: String) {
                                            super.onMessage(status, msg)
                                            ToastUtils.showShort(msg)
                                        }
                                    })
                            })
                            .show()
                    } else {
                        AlertDialog.Builder(mContext)
                            .setMessage("是否确认设置" + bean?.nickname + "为房间冠名人？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", { dialog, which ->
                                Net.post(
                                    mContext,
                                    UrlUtils().setNaming,
                                    mapOf(
                                        "party_id" to party_id,
                                        "user_id" to bean?.id,
                                        "type" to 1
                                    ),
                                    object : Net.Callback(mContext, true) {
                                        override fun onSuccess(t: Any?) {
                                            // Only the tapped row is flagged here; the list is
                                            // redrawn before namingBean is filled.
                                            bean?.is_set = true
                                            adapter?.notifyDataSetChanged()
                                            namingBean?.u_id = bean?.u_id
                                            namingBean?.id = bean?.id
                                            namingBean?.avatar = bean?.avatar
                                            namingBean?.nickname = bean?.nickname

                                            //通知房间
                                            val biz = BaseEntity()
                                            biz.type = BaseEntity.TYPE_ROOM_NAMING
                                            // namingBean, now holding the new user's u_id, id,
                                            // avatar and nickname, is serialized into the event so
                                            // the room can display it without another request.
                                            biz.content = JSON.toJSONString(namingBean)
                                            EventBusUtils.post(
                                                EventBusUtils.EventMessage(
                                                    211,
                                                    biz
                                                )
                                            )
                                        }

                                        override fun onError(apiException: Throwable?) {

                                        }

                                        override fun onMessage(status: Int, msg: String) {
                                            super.onMessage(status, msg)
                                            ToastUtils.showShort(msg)
                                        }
                                    })
                            })
                            .show()
                    }
                }
            }
        }
    }

    // Despite the parameter name, it receives either a u_id or free search text from the field.
    // The value is posted together with party_id.
    fun getData(u_id: String) {
        Net.post(
            mContext,
            UrlUtils().searchUserParty,
            mapOf("u_id" to u_id, "party_id" to party_id),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    // The untyped result is round-tripped through a JSON string to get
                    // GuanMingUserBean objects, e.g. a list of maps becomes typed beans. A null
                    // result hands null to setNewData.
                    adapter?.setNewData(
                        if (t == null) null else JSON.parseArray(
                            JSON.toJSONString(t),
                            GuanMingUserBean::class.java
                        )
                    )
                    // Flags every returned row whose id equals namingBean's id, so the current
                    // holder appears set after each search.
                    adapter?.data?.forEach {
                        if (it.id == namingBean?.id) {
                            it.is_set = true
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }

                // Search errors leave the previous list on screen.
                override fun onError(apiException: Throwable?) {

                }
            })
    }
}
