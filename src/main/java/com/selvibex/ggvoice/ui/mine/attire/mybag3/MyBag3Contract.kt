/*
 * Pairs the screen's presenter requests with the view callbacks that receive their results. Each
 * abstract Present method has a View method of the same name, which MyBag3Present calls on
 * success.
 */
package com.selvibex.ggvoice.ui.mine.attire.mybag3

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.mine.my_wallet.UserJewelBean

class MyBag3Contract {

    abstract class Present : BasePresent<View>() {
        abstract fun getBackAttireList(page:Int,type:Int)
        abstract fun toUsingAttire(id:String,use_type:Int)
        abstract fun getUserJewel()
    }

    interface View : BaseView {
        fun getBackAttireList(mutableList: MutableList<MyBagBean>?)
        fun toUsingAttire()
        fun getUserJewel(bean: UserJewelBean?)
    }
}
