// Stand-in for TUIKit Conversation (com.tencent.qcloud.tuikit.tuiconversation, not served; the app used a customised copy): the conversation list inside the voice room: a tap posts the row's ConversationInfo on LiveEventBus "conversationInfo" (the room opens its own chat dialog).
package com.tencent.qcloud.tuikit.tuiconversation.classicui.page;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

public class TUIConversationFragmentRoom extends TUIConversationFragment {
    @Override
    protected void onConversationClick(ConversationInfo info) {
        LiveEventBus.get("conversationInfo", ConversationInfo.class).post(info);
    }
}
