/*
 * Opens a chat page of the Tencent IM UI kit for a given id, name and type after two checks.
 * One-to-one chats start TUIC2CChatActivity directly from the application context, while any other
 * type goes through TUICore using the page's registered name. Both pages receive the same Bundle
 * keys: chatId, chatName and chatType.
 */
package com.selvibex.ggvoice.util.tui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.selvibex.ggvoice.MyApplication;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

/**
 * Opens a chat page of the IM kit.
 */
public class TUIUtils {

    /**
     * chatType is V2TIMConversation.V2TIM_C2C (1, one to one with user chatId) or V2TIM_GROUP (2).
     * An empty id, or the user's own id, opens nothing.
     */
    public static void startChat(String chatId, String chatName, int chatType) {
        // Both null and "" count as empty here.
        if (TextUtils.isEmpty(chatId)) {
            ToastUtils.showShort("无法发起聊天");
            return;
        }
        // Only one-to-one chats read the current user's id from MyApplication; group chats skip
        // this check.
        if (chatType == V2TIMConversation.V2TIM_C2C
                && TextUtils.equals(chatId, MyApplication.getInstance().getUser_2().getId())) {
            ToastUtils.showShort("不能和自己聊天");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        // A null name is stored as "", so the chat page never reads null for chatName.
        bundle.putString("chatName", chatName == null ? "" : chatName);
        bundle.putInt("chatType", chatType);
        if (chatType == V2TIMConversation.V2TIM_C2C) {
            Context context = MyApplication.getContext();
            Intent intent = new Intent(context, TUIC2CChatActivity.class);
            intent.putExtras(bundle);
            // Needed because the application context is not an Activity, and starting an activity
            // from such a context without a new-task flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Every type other than V2TIM_C2C takes this path, not just V2TIM_GROUP.
            TUICore.startActivity("TUIGroupChatActivity", bundle);
        }
    }
}
