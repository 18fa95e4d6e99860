/*
 * Covers the notice screens and one-to-one chat against the test server and the IM SDK. In the
 * first case, another user comments on and likes my post, then the system notice list and both
 * interaction tabs are read. In the second case, a message is sent from a profile's chat; the app
 * then switches to the other user and reads their conversation list. lists maps the interaction
 * screen's tab fragments to their RecyclerViews by each fragment's type argument.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static com.selvibex.ggvoice.HomeTest.texts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.alibaba.fastjson.JSON;
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity;
import com.hjq.http.EasyConfig;
import com.selvibex.ggvoice.ui.main.MainActivity;
import com.selvibex.ggvoice.ui.main.MyUserBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import org.robolectric.RuntimeEnvironment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.Social;
import backend.Store;
import com.selvibex.ggvoice.ui.message.hudong.HuDongActivity;
import com.selvibex.ggvoice.ui.message.notify.NotifyActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message tab: system and interaction notices, private chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MessageTest {

    @Test
    public void systemNoticesAndWhoCommentedOnAndLikedMyPostAreListed() {
        Store.User me = Backend.signedIn("13800000601");
        Store.User fan = ProfileTest.user("13800000602", "路人戊");
        int post;
        synchronized (SERVER.store()) {
            // The post is written straight into the server's store under its monitor, and the
            // returned id is what the comment and like requests target.
            post = Social.of(SERVER.store()).addPost(me.id, "今天的晚霞", "", 0, 1).getIntValue("id");
        }
        // The fan comments and then likes with their own token, which supplies both interaction
        // tabs.
        Backend.post("api/topicdongtai/answer", "token", fan.token, "id", String.valueOf(post), "content", "好美");
        Backend.post("api/topicdongtai/good", "token", fan.token, "id", String.valueOf(post));

        NotifyActivity notices = Robolectric.setupActivity(NotifyActivity.class);
        RecyclerView rows = notices.findViewById(R.id.rv);
        // The notice list must hold exactly these two titles, in this order.
        waitFor(() -> texts(rows, R.id.tv_title).equals(List.of("社区公约", "欢迎加入")));

        HuDongActivity interactions = Robolectric.setupActivity(HuDongActivity.class);
        // Both tab fragments must have views before their lists are compared. Comment rows show
        // the commenter's nickname, and like rows show the fixed like text.
        waitFor(() -> !lists(interactions).contains(null)
                && texts(lists(interactions).get(0), R.id.tv_nickname).equals(List.of("路人戊"))
                && texts(lists(interactions).get(1), R.id.tv_content).equals(List.of("赞了你的帖子")));
    }

    @Test
    public void aMessageSentFromAProfileIsUnreadUnderTheSendersNicknameInTheOtherUsersConversationList() {
        Store.User me = Backend.signedIn("13800000603");
        Store.User friend = ProfileTest.user("13800000604", "聊天己");
        Robolectric.buildActivity(MainActivity.class).setup(); // signs in to IM
        // Polls until the IM SDK reports my id as the logged-in user, before the chat is opened.
        waitFor(() -> me.id.equals(V2TIMManager.getInstance().getLoginUser()));
        PersonalCenterActivity profile = ProfileTest.open(friend);
        waitFor(() -> HomeTest.text(profile.getWindow().getDecorView(), R.id.tv_nickname).equals("聊天己"));
        profile.findViewById(R.id.ll_chat).performClick();
        // The chat intent is recorded on the application, so it is read from the application's
        // shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TUIC2CChatActivity chat = Robolectric.buildActivity(TUIC2CChatActivity.class, open).setup().get();
        ((EditText) chat.findViewById(R.id.tui_chat_input)).setText("你好呀");
        chat.findViewById(R.id.tui_chat_send).performClick();
        // Once the send completes, the message list shows only the sent text.
        waitFor(() -> texts(chat.findViewById(R.id.tui_chat_message_list), R.id.tui_msg_content).equals(List.of("你好呀")));

        // Switching the app's token, its user bean and the HTTP layer's token parameter makes
        // later requests act as the friend. The bean is parsed from the friend's stored profile
        // JSON.
        MyApplication app = MyApplication.getInstance(); // the friend on their phone
        app.setToken(friend.token);
        app.setUser(JSON.parseObject(friend.p.toJSONString(), MyUserBean.class));
        EasyConfig.getInstance().addParam("token", friend.token);
        // A fresh MainActivity logs into IM as the friend, which the next wait confirms.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> friend.id.equals(V2TIMManager.getInstance().getLoginUser()));
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(2).performClick();
        waitFor(() -> main.findViewById(R.id.tui_conversation_list) != null
                && texts(main.findViewById(R.id.tui_conversation_list), R.id.tui_conv_message).equals(List.of("你好呀")));
        // The single message counts as one unread, and the conversation is titled with the
        // sender's nickname.
        assertEquals("1", HomeTest.text(((ViewGroup) main.findViewById(R.id.tui_conversation_list)).getChildAt(0), R.id.tui_conv_unread));
        assertEquals(me.p.getString("nickname"), HomeTest.text(((ViewGroup) main.findViewById(R.id.tui_conversation_list)).getChildAt(0), R.id.tui_conv_title));
    }

    /** The lists of the interaction screen's tabs: comments, likes. */
    static List<RecyclerView> lists(HuDongActivity screen) {
        // Each slot's index is the fragment's type argument minus one: type 1 goes to 0 (comments)
        // and type 2 to 1 (likes). A slot stays null while its fragment has no view.
        RecyclerView[] found = new RecyclerView[2];
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            if (v != null) found[f.getArguments().getInt("type") - 1] = v.findViewById(R.id.recyclerView);
        }
        return Arrays.asList(found);
    }
}
