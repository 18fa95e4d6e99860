/*
 * Builds a bottom sheet of room actions in a five-column grid. Its entries depend on role,
 * room_type and isOnSeat, plus two display flags stored in MMKV. Tapping an entry closes the
 * dialog and passes that entry's label to mActionListener, so the caller tells actions apart by
 * label text. Everything is built in initLogic, while processLogic and setListener are empty.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_menu

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.tencent.mmkv.MMKV

class DialogMenu(
    var mContext: Context,var role:Int,var room_type:Int,var isOnSeat:Boolean,var mActionListener: (String?) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog3) {

    /**
     * Skips showing for a dead activity. Once shown, the window fills the screen width, wraps its
     * height, is pinned to the bottom and uses the ShowDialogBottom animation.
     */
    override fun show() {
        if (!ActivityUtils.isActivityAlive(mContext)) return
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay
         val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom);
    }

    override fun initLogic() {
        val list= arrayListOf<MenuBean>()
        // Roles 1 and 2 get the management entries, and any other role gets the short list that
        // ends with a report entry. Only role 1 in room_type 1 adds the revenue entry.
        when (role) {
            1,  2 -> {
                list.add(MenuBean(R.mipmap.ic_party_setting, "派对设置"))
                list.add(MenuBean(R.mipmap.ic_party_manager, "派对管理"))
                // In both branches the music entry appears only when the user is on a seat.
                if(isOnSeat)
                    list.add(MenuBean(R.mipmap.ic_party_music, "音乐"))
                list.add(MenuBean(R.mipmap.ic_party_task, "任务"))
                list.add(MenuBean(R.mipmap.ic_party_share, "分享"))
                list.add(MenuBean(R.mipmap.ic_party_bg, "更换背景"))
                list.add(MenuBean(R.mipmap.ic_party_gonggao, "派对公告"))
                list.add(MenuBean(R.mipmap.ic_hot_delete, "热度清零"))
                if(role == 1 && room_type==1)
                list.add(MenuBean(R.mipmap.ic_income_data, "营收数据"))
            }
            else -> {
                if(isOnSeat)
                list.add(MenuBean(R.mipmap.ic_party_music, "音乐"))
                list.add(MenuBean(R.mipmap.ic_party_task, "任务"))
                list.add(MenuBean(R.mipmap.ic_party_share, "分享"))
                list.add(MenuBean(R.mipmap.home_reportroom, "举报"))
            }
        }
        // Both flags default to true when nothing is stored under their keys. The icons map in
        // opposite directions: showBig true picks the _y icon, while showSvga true picks the _n
        // icon.
        val showBig = MMKV.defaultMMKV().decodeBool("room_is_show_big_gift_piao", true)
        val showSvga =MMKV.defaultMMKV().decodeBool("room_is_show_svga",true)
        list.add(MenuBean(if (showBig) R.mipmap.ic_party_piao_y else R.mipmap.ic_party_piao_n, "礼物飘屏"))
        list.add(MenuBean(if (showSvga) R.mipmap.ic_party_svga_n else R.mipmap.ic_party_svga_y, "简洁模式"))
        // These three entries come last for every role. For example, role 1 in room_type 1 on a
        // seat gets 9 + 3 = 12 items, which fill rows of 5, 5 and 2.
        list.add(MenuBean(R.mipmap.ic_party_clear_message, "清屏"))

        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(mContext,5)
        val menuAdapter= MenuAdapter(list)
        menuAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
        // dismiss runs before the callback, so the listener acts with the menu already closed. A
        // null item passes null as the label.
        menuAdapter.setOnItemClickListener { adapter, view, position ->
            menuAdapter.getItem(position).let {
                dismiss()
                mActionListener(it?.name)
            }

        }

    }
    override fun processLogic() {

    }


    override fun setListener() {



    }



    override fun getLayoutRes(): Int {
        return R.layout.dialog_menu
    }

}
