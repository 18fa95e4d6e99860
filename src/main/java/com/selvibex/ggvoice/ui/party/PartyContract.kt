/*
 * Pairs the category presenter with its view: Present.getPatyType requests categories, and
 * View.getPatyType receives the parsed list.
 */
package com.selvibex.ggvoice.ui.party

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class PartyContract {
     abstract class Present: BasePresent<View>(){
       abstract  fun getPatyType()
     }
     interface View: BaseView{
         fun getPatyType(mutableList: MutableList<PartyTypeBean>?)
     }
}
