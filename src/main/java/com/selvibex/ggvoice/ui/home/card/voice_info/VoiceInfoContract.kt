/*
 * Empty MVP contract that pairs the appraisal report view with its presenter base and adds no
 * methods.
 */
package com.selvibex.ggvoice.ui.home.card.voice_info

import com.selvibex.ggvoice.base.BasePresent
import com.selvibex.ggvoice.base.BaseView

/**
 *    desc   : 语音卡：鉴定报告
 */
class VoiceInfoContract {

    public interface View : BaseView {

    }

    public abstract class Present : BasePresent<View>() {

    }
}
