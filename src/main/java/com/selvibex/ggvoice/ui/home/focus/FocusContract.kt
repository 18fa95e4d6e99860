/*
 * Pairs a presenter and a view for the followed-live and party-collection lists. The presenter
 * requests each list by page and page size, and the view receives the results as lists that may be
 * null.
 */
package com.selvibex.ggvoice.ui.home.focus

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView
import com.selvibex.ggvoice.ui.home.focus.focus_more.focus_nolive.FocusNoliveBean
import com.selvibex.ggvoice.ui.home.focus.focus_more.foucs_living.FocusLivingBean
import com.selvibex.ggvoice.ui.home.focus.focus_more.party_collection.PartyCollectionBean

class FocusContract {
    abstract class Present : BasePresent<View>() {
        abstract fun getFollowsLive(is_online: Int, page: Int, pageNum: Int)
        /**
         * The result comes back through View.collectionPartyList, which has this method's name but
         * takes the resulting list.
         */
        abstract fun collectionPartyList(page: Int, pageNum: Int)
    }

    interface View : BaseView {
        fun getFollowsLiveOn(mutableList: MutableList<FocusLivingBean>?)//直播中
        fun getFollowsLiveOff(mutableList: MutableList<FocusNoliveBean>?)//休息中
        fun collectionPartyList(mutableList: MutableList<PartyCollectionBean>?)
    }
}
