/*
 * Shows one guild's detail page. The guild id comes from the intent's "id" extra, and every resume
 * and every pull-to-refresh asks JiaZuInfoViewModel to load that guild again. A single observer on
 * viewModel.data redraws the whole page from each result, including the party card, the member
 * grid, and which action buttons the user's guild_role allows. A successful join reported through
 * the view model's listener triggers another load. Creating a party runs as a chain: a server
 * request, then a voice room created with TRTCVoiceRoom from the returned id, then a second
 * request that saves the party status.
 */
package com.galnera.application.ui.index4.jiazu.info

import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.ui.index4.jiazu.create.JiaZuCreateActivity
import com.galnera.application.ui.index4.jiazu.gongxian.JiaZuMemberGxListActivity
import com.galnera.application.ui.index4.jiazu.member.JiaZuMemberInfoActivity
import com.galnera.application.ui.index4.jiazu.member.list.JiaZuMemberListActivity
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoom
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDef
import com.selvibex.ggvoice.trtc.ui.room.MyRoomBean
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity
import com.selvibex.ggvoice.ui.party.PartyChildChildAdapter2
import com.selvibex.ggvoice.util.ImageLoader
import com.selvibex.library.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_jia_zu_info.*
import org.jetbrains.anko.startActivity

class JiaZuInfoActivity : BaseActivity() {

    private val viewModel: JiaZuInfoViewModel by viewModels();

    /**
     * Stays empty if the intent carries no "id" extra, and that empty value is then sent with
     * every request and passed to every screen launched from here.
     */
    var jiaZuId: String = "";

    override fun getLayoutRes(): Int {
        return R.layout.activity_jia_zu_info;
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, false);
        // The status bar was just made transparent, so the top bar is padded by its height plus 4
        // to keep its content below the bar instead of under it.
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0);
        tv_right.text = "编辑";
        jiaZuId = intent?.getStringExtra("id") ?: "";
    }

    override fun setListener() {
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.requestData(jiaZuId);
            }

            // There is nothing to page, so load-more only stops both indicators and the footer
            // spinner does not keep spinning.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                srl?.finishRefresh();
                srl?.finishLoadMore();
            }

        });
        iv_left.setOnClickListener { onBackPressed(); }
        tv_right.setOnClickListener {
            startActivity<JiaZuCreateActivity>("id" to jiaZuId);
        }
        tv_bang.setOnClickListener {
            startActivity<JiaZuMemberGxListActivity>("id" to jiaZuId);
        }
        ll_member_more.setOnClickListener {
            startActivity<JiaZuMemberListActivity>("id" to jiaZuId);
        }
        btn_create.setOnClickListener {
            createParty();
        }
        btn_submit.setOnClickListener {
            viewModel.requestJoin(jiaZuId);
        }
    }


    override fun processLogic() {
        // Runs on every emission, so each load rebuilds and rebinds both adapters from scratch
        // rather than updating the old ones. It also stops the refresh indicators that onRefresh
        // started.
        viewModel.data.observe(this, Observer {
            srl?.finishRefresh();
            srl?.finishLoadMore();
            // The same guild image is loaded twice, once into the backdrop view iv and once into
            // the logo view iv_logo.
            ImageLoader.loadImage(mContext, iv, it.guildInfo.image);
            ImageLoader.loadImage(mContext, iv_logo, it.guildInfo.image);
            tv_name.text = it.guildInfo.name;
            tv_id.text = "ID:${it.guildInfo.g_id}";
            tv_number.text = "${it.guildMemberCount}";
            tv_number2.text = "${it.guildMemberCount}人";
            tv_gong_gao.text = it.guildInfo.notice;
            tv_jian_jie.text = it.guildInfo.desc;
            // With a party, the party card shows and the create button is hidden. With none, the card
            // is hidden and the create button appears only for guild_role 1.
            if (it?.partyInfo != null) {
                ll_party_info.visibility = View.VISIBLE;
                btn_create.visibility = View.GONE;
                ImageLoader.loadImage(mContext, iv_jia_zu_logo, it?.partyInfo?.party_logo ?: "");
                tv_party_name.text = it?.partyInfo?.party_name ?: "";
                tv_type.text = it?.partyInfo?.type_name ?: "";
                tv_online_number.text = "${it?.partyInfo?.online_num ?: 0}人";
                val adapter = PartyChildChildAdapter2(it?.partyInfo?.user_list ?: ArrayList());
                adapter.bindToRecyclerView(rv_party_user?.apply {
                    layoutManager = LinearLayoutManager(mContext).apply { orientation = LinearLayoutManager.HORIZONTAL }
                });
                // Values 1 to 7 each select a matching background, icon and text colour. Any other
                // value, and null, falls to else and reuses the style for 1, so a party_type_color
                // of 9 looks the same as 1.
                when (it?.partyInfo?.party_type_color ?: null) {
                    1 -> {
                        ll_type.setBackgroundResource(R.drawable.bg_home_type1);
                        iv_type_icon.setImageResource(R.mipmap.ic_home_type1);
                        tv_type.setTextColor(Color.parseColor("#FED16A"));
                    }
                    2 -> {
                        ll_type.setBackgroundResource(R.drawable.bg_home_type2);
                        iv_type_icon.setImageResource(R.mipmap.ic_home_type2);
                        tv_type.setTextColor(Color.parseColor("#70DCF9"));
                    }
                    3 -> {
                        ll_type.setBackgroundResource(R.drawable.bg_home_type3);
                        iv_type_icon.setImageResource(R.mipmap.ic_home_type3);
                        tv_type.setTextColor(Color.parseColor("#FFB5E3"));
                    }
                    4 -> {
                        ll_type.setBackgroundResource(R.drawable.bg_home_type4);
                        iv_type_icon.setImageResource(R.mipmap.ic_home_type4);
                        tv_type.setTextColor(Color.parseColor("#ED8B3C"));
                    }
                    5 -> {
                        ll_type.setBackgroundResource(R.drawable.bg_home_type5);
                        iv_type_icon.setImageResource(R.mipmap.ic_home_type5);
                        tv_type.setTextColor(Color.parseColor("#D83EFF"));
                    }
                    6 -> {
                        ll_type.setBackgroundResource(R.drawable.bg_home_type6);
                        iv_type_icon.setImageResource(R.mipmap.ic_home_type6);
                        tv_type.setTextColor(Color.parseColor("#FF3EA2"));
                    }
                    7 -> {
                        ll_type.setBackgroundResource(R.drawable.bg_home_type7);
                        iv_type_icon.setImageResource(R.mipmap.ic_home_type7);
                        tv_type.setTextColor(Color.parseColor("#36BE0D"));
                    }
                    else -> {
                        ll_type.setBackgroundResource(R.drawable.bg_home_type1);
                        iv_type_icon.setImageResource(R.mipmap.ic_home_type1);
                        tv_type.setTextColor(Color.parseColor("#FED16A"));
                    }
                }
                // The click reads party_id from guildInfo, not from partyInfo, and sends "0" when
                // it is null. The lambda keeps the data of the emission that set it, and the next
                // emission replaces it.
                ll_party_info.setOnClickListener { _ ->
                    RoomDetailActivity().enterRoomDetail(mContext, it.guildInfo.party_id ?: "0", 1, "MyGongHuiActivity");
                }
            } else {
                ll_party_info.visibility = View.GONE;
                btn_create.visibility = if (it?.guild_role == 1) View.VISIBLE else View.GONE;
            }
            // Members are shown in a 5-column grid. Tapping one opens JiaZuMemberInfoActivity with
            // that member's id, and that id is null if getItem finds no item at the position.
            val adapter = JiaZuMemberAdapter(it?.guildMemberInfo ?: ArrayList());
            adapter.bindToRecyclerView(recyclerView?.apply {
                layoutManager = GridLayoutManager(mContext, 5);
            });
            adapter.setOnItemClickListener { _, _, position ->
                val bean = adapter.getItem(position);
                startActivity<JiaZuMemberInfoActivity>("id" to bean?.id);
            }
            // The join button appears only for guild_role 4 and the edit button only for
            // guild_role 1. A null result hides both.
            btn_submit.visibility = if (it?.guild_role == 4) View.VISIBLE else View.GONE;
            tv_right.visibility = if (it?.guild_role == 1) View.VISIBLE else View.GONE;
        })
        // Only status 1 triggers a reload, which lets the page reflect the join. Every other
        // status is ignored here.
        viewModel.setRequestSucceedListener { status, bean ->
            if (status == 1) {
                viewModel.requestData(jiaZuId);
            }
        }
    }

    /**
     * Loading here as well as on refresh means the page is fetched again whenever it returns to
     * the foreground, including after any screen launched from it closes.
     */
    override fun onResume() {
        super.onResume();
        viewModel.requestData(jiaZuId);
    }

    private fun createParty() {
        // First step of the party chain: ask the server to create a party with room_type 1. The
        // later steps run only inside this request's success callback.
        Net.post(mContext, UrlUtils().createParty, mapOf("room_type" to 1), object : Net.Callback(mContext = mContext, isShowLoading = true) {
            override fun onSuccess(t: Any?) {
                // Round-trips the untyped response through a JSON string to turn it into a
                // MyRoomBean. A null response leaves bean null, and the name, logo and id below
                // then become null or fallbacks.
                val bean = t?.let { JSON.parseObject(JSON.toJSONString(it), MyRoomBean::class.java) };
                val roomParam = TRTCVoiceRoomDef.RoomParam();
                roomParam.roomName = bean?.party_name;
                roomParam.needRequest = false;
                // The voice room is created with 9 seats, and needRequest is set to false.
                roomParam.seatCount = 9;
                roomParam.coverUrl = bean?.party_logo;
                TRTCVoiceRoom.sharedInstance(mContext)?.apply {
                    // The room id is bean.id parsed as Int, or 0 when the bean or its id is null.
                    // A non-numeric id makes toInt throw inside this callback.
                    createRoom(bean?.id?.toInt() ?: 0, roomParam) { p0, p1 ->
                        LogUtils.eTag(TAG, "createRoom...${p0}...${p1}");
                        // Result code p0 of 0 is the only case that goes on to save the party
                        // status. Both p0 and the message p1 are logged first.
                        if (p0 == 0) {
//                            得到创建的房间号，去更新那个主播的在麦上房间状态
                            Net.post(mContext, UrlUtils().savePartyStatus, mapOf("party_id" to (bean?.id ?: ""), "room_type" to 1), object : Net.Callback(mContext = mContext, isShowLoading = true) {
                                override fun onSuccess(t: Any?) {
                                    // The visibility change is posted to the UI thread, so the
                                    // view is touched from the main thread whichever thread
                                    // delivers this callback.
                                    runOnUiThread {
                                        btn_create.visibility = View.GONE;
                                    }
                                    ToastUtils.showShort("创建成功");
                                }

                                override fun onError(apiException: Throwable?) {
                                    ToastUtils.showShort("房间创建失败");
                                }

                                // Whatever message the status request returns, the guild is
                                // reloaded first so the party card reflects the server. Default
                                // message handling runs after that.
                                override fun onMessage(status: Int, msg: String) {
                                    viewModel.requestData(jiaZuId);
                                    super.onMessage(status, msg);
                                }
                            });
                        } else {
                            // If room creation fails, the page is still reloaded and the SDK
                            // message p1 is added to the long toast.
                            viewModel.requestData(jiaZuId);
                            ToastUtils.showLong("云房间创建失败，请联系客服！${p1}");
                        }
                    }
                }
            }

            // A failed create request does nothing here, so no voice room is attempted and the
            // create button stays as it was.
            override fun onError(apiException: Throwable?) {
            }

        });
    }

}
