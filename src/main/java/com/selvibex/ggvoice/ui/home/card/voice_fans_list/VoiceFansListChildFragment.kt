/*
 * Shows one paged, pull-to-refresh list of VoiceFansBean rows. It asks the presenter for fans when
 * type is 1 and for idols otherwise. The page counter p is set or advanced before each request.
 * The result callbacks replace the list on page 1, append on later pages, and roll p back when a
 * later page comes back empty or onEmpty/onError is reported. processLogic's autoRefresh starts
 * the first load, and row taps and button taps open profile, chat or gift screens.
 */
package com.selvibex.ggvoice.ui.home.card.voice_fans_list

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift.DialogGift2
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.util.tui.TUIUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_my_friend_child.*

import org.jetbrains.anko.support.v4.startActivity

class VoiceFansListChildFragment : BaseFragment<VoiceFansListChildContract.Present>(), VoiceFansListChildContract.View {
    var adapter: VoiceFansAdapter?=null
    override fun getLayoutRes(): Int = R.layout.activity_my_friend_child

    companion object {
        fun newInstance(args: Bundle?): VoiceFansListChildFragment {
            val fra =VoiceFansListChildFragment()
            fra.arguments = args
            return fra
        }
    }

    var type = 1
    /**
     * The presenter is attached to this fragment as it is created, so its results come back
     * through the View callbacks below.
     */
    override fun getMPresenter(): VoiceFansListChildContract.Present = VoiceFansListChildPresent().apply { attachView(this@VoiceFansListChildFragment) }

    override fun initAll() {
        // If arguments or the "type" key are missing, type 1 (the fans list) is used.
        type = arguments?.getInt("type",1)?:1
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = VoiceFansAdapter(ArrayList(),type)
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh resets p to 1, so the callback replaces the list instead of appending to
                // it.
                p = 1
                if(type==1){
                    mPresenter?.getVoiceFansList(p)
                }else{
                    mPresenter?.getVoiceIdolList(p)
                }
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is advanced before the request. For example, p goes from 1 to 2 and page 2 is
                // requested; if that page is empty, p returns to 1, so the next load-more asks for
                // page 2 again.
                p++
                if(type==1){
                    mPresenter?.getVoiceFansList(p)
                }else{
                    mPresenter?.getVoiceIdolList(p)
                }
            }
        })
        adapter?.setOnItemClickListener { _, _, position ->
            var bean  = adapter?.getItem(position)
            startActivity<PersonalCenterActivity>("user_id" to bean?.user_id)
        }
        adapter?.setOnItemChildClickListener { _, view, position ->
            var bean  = adapter?.getItem(position)
            when(view.id){
                // The focus and chat buttons both open a chat with the row's user, falling back to
                // an empty nickname.
                R.id.tv_focus,R.id.tv_liao->{
                    TUIUtils.startChat(bean?.user_id,bean?.nickname?:"",1)
                }
                R.id.tv_send_gift->{
                    // The row's user is copied into a MyUserBean that is passed to the gift dialog
                    // as its "bean" argument.
                    val myUserBean=MyUserBean()
                    myUserBean.nickname=bean?.nickname
                    myUserBean.id=bean?.user_id
                    myUserBean.avatar=bean?.avatar
                    val bundle=Bundle()
                    bundle.putInt("room_type",1)
                    bundle.putInt("type",1)
                    bundle.putString("party_id","0")
                    bundle.putSerializable("been", arrayListOf<Any>())
                    bundle.putSerializable("bean",myUserBean)
                    val invite = DialogGift2.newInstance(bundle)
                    invite.show(childFragmentManager, "DialogGift")
                }
            }
        }
    }

    override fun processLogic() {
        srl?.autoRefresh()
    }
    var p = 1
    override fun getContext(): Context = mContext

    /**
     * After a failed refresh, p drops from 1 to 0, so the next load-more requests page 1, and its
     * result replaces the list.
     */
    override fun onEmpty() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun onError() {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        p--
    }

    override fun getVoiceFansList(list: MutableList<VoiceFansBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        // Page 1 is the refresh case: an empty or null result clears the rows and shows the empty
        // layout.
        if (p == 1) {
            if (list == null || list.size == 0) {
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(R.layout.layout_empty)
            } else {
                adapter?.setNewData(list)
            }
        } else {
            // A later page with no rows undoes the increment from onLoadMore.
            if (list == null || list.size == 0) {
                p--
            } else {
                adapter?.addData(list)
            }
        }
    }

    /**
     * Handles results exactly as getVoiceFansList does, using the same p rollback and page-1
     * replacement rules.
     */
    override fun getVoiceIdolList(list: MutableList<VoiceFansBean>?) {
        srl?.finishRefresh()
        srl?.finishLoadMore()
        if (p == 1) {
            if (list == null || list.size == 0) {
                adapter?.setNewData(ArrayList())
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
    }

}
