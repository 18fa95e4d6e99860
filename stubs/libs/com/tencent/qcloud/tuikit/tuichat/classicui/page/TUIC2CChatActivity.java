// Stand-in for TUIKit Chat (com.tencent.qcloud.tuikit.tuichat, not served; the app used a customised copy): the one-to-one chat page. Extras: chatId (peer user ID), chatName, chatType (V2TIMConversation.V2TIM_C2C), id (unused).
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

/**
 * Opens a one-to-one chat from intent extras. With no logged-in user or an empty chatId it toasts
 * and finishes; otherwise it builds a ChatInfo, titles the page with chatName (chatId when that is
 * empty) and adds the chat fragment on first creation only.
 */
public class TUIC2CChatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tui_chat_activity);
        Intent intent = getIntent();
        String chatId = intent.getStringExtra("chatId");
        String chatName = intent.getStringExtra("chatName");
        if (!TUILogin.isUserLogined()) {
            ToastUtil.toastShortMessage(getString(R.string.chat_tips_not_login));
            finish();
            return;
        }
        if (TextUtils.isEmpty(chatId)) {
            ToastUtil.toastShortMessage("init chat failed , chatInfo is empty.");
            finish();
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(intent.getIntExtra("chatType", V2TIMConversation.V2TIM_C2C));
        chatInfo.setId(chatId);
        chatInfo.setChatName(chatName);
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(chatName) ? chatId : chatName);
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            TUIC2CChatFragment fragment = new TUIC2CChatFragment();
            Bundle args = new Bundle();
            args.putSerializable("chatInfo", chatInfo);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.tui_chat_container, fragment).commit();
        }
    }
}
