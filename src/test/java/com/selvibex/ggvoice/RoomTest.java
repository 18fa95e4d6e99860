package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.RoomApi;
import backend.Store;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDef;
import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo;
import com.selvibex.ggvoice.trtc.model.impl.room.impl.IMProtocol;
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity;
import com.selvibex.ggvoice.ui.main.MainActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMStore;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The voice room: entered from the home list, then its seats, public screen and gifts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RoomTest {

    @Test
    public void entersARoomFromTheHomeList() {
        Store.User me = Backend.signedIn("13800000801");
        RoomDetailActivity room = enter("小鹿的歌房");
        waitFor(() -> text(room, R.id.tv_room_name_jia_zu).equals("小鹿的歌房"));
        assertEquals("ID:661001", text(room, R.id.tv_room_id_jia_zu));
        assertTrue(rooms().online.get("1001").contains(me.id));
    }

    @Test
    public void aPasswordRoomRefusesAWrongPasswordAndLetsInWithTheRightOne() {
        Store.User me = Backend.signedIn("13800000802");
        rooms().rooms.get("1002").put("party_pass", "123456"); // the owner set a password
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        password(main, "111111");
        waitFor(() -> toasted("房间密码错误"));
        assertFalse(rooms().online("1002").contains(me.id));

        password(main, "123456");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("123456", shadowOf(main).getNextStartedActivity().getStringExtra("party_pass"));
        assertTrue(rooms().online("1002").contains(me.id));
        rooms().rooms.get("1002").put("party_pass", "");
    }

    @Test
    public void aUserKickedFromTheRoomIsRefusedEntry() {
        Store.User me = Backend.signedIn("13800000803");
        String owner = Backend.post("api/user/login", "account", "13900000001", "password", "123456")
                .getJSONObject("data").getJSONObject("userinfo").getString("token");
        Backend.post("Api/party/partyManageSet", "token", owner, "party_id", "1001", "user_id", me.id, "item", "4", "time", "300");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main, "小鹿的歌房");
        waitFor(() -> toasted("您已被踢出房间，5分钟内不能进入"));
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        assertFalse(rooms().online("1001").contains(me.id));
    }

    static RoomApi rooms() {
        return RoomApi.of(SERVER.store());
    }

    static void password(MainActivity main, String password) {
        tap(main, "阿杰的夜聊");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.pswView)).setText(password);
        pwd.findViewById(R.id.tv_confirm).performClick();
    }

    /** Opens the app's home list, waits for IM sign-in, taps the room and opens the screen it starts. */
    static RoomDetailActivity enter(String roomName) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main, roomName);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RoomDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RoomDetailActivity.class, next).setup().get();
    }

    static void tap(MainActivity main, String roomName) {
        String me = MyApplication.getInstance().getUser_2().getId();
        for (JSONObject r : rooms().rooms.values()) opened(r);
        waitFor(() -> me.equals(V2TIMManager.getInstance().getLoginUser()) && find(main.getWindow().getDecorView(), roomName) != null);
        View row = find(main.getWindow().getDecorView(), roomName);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    /** The owner's phone opened the room before (as TRTCVoiceRoom.createRoom does): its IM group with nine free seats. */
    static void opened(JSONObject room) {
        TXRoomInfo info = new TXRoomInfo();
        info.ownerId = room.getString("user_id");
        info.roomName = room.getString("party_name");
        info.seatSize = 9;
        info.onMode = 1;
        info.pwd = room.getString("party_pass");
        HashMap<String, String> attrs = IMProtocol.getRoomInfoJsonStr(info);
        for (int i = 0; i < 9; i++) attrs.putAll(IMProtocol.getSeatInfoJsonStr(i, new TRTCVoiceRoomDef.SeatInfo()));
        try {
            V2TIMStore.createGroup(info.ownerId, V2TIMManager.GROUP_TYPE_AVCHATROOM, room.getString("id"), info.roomName);
            V2TIMStore.changeGroupAttributes(info.ownerId, room.getString("id"), attrs, null, true);
        } catch (V2TIMStore.IMError alreadyOpen) {
            // opened by an earlier test
        }
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean toasted(String text) {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t != null && (text.equals(ShadowToast.getTextOfLatestToast()) || t.getView() != null && find(t.getView(), text) != null);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
