/*
 * Splash view and presenter types, adding nothing beyond BaseView and BasePresent.
 */
package com.selvibex.ggvoice.ui.splash

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

class SplashContract {
    interface View : BaseView {

    }

    abstract class Present : BasePresent<View>() {
    }
}
