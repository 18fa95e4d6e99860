/*
 * Shows a recharge screen where the user either picks a preset package from a grid or types a
 * custom amount, then pays through a payment-method dialog. The two inputs cancel each other:
 * tapping a package clears the typed amount, and typing an amount clears the package selection and
 * rechar_id. On submit, the choice and the payment method go to the presenter's recharge. The
 * presenter answers through the View callbacks: getRecharConfig fills the grid and enables typing,
 * while wxPay and aliPay hand the order data to PaymentUtil or open it in a WebViewActivity.
 * processLogic requests the config first and, one second later, checks whether the gift entry
 * should be shown.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.base.BaseBean
import com.selvibex.ggvoice.base.WebViewActivity
import com.selvibex.ggvoice.net.OkGoCallback
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.mine.my_wallet.DialogRecharge
import com.selvibex.ggvoice.ui.mine.my_wallet.recharge.newgift.DialogNewGift
import com.selvibex.ggvoice.ui.mine.my_wallet.recharge.recharge_log.RechargeLogActivity
import com.selvibex.ggvoice.util.pay.PaymentUtil
import com.selvibex.ggvoice.util.pay.WxPayInfo
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_recharge.*
import org.jetbrains.anko.startActivity

//充值
class RechargeActivity : BaseActivity<RechargeContract.Present>(), RechargeContract.View
{
    // Attaches this activity as the presenter's view, so presenter results come back through the
    // View overrides below.
    override fun getMPresenter(): RechargeContract.Present = RechargePresent().apply { attachView(this@RechargeActivity) }
    private var adapter: RechargeAdapter? = null
    // Id of the selected package. Null or empty makes submit use the custom amount, which also
    // happens if a tapped item has a null id, since that is stored as "".
    var rechar_id: String? = null
    // Coins per unit of custom amount, used only for the preview text; it is replaced by the
    // config's value once the config arrives.
    private var ratio = 100

    override fun getLayoutRes(): Int = R.layout.activity_recharge

    override fun initAll()
    {
        tv_title.text = "充值"

        rv.layoutManager = GridLayoutManager(mContext, 2)
        adapter = RechargeAdapter(mutableListOf())
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener()
    {
        iv_left.setOnClickListener { onBackPressed() }

        tv_recharge_log.setOnClickListener {
            startActivity<RechargeLogActivity>()
        }

        // Keeps at most one package checked: it unchecks every item, checks the tapped one, stores
        // its id and empties the custom field.
        adapter?.setOnItemClickListener { _, _, i ->
            val item = adapter?.getItem(i)
            adapter?.data?.forEach {
                it.isChecked = false
            }
            item?.isChecked = true

            rechar_id = item?.id ?: ""

            // Emptying the field fires afterTextChanged with empty text, which only blanks the
            // preview, so the selection made just above survives.
            et_custom_recharge_number.setText("")

            adapter?.notifyDataSetChanged()

            KeyboardUtils.hideSoftInput(et_custom_recharge_number)
        }

        iv_gift.setOnClickListener {
            val arguments = Bundle()
            arguments.putInt("type", 1)
            DialogNewGift.newInstance(arguments).show(supportFragmentManager, "DialogNewGift")
        }

        et_custom_recharge_number.addTextChangedListener(object : TextWatcher
        {
            // Snapshot of the text before an edit, so callbacks that leave the content unchanged
            // are ignored.
            var before = ""
            var after = ""
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
            {
                before = s.toString()
            }

            override fun afterTextChanged(s: Editable?)
            {
                after = s.toString()
                if (!StringUtils.equalsIgnoreCase(before, after))
                {
                    if (after.isNotEmpty())
                    {
                        // For example, typing 5 with ratio 100 shows 500.
                        tv_custom_recharge_number.text = "可兑换：${after.toBigInteger() * ratio.toBigInteger()}声币"

                        adapter?.data?.forEach {
                            it.isChecked = false
                        }
                        adapter?.notifyDataSetChanged()

                        // A typed amount wins over any package, so submit takes the custom branch.
                        rechar_id = null
                    } else
                    {
                        tv_custom_recharge_number.text = ""

                    }
                }
            }

        })

        btn_submit?.setOnClickListener {
            if (rechar_id.isNullOrEmpty())
            {
                //自定义充值
                var cm = et_custom_recharge_number.text.toString()
                if (cm.isEmpty())
                {
                    ToastUtils.showShort("请选择或输入充值金额")
                    return@setOnClickListener
                }
                // The dialog reports the chosen method as an int: 1 is alipay, 2 is wechat, and
                // any other value does nothing. The custom branch sends a null id together with
                // the typed amount.
                DialogRecharge(mContext) {
                    if (it == 1)
                    {
                        mPresenter.recharge(null, "alipay", cm)
                    } else if (it == 2)
                    {
                        mPresenter.recharge(null, "wechat", cm)
                    }
                }.show()
            } else
            {
                //选择充值
                DialogRecharge(mContext) {
                    if (it == 1)
                    {
                        // The package branch sends the selected id and a null amount.
                        mPresenter.recharge(rechar_id, "alipay", null)
                    } else if (it == 2)
                    {
                        mPresenter.recharge(rechar_id, "wechat", null)
                    }
                }.show()

            }
        }

    }

    override fun processLogic()
    {
        mPresenter.getRecharConfig()
        // Typing stays disabled until getRecharConfig has set the ratio, so the preview is never
        // computed with the default before the config arrives.
        et_custom_recharge_number.isEnabled = false

        // Posts the gift query to the main thread one second after the config request.
        Handler().postDelayed({
            getBaglist()
        }, 1000)
    }


    override fun getRecharConfig(mutableList: MutableList<RechargeBean>?)
    {
        adapter?.setNewData(mutableList)
        et_custom_recharge_number.isEnabled = true
        // Takes the ratio from the first package only, and falls back to 100 when the list is null
        // or empty or that entry has no ratio.
        ratio = mutableList?.firstOrNull()?.ratio ?: 100
    }


    override fun wxPay(wxPayInfo: WxPayInfo?)
    {
        PaymentUtil.payWxPayment(WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID"), wxPayInfo)
    }

    // Copies the server's args field by field into a WxPayInfo. A missing timestamp becomes 0, and
    // missing args leave every other field null.
    override fun wxPay(wxPayInfoBean: WxPayInfoBean?)
    {
        val info = WxPayInfo()
        info.appid = wxPayInfoBean?.args?.appid
        info.noncestr = wxPayInfoBean?.args?.noncestr
        info.packageX = wxPayInfoBean?.args?.packageX
        info.partnerid = wxPayInfoBean?.args?.partnerid
        info.timestamp = wxPayInfoBean?.args?.timestamp ?: 0
        info.sign = wxPayInfoBean?.args?.sign
        info.prepayid = wxPayInfoBean?.args?.prepayid

        PaymentUtil.payWxPayment(WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID"), info)
    }

    override fun aliPay(payAliBean: PayAliBean?)
    {
        PaymentUtil.payAlipay(mContext, payAliBean?.body)
    }

    // For a URL-based payment, the URL is opened in WebViewActivity under the "url" extra.
    override fun aliPay(pay_url: String?)
    {
        startActivity<WebViewActivity>("url" to pay_url)
    }

    override fun getContext(): Context
    {
        return mContext
    }

    override fun onEmpty()
    {
    }

    override fun onError()
    {
    }

    /** 查询礼包活动，决定是否显示礼包入口 **/
    private fun getBaglist()
    {
        val params = HttpParams()
        // The token is sent only when it is non-empty.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getToken()))
        {
            params.put("token", MyApplication.getInstance().getToken())
        }
        // Tagged with this activity, so OkGo can cancel the request by that tag.
        OkGo.post<BaseBean<Any>>(UrlUtils().getBaglist).tag(this)
                .params(params)
                .execute(object : OkGoCallback<BaseBean<Any>>()
                {
                    override fun onSuccess(response: Response<BaseBean<Any>>)
                    {
                        super.onSuccess(response)
                        if (response.body()?.code == 1)
                        {
                            // The gift icon is visible only when code is 1 and msg lacks "已结束". A
                            // null msg counts as ended, and any other code hides the icon.
                            if ((response.body()?.msg
                                            ?: "已结束").contains("已结束"))
                            {
                                iv_gift.visibility = View.GONE
                            } else
                            {
                                iv_gift.visibility = View.VISIBLE
                            }
                        } else
                        {
                            iv_gift.visibility = View.GONE
                        }
                    }
                })
    }

}
