/*
 * Send callback for V2TIM text messages that logs a success with the message, or a failure with
 * its description, under the "orange" tag; progress is ignored.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback

class SendTextMessageCallback:V2TIMSendCallback<V2TIMMessage> {
    override fun onSuccess(message: V2TIMMessage?) {
        LogUtils.eTag("orange","TextMessage消息发送成功："+message?.toString())
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.eTag("orange","TextMessage消息发送失败："+desc)
    }

    override fun onProgress(progress: Int) {

    }
}
