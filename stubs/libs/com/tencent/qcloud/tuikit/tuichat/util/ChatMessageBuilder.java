// Stand-in for TUIKit Chat (com.tencent.qcloud.tuikit.tuichat, not served; the app used a customised copy): wraps an IM message for the chat pages.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public final class ChatMessageBuilder {
    private ChatMessageBuilder() {
    }

    /** null for null. */
    public static TUIMessageBean buildMessage(V2TIMMessage v2TIMMessage) {
        return v2TIMMessage == null ? null : new TUIMessageBean(v2TIMMessage);
    }
}
