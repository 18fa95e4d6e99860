/*
 * Shows the earnings-records page: the current balance, exchange and withdraw buttons, and a paged
 * record list in a refresh layout. getMPresenter creates a DetailedRightPresent attached to this
 * view. Requests go out as getMySoundCoinRecord(1, p), and results come back through
 * getMySoundCoinRecord, onEmpty or onError. The counter p is the shared paging state: refresh
 * resets it to 1, load-more increments it, and the callbacks decide between replacing the list,
 * appending to it, or stepping p back. onResume re-fetches the user info so the balance text is
 * updated each time the page becomes visible again.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.left

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseFragment
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.right.DetailedRightBean
import com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.right.DetailedRightContract
import com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.right.DetailedRightPresent
import com.selvibex.ggvoice.ui.mine.my_wallet.exchange.Exchange2Activity
import com.selvibex.ggvoice.ui.mine.wallet.withdraw.Withdrawal2Activity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_income.*

import org.jetbrains.anko.support.v4.startActivity

class DetailedFragment() : BaseFragment<DetailedRightContract.Present>(), DetailedRightContract.View {
    /**
     * Page number of the last request; it changes in the refresh and load-more listeners and in
     * the result callbacks.
     */
    var p =1;
    companion object {
        fun newInstance(args: Bundle?): DetailedFragment {
            val fragment = DetailedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_income
    }

    override fun processLogic() {
        // Loads the first page of records; the list is filled later by the presenter's callback,
        // not here.
        mPresenter?.getMySoundCoinRecord(1,p)
        tv_money.text = MyApplication.getInstance().user_2.money

        // The withdraw button is shown only when is_anchor equals 2; any other value hides it.
        if (MyApplication.getInstance().user_2?.is_anchor == 2) {
            //提现
            tv_ti_xian.visibility = View.VISIBLE
        } else {
            tv_ti_xian.visibility = View.GONE
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, for example after returning from the exchange or withdraw screens,
        // to refresh the balance; failures are ignored and the previous text stays.
        Net.post(mContext, UrlUtils().getMyUserInfo, emptyMap<String, Any>(), object : Net.Callback(
                mContext, false
        ) {
            override fun onSuccess(t: Any?) {
                // The untyped response is turned into MyUserBean by serializing it to JSON and
                // parsing it back; a null response stores null.
                val userInfoBean = if (t == null) null else JSON.parseObject(JSON.toJSONString(t), MyUserBean::class.java)
                MyApplication.getInstance().user = userInfoBean
                tv_money.text = MyApplication.getInstance().user_2.money
            }

            override fun onError(apiException: Throwable?) {
            }

        })
    }

    override fun setListener() {
        //兑换
        tv_dui_huan.setOnClickListener {
            startActivity<Exchange2Activity>()
        }
        //提现
        tv_ti_xian.setOnClickListener {
            startActivity<Withdrawal2Activity>()
        }

        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Requests the next page; if that page comes back empty, p is stepped back so a
                // later load-more asks for the same page number again.
                p++;
                mPresenter?.getMySoundCoinRecord(1,p)
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Resetting to 1 makes the result replace the whole list instead of being
                // appended.
                p=1;
                mPresenter?.getMySoundCoinRecord(1,p)

            }

        })
    }

    override fun getMPresenter(): DetailedRightContract.Present {
        // Attaching this view lets the presenter deliver results through the View callbacks below.
        val DetailedPresent = DetailedRightPresent()
        DetailedPresent.attachView(this)
        return DetailedPresent
    }

    override fun getContext(): Context {
        return mContext
    }


    //创建adapter对象
    var adapter: DetailedAdapter? = null;
    override fun initAll() {
        // The layout manager is set before the adapter is bound to the same RecyclerView.
        rv.layoutManager = LinearLayoutManager(mContext)
        //初始化adpater
        adapter = DetailedAdapter(mutableListOf())

        //与控件进行绑定
        adapter?.bindToRecyclerView(view?.findViewById<RecyclerView>(R.id.rv))

    }

    override fun onEmpty() {
        // Calling both finish methods stops whichever indicator is running, because it is not
        // tracked whether a refresh or a load-more started the request.
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p--;
    }

    override fun onError() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()
        p--;

    }

    override fun getMySoundCoinRecord(mutableList: MutableList<DetailedRightBean>?) {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore()

        // Page 1 replaces the data, and an empty or null result clears the list and shows
        // layout_empty. Later pages are appended, and an empty later page rolls p back, so with p
        // at 3 an empty result leaves p at 2 and the next load-more asks for page 3 again.
        if (p==1){
            if (mutableList==null || mutableList?.size==0){
                adapter?.setNewData(mutableListOf())
                adapter?.setEmptyView(R.layout.layout_empty)
            }else{
                adapter?.setNewData(mutableList)

            }
        }else{
            if (mutableList==null || mutableList?.size==0){
                p--;

            }else{
                adapter?.addData(mutableList)

            }

        }
    }
}
