/*
 * Links the search view, which receives a parsed GlobalSearchBean, with a presenter that takes the
 * raw search text and runs the request.
 */
package com.selvibex.ggvoice.ui.home.globalsearch

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class GlobalSearchContract {

    interface View : BaseView {
        fun GlobalSearch(bean: GlobalSearchBean)
    }

    abstract class Present : BasePresent<View>(){
        abstract fun GlobalSearch(search: String)
    }

}
