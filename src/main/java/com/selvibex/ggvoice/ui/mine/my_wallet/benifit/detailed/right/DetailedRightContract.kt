/*
 * Pairs the view callback that receives a parsed record list with the presenter call that requests
 * one page of records of a given type.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.right

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class DetailedRightContract {
    interface View : BaseView {
        fun getMySoundCoinRecord(mutableList: MutableList<DetailedRightBean>?)
    }
    abstract class Present : BasePresent<View>(){
        abstract fun getMySoundCoinRecord(type:Int,page:Int)
    }
}
