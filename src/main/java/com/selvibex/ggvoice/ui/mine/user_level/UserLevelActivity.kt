/*
 * Shows a user's avatar, nickname, level progress and a list of level explanation rows, acting as
 * the View side of UserLevelContract. The presenter is created with this activity attached as its
 * view. processLogic asks it for both data sets, and its callbacks return through getUserLevelInfo
 * and getLevelExplain. Those fill the header views and the adapter. The adapter stays null until
 * initAll creates it, so a list arriving before then is dropped by the safe call.
 */
package com.selvibex.ggvoice.ui.mine.user_level

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseActivity
import com.selvibex.ggvoice.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

import kotlin.math.roundToInt

class UserLevelActivity : BaseActivity<UserLevelContract.Present>(), UserLevelContract.View {
    override fun getMPresenter(): UserLevelContract.Present {
        return UserLevelPresent().apply { attachView(this@UserLevelActivity) }
    }

    var adapter: LevelExplainAdapter? = null

    override fun onEmpty() {
    }

    override fun getContext(): Context {
        return getMContext()
    }

    /**
     * A failed request from either presenter call lands here and leaves the views as they were.
     */
    override fun onError() {
    }

    override fun getUserLevelInfo(bean: LevelInfoBean?) {
        bean?.let {
            ImageLoader.loadHead(getMContext(), findViewById<RoundedImageView>(R.id.riv), bean.avatar)
            findViewById<TextView>(R.id.tv_nickname).text = it.nickname
            // level_rate is read as a fraction. For example, 0.456 times 100 rounds to 46, which
            // fills 46 percent of a bar whose max is 100.
            findViewById<ProgressBar>(R.id.pb).progress = (it.level_rate * 100).roundToInt()
            findViewById<TextView>(R.id.tv_start).text = "lv" + it.level_start
            findViewById<TextView>(R.id.tv_end).text = "lv" + it.level_end
            findViewById<TextView>(R.id.tv_to_up_need).text = "还需要" + it.to_up_need + "经验值可以升级哦~"
        }
    }

    override fun getLevelExplain(mutableList: MutableList<LevelExplainBean>?) {
        // Replaces all rows with the new list rather than appending to them.
        adapter?.setNewData(mutableList)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_user_level
    }

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // The status bar was made transparent above, so the top bar is padded by its height plus 4
        // px to keep its content below it.
        findViewById<LinearLayout>(R.id.ll_topbar)
            .setPadding(0, BarUtils.getStatusBarHeight() + 4, 0, 0)
        findViewById<TextView>(R.id.tv_title)
            .text = "用户等级"

        findViewById<RecyclerView>(R.id.rv)
            .layoutManager = LinearLayoutManager(mContext)
        adapter = LevelExplainAdapter(mutableListOf())
        // bindToRecyclerView also attaches the adapter to rv, so no separate adapter assignment is
        // made.
        adapter?.bindToRecyclerView(findViewById(R.id.rv))
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left)
            .setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {
        // The two requests are independent. Their responses may arrive in either order, and each
        // one updates only its own part of the screen.
        mPresenter?.getUserLevelInfo()

        mPresenter?.getLevelExplain()
    }
}
