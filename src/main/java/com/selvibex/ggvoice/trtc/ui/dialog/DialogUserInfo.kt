/*
 * Shows a centered popup with one user's profile: avatar, nickname, ID, a gender-coloured level
 * badge, skill, follow and fan counts, follow state, and a noble colour and icon. initLogic fills
 * the views from userinfoBean, and setListener turns each tap into an integer code passed to
 * mActionListener. The follow button posts a follow or unfollow request and updates is_follow
 * locally on success. getData then refetches the profile, replaces userinfoBean and re-runs
 * initLogic, so every view is bound again from the fresh data.
 */
package com.selvibex.ggvoice.trtc.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.selvibex.ggvoice.MyApplication
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialog
import com.selvibex.ggvoice.net.Net
import com.selvibex.ggvoice.net.UrlUtils
import com.selvibex.ggvoice.ui.main.MyUserBean
import com.selvibex.ggvoice.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class DialogUserInfo : BaseDialog {
    var mContext: Context
    /**
     * Nullable. While it is null, initLogic binds nothing, and getData sends a null user_id.
     */
    var userinfoBean: MyUserBean?
    var role: Int = 0
    /**
     * Receives one code per tap: -1 for tv_ju_bao, 0 for the avatar, 1 to 5 for tv0 to tv4.
     */
    var mActionListener: (Int) -> Unit
    constructor(
        mContext: Context,
        role: Int,
        userinfoBean: MyUserBean?,
        mActionListener: (Int) -> Unit
    ) : super(mContext, R.style.custom_dialog) {
        this.mContext = mContext
        this.role = role
        this.userinfoBean = userinfoBean
        this.mActionListener = mActionListener
    }
    override fun getLayoutRes(): Int {
        return R.layout.dialog_user_info
    }

    /**
     * getData runs this again on views that are already bound, so each toggle sets both of its
     * states rather than assuming the layout defaults.
     */
    override fun initLogic() {
        userinfoBean?.let {
            ImageLoader.loadHead(mContext,findViewById<RoundedImageView>(R.id.riv),it.avatar)
            findViewById<TextView>(R.id.tv_nickname).text = it.nickname
            findViewById<TextView>(R.id.tv_uid).text = "ID: " + it.u_id
            // Only gender 1 gets the blue badge with the male icon; 0 and any other value fall
            // through to the pink badge with the female icon.
            if (it.gender == 0) {
                findViewById<TextView>(R.id.tv_level)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                findViewById<ImageView>(R.id.iv_level)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                findViewById<ImageView>(R.id.iv_level)?.setImageResource(R.mipmap.ic_mine_female)
            } else if (it.gender == 1) {
                findViewById<TextView>(R.id.tv_level)?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                findViewById<ImageView>(R.id.iv_level)?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                findViewById<ImageView>(R.id.iv_level)?.setImageResource(R.mipmap.ic_mine_male)
            } else {
                findViewById<TextView>(R.id.tv_level)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                findViewById<ImageView>(R.id.iv_level)?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                findViewById<ImageView>(R.id.iv_level)?.setImageResource(R.mipmap.ic_mine_female)
            }
            findViewById<TextView>(R.id.tv_skill).text = it.skill
            findViewById<TextView>(R.id.tv_focus).text = it.follows_count
            findViewById<TextView>(R.id.tv_fans).text = it.fans_count
            // level is converted to a String because setText with an Int would look it up as a
            // string resource id.
            findViewById<TextView>(R.id.tv_level).text = it.level.toString()

            // The follow handler on tv3 reads the same is_follow == 1 test, so the label and the
            // next request always agree.
            if (it.is_follow == 1) {
                findViewById<TextView>(R.id.tv3).text = "已关注"
            } else {
                findViewById<TextView>(R.id.tv3).text = "关注"
            }
            if(role == 1||role == 2){
                findViewById<LinearLayout>(R.id.ll_manage).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.ll_manage).visibility = View.GONE
            }
            // Compares against the logged-in user's id. On one's own profile, tv1 and tv3 are
            // disabled and greyed, and tv4 and its divider v0 are hidden.
            if (it.id == MyApplication.getInstance().user.id) {
                findViewById<TextView>(R.id.tv1).isEnabled = false
                findViewById<TextView>(R.id.tv1).isClickable = false
                findViewById<TextView>(R.id.tv1).setTextColor(mContext.resources.getColor(R.color.color_99))
                findViewById<TextView>(R.id.tv3).isEnabled = false
                findViewById<TextView>(R.id.tv3).isClickable = false
                findViewById<TextView>(R.id.tv3).setTextColor(mContext.resources.getColor(R.color.color_99))
                findViewById<TextView>(R.id.tv4).visibility = View.GONE
                findViewById<View>(R.id.v0).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv1).isEnabled = true
                findViewById<TextView>(R.id.tv1).isClickable = true
                findViewById<TextView>(R.id.tv1).setTextColor(mContext.resources.getColor(R.color.color_text))
                findViewById<TextView>(R.id.tv3).isEnabled = true
                findViewById<TextView>(R.id.tv3).isClickable = true
                findViewById<TextView>(R.id.tv3).setTextColor(mContext.resources.getColor(R.color.color_text))
            }
            // 爵位颜色
            it.noble_lxrys?.let {
                // An unrecognised colour name falls back to color_text, the same colour used when
                // noble_lxrys is null.
                when (it) {
                    "orange" -> {
                        findViewById<TextView>(R.id.tv_nickname)
                            .setTextColor(mContext.resources.getColor(R.color.color_orange))
                    }
                    "violet" -> {
                        findViewById<TextView>(R.id.tv_nickname)
                            .setTextColor(mContext.resources.getColor(R.color.color_violet))
                    }
                    "yellow" -> {
                        findViewById<TextView>(R.id.tv_nickname)
                            .setTextColor(mContext.resources.getColor(R.color.color_yellow))
                    }
                    "red" -> {
                        findViewById<TextView>(R.id.tv_nickname)
                            .setTextColor(mContext.resources.getColor(R.color.color_red))
                    }
                    "blue" -> {
                        findViewById<TextView>(R.id.tv_nickname)
                            .setTextColor(mContext.resources.getColor(R.color.color_blue))
                    }
                    "cyan" -> {
                        findViewById<TextView>(R.id.tv_nickname)
                            .setTextColor(mContext.resources.getColor(R.color.color_cyan))
                    }
                    "pink" -> {
                        findViewById<TextView>(R.id.tv_nickname)
                            .setTextColor(mContext.resources.getColor(R.color.color_pink))
                    }
                    "green" -> {
                        findViewById<TextView>(R.id.tv_nickname)
                            .setTextColor(mContext.resources.getColor(R.color.color_green))
                    }
                    else -> {
                        findViewById<TextView>(R.id.tv_nickname)
                            .setTextColor(mContext.resources.getColor(R.color.color_text))
                    }
                }
            } ?: let {
                // Reached only when noble_lxrys is null, since the when block above never yields
                // null.
                findViewById<TextView>(R.id.tv_nickname)
                    .setTextColor(mContext.resources.getColor(R.color.color_text))
            }
            // Both null and empty icon URLs hide iv_jue, so no empty image slot is left on screen.
            if (it.noble_icon_image.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.iv_jue)?.visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_jue)?.visibility = View.VISIBLE
                ImageLoader.loadImageNoDefault(
                    mContext,
                    findViewById<ImageView>(R.id.iv_jue),
                    it.noble_icon_image
                )
            }
        }
    }

    override fun show() {
        // Returns without showing when the hosting activity is finishing or destroyed, since a
        // dialog cannot attach a window to a dead activity.
        if (!ActivityUtils.isActivityAlive(mContext)) return
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val params: WindowManager.LayoutParams? = getWindow()?.attributes
        // Width is 80% of the display width, truncated to an Int; for example, a 1080 px wide
        // screen gives (1080 * 0.8).toInt() = 864 px.
        params?.width = (display.width * 0.8).toInt()
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        getWindow()?.attributes = params
        getWindow()?.setGravity(Gravity.CENTER)
    }

    override fun processLogic() {}

    override fun setListener() {
        // Reports -1 before dismissing. tv0, tv2 and tv4 do the opposite and dismiss before
        // reporting.
        findViewById<ImageView>(R.id.tv_ju_bao)?.setOnClickListener {
            mActionListener.invoke(-1)
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // The avatar, tv1 and tv3 report their codes without closing the dialog.
        findViewById<RoundedImageView>(R.id.riv).setOnClickListener {
            mActionListener.invoke(0)
        }
        findViewById<TextView>(R.id.tv0).setOnClickListener {
            dismiss()
            mActionListener.invoke(1)
        }
        // initLogic disables this view on one's own profile, so code 2 is only sent for other
        // users.
        findViewById<TextView>(R.id.tv1).setOnClickListener {
            mActionListener.invoke(2)
        }
        findViewById<TextView>(R.id.tv2).setOnClickListener {
            dismiss()
            mActionListener.invoke(3)
        }
        findViewById<TextView>(R.id.tv3).setOnClickListener {
            // Request type is 2 when the user is already followed and 1 otherwise, with 1 as the
            // default when the bean is null. For example, is_follow 1 sends type 2. On success,
            // is_follow becomes 2, so the refreshed label reads "关注" and the next tap sends type
            // 1.
            var isFocus = 1
            userinfoBean?.let {
                isFocus = if (it.is_follow == 1) 2 else 1
            }
            Net.post(
                mContext,
                UrlUtils().addFollows,
                mapOf(
                    "user_id" to userinfoBean?.id,
                    "type" to isFocus
                ),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(data: Any?) {
                        userinfoBean?.let {
                            // is_follow is stored locally before the refetch. If getData then
                            // fails, no views are rebound, but the next tap still sends the
                            // opposite type.
                            it.is_follow = isFocus
                        }
                        getData()
                    }

                    override fun onError(t: Throwable?) {

                    }
                })
            // Fires as soon as the request is queued, without waiting for its result, so the
            // listener is told even when the request fails.
            mActionListener.invoke(4)
        }
        findViewById<TextView>(R.id.tv4).setOnClickListener {
            dismiss()
            mActionListener.invoke(5)
        }
    }

    /**
     * Converts the untyped response by serialising it to a JSON string and parsing that into
     * MyUserBean. A null response sets userinfoBean to null, so initLogic binds nothing and the
     * old values stay on screen. Errors are ignored and the views keep their previous state.
     */
    fun getData() {
        Net.post(
            mContext,
            UrlUtils().getUserInfo,
            mapOf(
                "user_id" to userinfoBean?.id
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(data: Any?) {
                    userinfoBean = data?.let {
                        val s = JSON.toJSONString(it)
                        JSON.parseObject<MyUserBean>(s, MyUserBean::class.java)
                    }
                    initLogic()
                }

                override fun onError(t: Throwable?) {

                }
            })
    }
}
