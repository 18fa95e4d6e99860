/*
 * Shows a bottom-anchored dialog that hosts a RankChildOnlineFragment and passes it the party_id
 * and type read from this dialog's arguments. processLogic forwards the fields that initAll fills,
 * so initAll must run first.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_online

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.ggvoice.R
import com.selvibex.ggvoice.base.BaseDialogFragment2
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_rank.RankChildOnlineFragment

class DialogOnline :BaseDialogFragment2(){

    companion object {
        fun newInstance(args: Bundle?): DialogOnline {
            val online = DialogOnline()
            online.arguments = args
            return online
        }
    }

    /**
     * Empty when the "party_id" argument is missing or null.
     */
    private var party_id:String=""
    private var type:Int=1

    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(this.resources.getColor(R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.BOTTOM)
        // Full screen width and 60% of the screen height, so a 2000 px tall screen gives 1200 px.
        dialog!!.window?.setLayout(ScreenUtils.getAppScreenWidth(), (ScreenUtils.getAppScreenHeight() * 0.60).toInt())
        dialog!!.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initAll() {
        party_id=arguments?.getString("party_id")?:""
        // getInt returns 0 for a missing key, so the fallback of 1 applies only when arguments
        // itself is null.
        type=arguments?.getInt("type")?:1
        view!!.findViewById<TextView>(R.id.tv_title).setText("在线观众")

    }
    override fun processLogic() {
        val bundle=Bundle()
        bundle.putInt("type",type)
        bundle.putString("party_id", party_id)

        val onlineFragment=RankChildOnlineFragment.newInstance(bundle)
        // Using childFragmentManager ties the list fragment's lifecycle to this dialog.
        FragmentUtils.add(childFragmentManager,onlineFragment,R.id.fragmentContainer)
    }
    override fun getLayoutRes(): Int {
        return R.layout.dialog_online
    }

    override fun setListener() {

    }


}
