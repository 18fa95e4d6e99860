/*
 * Runs the wallet recharge screen: a three-column grid of recharge amounts, a WeChat or Alipay
 * choice and a submit button that asks the view model for an order, whose callback then starts the
 * matching payment SDK. The state shared between click listeners and LiveData observers is
 * rechargeId, pay_type and money_to_gold. The amount list is cached in MMKV under
 * "chong_zhi_list": initAll shows the cached copy, and the getData observer replaces it and
 * rewrites the cache. A fresh list is requested in onResume, on pull-to-refresh and when a
 * recharge-success event arrives.
 */
package com.selvibex.ggvoice.ui.mine.wallet.recharge

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.ui.mine.my_wallet.recharge.PayAliBean
import com.selvibex.ggvoice.ui.mine.my_wallet.recharge.WxPayInfoBean
import com.selvibex.ggvoice.ui.mine.my_wallet.recharge.recharge_log.RechargeLogActivity
import com.selvibex.ggvoice.util.pay.PaymentUtil
import com.selvibex.ggvoice.util.pay.WxPayInfo
import com.selvibex.ggvoice.widget.DialogCommon
import com.selvibex.ggvoice.widget.DialogCommonBean
import com.selvibex.ggvoice.util.LiveEventBusKey
import com.selvibex.library.base.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import org.jetbrains.anko.support.v4.startActivity

class RechargeFragment : BaseFragment() {

    /**
     * Created in initAll, and every use goes through ?., so calls made while it is null do
     * nothing.
     */
    private var adapter: ChatChargeAdapter? = null
    /**
     * Amount-to-diamond rate from the money config. It stays 0.0 until that config arrives, so
     * until then the confirm dialog shows 0 diamonds.
     */
    private var money_to_gold: Double = 0.0
    private val viewModel: MyMoneyViewModel by viewModels()
    /**
     * Read from the "type" argument in initAll.
     */
    private var type = 1
    /**
     * 0 means nothing is selected, -1 means the custom-amount entry, and a positive value is a
     * preset id sent as is to the view model.
     */
    var rechargeId = 0
    /**
     * Empty until a payment option is tapped, then "wechat" or "alipay". Submit refuses to proceed
     * while it is empty.
     */
    var pay_type = ""

    companion object {
        /**
         * The args bundle is attached unchanged, and initAll reads "type" from it.
         */
        fun newInstance(args: Bundle?): RechargeFragment {
            val fragment = RechargeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_recharge
    }

    override fun initAll() {
        // Bundle.getInt returns 0 when the key is absent, so the default of 1 applies only when
        // there are no arguments at all.
        type = arguments?.getInt("type") ?: 1
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        adapter = ChatChargeAdapter(ArrayList())
        adapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        // The loading layout stays visible while the list is empty, until the cache or the first
        // response fills it.
        adapter?.setEmptyView(R.layout.layout_empty_loading)

        // show the cached amount list until fresh data arrives
        val chongZhiList = MMKV.defaultMMKV().decodeString("chong_zhi_list", "")
        // The cache is written with Gson in the getData observer and read back here with fastjson
        // into the same Bean type. Because it was saved after the custom entry was appended, the
        // cached list already ends with the id -1 entry.
        if (!chongZhiList.isNullOrEmpty()) {
            val parseArray = JSON.parseArray(
                chongZhiList,
                MyMoneyApi.Bean::class.java
            )
            adapter?.setNewData(parseArray)
        }

        // Load-more is switched off, so onLoadMore below only closes the indicators.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.setEnableLoadMore(false)
    }

    override fun setListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_recharge_log)
            .setOnClickListener {
                startActivity<RechargeLogActivity>()
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // The refresh indicator is closed in the getData observer once new data
                    // arrives.
                    viewModel.requestData()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl)
                        ?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl)
                        ?.finishLoadMore(1000)
                }
            })

        // Single-selection: every entry is unchecked before the tapped one is checked. For
        // example, tapping the custom entry sets rechargeId to -1 and enables its input, while
        // tapping a preset hides the keyboard.
        adapter?.setOnItemClickListener { _, view, position ->
            val item = adapter?.getItem(position)
            adapter?.data?.forEach {
                it?.setChecked(false)
                it?.setEditTextSelected(false)
            }
            item?.setChecked(true)
            rechargeId = item?.id ?: 0
            if (item?.id == -1) {
                item?.setEditTextSelected(true)
            } else {
                KeyboardUtils.hideSoftInput(view)
                item?.setEditTextSelected(false)
            }
            adapter?.notifyDataSetChanged()
            LogUtils.eTag("orange", "点击了：${item?.id}")
        }
        // A tap on the view_block child runs the same selection logic as an item tap.
        adapter?.setOnItemChildClickListener { _, view, position ->
            val item = adapter?.getItem(position)
            if (view.id == R.id.view_block) {
                adapter?.data?.forEach {
                    it?.setChecked(false)
                    it?.setEditTextSelected(false)
                }
                item?.setChecked(true)
                rechargeId = item?.id ?: 0
                if (item?.id == -1) {
                    item?.setEditTextSelected(true)
                } else {
                    KeyboardUtils.hideSoftInput(view)
                    item?.setEditTextSelected(false)
                }
                adapter?.notifyDataSetChanged()
                LogUtils.eTag("orange", "点击了：${item?.id}的 view_block")
            }
        }

        // Highlights the WeChat option, dims Alipay and records the choice. The Alipay listener
        // below mirrors it.
        requireView().findViewById<LinearLayout>(R.id.linearLayout2)
            .setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.linearLayout2)
                    .setBackgroundResource(R.drawable.bg_r10_withdrawal_y)
                requireView().findViewById<LinearLayout>(R.id.linearLayout3)
                    .setBackgroundResource(R.drawable.bg_r10_withdrawal_n)
                requireView().findViewById<ImageView>(R.id.iv_wxpay)
                    .setImageResource(R.mipmap.qian_wei1)
                requireView().findViewById<ImageView>(R.id.iv_alipay)
                    .setImageResource(R.mipmap.qian_zhi0)
                requireView().findViewById<TextView>(R.id.tv_wxpay)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.white))
                requireView().findViewById<TextView>(R.id.tv_alipay)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.color_99))
                pay_type = "wechat"
            }
        requireView().findViewById<LinearLayout>(R.id.linearLayout3)
            .setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.linearLayout2)
                    .setBackgroundResource(R.drawable.bg_r10_withdrawal_n)
                requireView().findViewById<LinearLayout>(R.id.linearLayout3)
                    .setBackgroundResource(R.drawable.bg_r10_withdrawal_y)
                requireView().findViewById<ImageView>(R.id.iv_wxpay)
                    .setImageResource(R.mipmap.qian_wei0)
                requireView().findViewById<ImageView>(R.id.iv_alipay)
                    .setImageResource(R.mipmap.qian_zhi1)
                requireView().findViewById<TextView>(R.id.tv_wxpay)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.color_99))
                requireView().findViewById<TextView>(R.id.tv_alipay)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.white))
                pay_type = "alipay"
            }

        requireView().findViewById<TextView>(R.id.btn_submit)
            .setOnClickListener {
                // The custom entry is the last item, because the getData observer appends it. Its
                // typed amount is sent with every request, preset ones included.
                var customValue = adapter?.data?.lastOrNull()?.customValue ?: ""
                // A rechargeId of 0 means nothing is selected. A tap on a null item also yields 0.
                if (rechargeId == 0) {
                    ToastUtils.showShort("请先选择您要充值的金额")
                    return@setOnClickListener
                }
                // For the custom entry only emptiness is checked before the dialog.
                if (rechargeId == -1) {
                    if (customValue.isEmpty()) {
                        ToastUtils.showShort("请填写充值金额")
                        return@setOnClickListener
                    }
                }
                if (pay_type.isEmpty()) {
                    ToastUtils.showShort("请选择充值方式")
                    return@setOnClickListener
                }

                // A preset is requested at once. Otherwise, when rechargeId is -1, the user
                // confirms the amount first.
                if (rechargeId > 0) {
                    viewModel.request(rechargeId, pay_type, customValue)
                } else {
                    // custom amount: ask for confirmation first
                    val bean = DialogCommonBean()
                    bean.setBtnTextL("取消")
                    bean.setBtnTextR("确定")
                    // Diamonds are the rate times the typed amount, truncated. For example, a rate
                    // of 10.5 with "10" gives 105.0, shown as 105. Only callback index 1 sends the
                    // request.
                    DialogCommon(
                        mContext,
                        "温馨提示",
                        "充值${customValue}元\n得到${((money_to_gold) * customValue.toLong()).toInt()}钻石",
                        bean
                    ) { index: Int ->
                        if (index == 1) viewModel.request(
                            rechargeId,
                            pay_type,
                            customValue
                        )
                    }.show()
                }
            }
    }

    override fun processLogic() {
        // Both config requests are issued here, and the observers below receive their results.
        viewModel.requestPayConfigData()
        viewModel.requestMoneyConfigData()

        viewModel.getMoneyConfigData().observe(this) {
            money_to_gold = it.money_to_jewel.value
        }
        viewModel.getPayConfigData().observe(this) {
            // Each section is shown only when its switch equals 1. A null config hides the whole
            // recharge block and both payment options.
            requireView().findViewById<LinearLayout>(R.id.ll_recharge)
                .visibility =
                if ((it?.recharge_switch ?: 0) == 1) View.VISIBLE else View.GONE

            requireView().findViewById<LinearLayout>(R.id.linearLayout2)
                .setVisibility(if ((it?.wechat_switch ?: 0) == 1) View.VISIBLE else View.GONE)
            requireView().findViewById<LinearLayout>(R.id.linearLayout3)
                .setVisibility(if ((it?.alipay_switch ?: 0) == 1) View.VISIBLE else View.GONE)
        }


        // A recharge-success event from the call screen reloads the amount list.
        LiveEventBus.get(LiveEventBusKey.CALL_MONEY_RECHARGE_OK, String::class.java)
            .observe(this) {
                LogUtils.eTag("orange", "通话界面：余额充值成功")
                viewModel.requestData()
            }

        viewModel.getData().observe(this) { list ->
            requireView().findViewById<TextView>(R.id.tv_gold)
                .setText(MyApplication.getInstance().user_2.jewel ?: "0")

            // Every refresh, including the one in each onResume, reselects the first entry and
            // resets rechargeId to it.
            if (list.size > 0) {
                // Every refresh, including the one in each onResume, re-checks the first entry and
                // resets rechargeId to it. This discards whatever the user had picked.
                val item = list[0]
                item?.setChecked(true)
                rechargeId = list[0]?.id!!
            }
            // id -1 is the custom amount entry
            if (list.lastOrNull()?.id != -1) {
                val bean = MyMoneyApi.Bean()
                bean.id = -1
                list.add(bean)
            }
            val listJson: String = GsonUtils.toJson(list)
            MMKV.defaultMMKV().encode("chong_zhi_list", listJson)
            adapter?.setNewData(list)
            // Closes the indicators opened by pull-to-refresh or load-more.
            requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        }
        // Type 1 carries an Alipay order string. Type 2 carries a WxPayInfo, which is cast before
        // launching WeChat. Other types are ignored.
        viewModel.setRequestSucceedListener { type, data ->
            when (type) {
                1 -> {
                    aliPay(data.toString())
                }
                2 -> {
                    val wxPayBean: WxPayInfo = data as WxPayInfo
                    wxPay(wxPayBean)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, which also resets the selection to the first entry.
        viewModel.requestData()
    }


    /**
     * Passes the WxPayInfo straight to the payment helper together with a WeChat API instance
     * created for this context.
     */
    fun wxPay(wxPayInfo: WxPayInfo?) {
        // 微信支付
        PaymentUtil.payWxPayment(
            WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID"),
            wxPayInfo
        )
    }

    /**
     * Copies each field of args into a new WxPayInfo. A missing bean or a missing args leaves the
     * fields null and sets timestamp to 0L.
     */
    fun wxPay(wxPayInfoBean: WxPayInfoBean?) {
        val info = WxPayInfo()
        info.appid = wxPayInfoBean?.args?.appid
        info.noncestr = wxPayInfoBean?.args?.noncestr
        info.packageX = wxPayInfoBean?.args?.packageX
        info.partnerid = wxPayInfoBean?.args?.partnerid
        info.timestamp = wxPayInfoBean?.args?.timestamp ?: 0L
        info.sign = wxPayInfoBean?.args?.sign
        info.prepayid = wxPayInfoBean?.args?.prepayid
        // 微信支付
        PaymentUtil.payWxPayment(
            WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID"),
            info
        )
    }

    /**
     * 支付宝支付
     *
     * @param payAliBean
     */
    fun aliPay(payAliBean: PayAliBean?) {
        // Only the body of the Alipay bean is passed on.
        PaymentUtil.payAlipay(mContext, payAliBean?.body)
    }

    /**
     * 支付宝支付
     *
     * @param pay_url
     */
    fun aliPay(pay_url: String?) {
        // Used by the type 1 callback, which passes the order string unchanged to the payment
        // helper.
        PaymentUtil.payAlipay(mContext, pay_url)
    }
}
