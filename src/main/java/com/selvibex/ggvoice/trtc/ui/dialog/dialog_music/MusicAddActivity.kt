/*
 * Lets the user pick songs from a scan of local music and append them to a saved play list. A scan
 * stores LocalMusicUtils.getmusic results as JSON under the "scan_result" preference, and getList
 * reloads the adapter from that preference. On submit, the checked songs are appended to the
 * "play_result" JSON, duplicates are removed, the result is saved back, an event is posted and the
 * screen closes. Storage permission is requested on every start, and the activity finishes if any
 * permission is refused.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_music

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity2
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.selvibex.ggvoice.util.EventBusUtils
import com.selvibex.ggvoice.util.PreferencesUtils
import com.selvibex.ggvoice.util.permission.PermissionInterceptor
import org.jetbrains.anko.startActivity
import java.util.ArrayList

class MusicAddActivity : BaseActivity2() {

    /**
     * Null until initAll creates it and binds it to the RecyclerView.
     */
    var adapter: MusicAddAdapter?=null

    override fun onStart() {
        super.onStart()
        // This runs on every start, not only the first, so returning to the screen checks
        // permission again.
        requestPermission()
    }


    override fun getLayoutRes(): Int = R.layout.activity_music_add

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "添加本地音乐"
        findViewById<TextView>(R.id.tv_right).text = "扫描本地"
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
         adapter = MusicAddAdapter(ArrayList<Song>()).apply {
             this.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
         }
        // Shows the last saved scan at once, so songs from an earlier scan appear without
        // rescanning.
        getList()

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back opens RoomDetailActivity explicitly and then closes this screen.
        startActivity<RoomDetailActivity>()
        finish()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // Each tap rescans and overwrites the previous scan result. The list is then rebuilt
            // from freshly parsed songs, so any checks on the old rows are lost.
            val jsonString = JSON.toJSONString(LocalMusicUtils.getmusic(mContext))
            PreferencesUtils.putString(mContext,"scan_result", jsonString)
            getList()
            ToastUtils.showShort("扫描完成")
        }

        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Only songs whose checkbox was ticked are added, since MusicAddAdapter writes
            // isChecked. With no adapter, nothing is added.
            val listTemp = adapter?.data?.filter { it.isChecked }?: ArrayList<Song>()
            val playList = PreferencesUtils.getString(mContext, "play_result", "")
            val list = ArrayList<Song>()
            // A saved play list that is missing or cannot be parsed falls back to an empty list,
            // so the checked songs become the whole play list.
            val list2: MutableList<Song> = try {
                if (playList!=null) JSON.parseArray(playList, Song::class.java) else list
            }catch (e:Exception){
                list

            }
            list2.addAll(listTemp)
            // distinct() keeps the first of any songs that Song's equality treats as equal, so
            // existing entries keep their place ahead of newly added ones.
            val jsonString = JSON.toJSONString(list2.distinct())
            PreferencesUtils.putString(mContext,"play_result",jsonString)
            // The event is posted only after the updated play list has been written.
            EventBusUtils.post(EventBusUtils.EventMessage(203,""))
            finish()
        }
        
    }

    fun getList() {
        val localjsonList = PreferencesUtils.getString(mContext, "scan_result", "")
        val list = ArrayList<Song>()
        // As on submit, unreadable JSON yields an empty list instead of an error.
        val list2: MutableList<Song> = try {
            if (localjsonList!=null) JSON.parseArray(localjsonList, Song::class.java) else list
        }catch (e:Exception){
            list

        }

        adapter?.setNewData(list2)


    }

    override fun processLogic() {

    }
    private fun requestPermission() {
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(PermissionInterceptor())
                .request { permissions, all ->
                    if (!all) {
                        ToastUtils.showShort("请先开启储存权限")
                        finish()
                    }
                }
    }

}
