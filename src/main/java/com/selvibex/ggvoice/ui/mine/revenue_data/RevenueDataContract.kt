/*
 * Empty view and presenter contracts that let the revenue screen use the base activity's presenter
 * setup.
 */
package com.selvibex.ggvoice.ui.mine.revenue_data

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class RevenueDataContract {
    interface View : BaseView {

    }

    abstract class Present : BasePresent<View>() {

    }

}
