// Stand-in for TUIKit Chat (com.tencent.qcloud.tuikit.tuichat, not served; the app used a customised copy): the one-to-one chat logic over the IM stand-in: history, sending text, new messages, read marks.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.ArrayList;
import java.util.List;

public class C2CChatPresenter {

    /** Gets the whole message list, oldest first, whenever it changes (main thread). */
    public interface MessageListener {
        void onMessagesChanged(List<V2TIMMessage> messages);
    }

    private static final String TAG = "C2CChatPresenter";

    private ChatInfo chatInfo;
    private MessageListener messageListener;
    private final List<V2TIMMessage> messages = new ArrayList<>();

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Only new one-to-one messages from the open peer reach the list here, and no revoke,
            // read receipt or edit event is handled, unlike TUIKit Chat's presenter, which also
            // updates the list on those.
            if (chatInfo == null || msg.getGroupID() != null || msg.getUserID() == null
                    || !msg.getUserID().equals(chatInfo.getId())) return;
            messages.add(msg);
            markRead();
            changed();
        }
    };

    /** Starts listening for new messages of the chat. */
    public void initListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    public void removeListener() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public List<V2TIMMessage> getMessages() {
        return messages;
    }

    /** Loads the latest 100 messages and marks the chat read. */
    public void loadMessages() {
        if (chatInfo == null) return;
        // Only the newest 100 messages are fetched, once, and older history is never paged in,
        // unlike TUIKit Chat, which loads more messages as the list is scrolled up.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), 100, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> list) {
                        messages.clear();
                        for (int i = list.size() - 1; i >= 0; i--) messages.add(list.get(i));
                        markRead();
                        changed();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIChatLog.e(TAG, "loadMessages " + code + " " + desc);
                    }
                });
    }

    public void sendTextMessage(String text) {
        if (chatInfo == null || text == null || text.isEmpty()) return;
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().sendMessage(msg, chatInfo.getId(), null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        // A sent message joins the list only after the send succeeds, and a failed
                        // one never appears, unlike TUIKit Chat, which shows the message at once
                        // with a sending state.
                        messages.add(sent);
                        changed();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIChatLog.e(TAG, "sendMessage " + code + " " + desc);
                        ToastUtil.toastShortMessage(TUILogin.getAppContext() == null ? desc
                                : TUILogin.getAppContext().getString(R.string.tui_chat_send_failed, desc));
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    private void markRead() {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
    }

    private void changed() {
        if (messageListener != null) messageListener.onMessagesChanged(messages);
    }
}
