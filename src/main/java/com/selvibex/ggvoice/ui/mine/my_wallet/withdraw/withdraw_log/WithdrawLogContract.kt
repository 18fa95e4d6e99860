/*
 * Ties the withdrawal-log view, which takes one page of records or null, to the presenter that
 * fetches a page by number.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.withdraw.withdraw_log

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class WithdrawLogContract {
    interface View:BaseView{
        fun withdrowRecord(mutableList: MutableList<WithdrawLogBean>?)
    }

    abstract class Present:BasePresent<WithdrawLogContract.View>(){
        abstract fun withdrowRecord(page:Int)
    }
}
