/*
 * Tests what a voice room's owner can do by driving the room's cards, menus and dialogs. Server
 * effects are checked in the local backend's records through rooms() and SERVER.store(). The
 * helpers at the end carry the repeated steps: seated puts another user on a seat through the
 * server and waits for the room to show it, manage opens a seat's card and then its manage dialog
 * and taps one item, and ok presses 确定 on DialogX boxes found by their exact text. familyRoom
 * creates a family and its room and opens that room. Robolectric only records started activities,
 * so the tests build them or deliver them with newIntent themselves.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static com.selvibex.ggvoice.RoomTest.enter;
import static com.selvibex.ggvoice.RoomTest.find;
import static com.selvibex.ggvoice.RoomTest.main;
import static com.selvibex.ggvoice.RoomTest.menu;
import static com.selvibex.ggvoice.RoomTest.open;
import static com.selvibex.ggvoice.RoomTest.openMyRoom;
import static com.selvibex.ggvoice.RoomTest.rooms;
import static com.selvibex.ggvoice.RoomTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import backend.Store;
import com.blankj.utilcode.util.ClipboardUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galnera.application.ui.index4.jiazu.info.JiaZuInfoActivity;
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity;
import com.selvibex.ggvoice.ui.main.MainActivity;
import com.selvibex.ggvoice.ui.mine.revenue_data.RevenueDataActivity;
import com.selvibex.ggvoice.util.websocket.BigGiftNoticeBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.zhangke.websocket.WebSocketHandler;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The voice room's owner: a member's card, kick, blacklist, clear the heat, the family room, big-gift banners, revenue export. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RoomModerationTest {

    @After
    public void closeScreens() {
        // Reuses RoomTest's teardown for the screens these tests open.
        new RoomTest().closeScreens();
    }

    @Test
    public void theOwnerBlacklistsAMemberKicksAnotherAndClearsTheHeat() {
        Store.User me = Backend.signedIn("13840001701");
        RoomDetailActivity room = openMyRoom(me);
        String id = room.getRoomId();
        // The fan is added through the server and placed on seat 1, which the card below opens
        // through riv1.
        Store.User fan = seated(room, "13840001702", 1);
        manage(room, R.id.riv1, R.id.ll4);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll2).performClick(); // 5 minutes
        ok();
        // Waits until the server has both recorded a ban for the fan and taken them off the online
        // list.
        waitFor(() -> rooms().until(rooms().rooms.get(id), fan.id, 3) > 0 && !rooms().online(id).contains(fan.id));
        // The banned fan's attempt to rejoin is answered with code 104.
        assertEquals(104, Backend.post("Api/party/joinParty", "token", fan.token, "party_id", id).getIntValue("code"));

        Store.User other = seated(room, "13840001703", 2);
        manage(room, R.id.riv2, R.id.ll5);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll3).performClick(); // an hour
        ok();
        // The kick must show in the room's chat and leave a recorded value above 3500 for the
        // other member.
        waitFor(() -> find(room.findViewById(R.id.rv_message_delegate), "被房主踢出") != null
                && rooms().until(rooms().rooms.get(id), other.id, 4) > 3500);

        // Charm is seeded straight into the server map, creating the room's map if absent, so
        // clearing the heat has something to remove.
        rooms().charm.computeIfAbsent(id, k -> new java.util.HashMap<>()).put(me.id, 52L); // gifts received
        menu(room, "热度清零");
        ok();
        // Clearing the heat empties the room's charm map and sets party_hot to 0.
        waitFor(() -> rooms().charm.get(id).isEmpty() && rooms().rooms.get(id).getLongValue("party_hot") == 0);
    }

    @Test
    public void theOwnerFollowsAMemberFromTheCardClearsTheirHeatAndTakesThemOffTheMic() {
        Store.User me = Backend.signedIn("13860001201");
        RoomDetailActivity room = openMyRoom(me);
        Store.User fan = seated(room, "13860001202", 1);
        // Only the fan gets charm, so clearing their heat must remove just their key.
        rooms().charm.computeIfAbsent(room.getRoomId(), k -> new java.util.HashMap<>()).put(fan.id, 52L); // gifts received
        room.findViewById(R.id.riv1).performClick();
        View card = RoomTest.waitForDialog(room, "DialogUserInfo2");
        waitFor(() -> text(card, R.id.tv3).equals("关注"));
        card.findViewById(R.id.tv3).performClick();
        waitFor(() -> text(card, R.id.tv3).equals("已关注"));
        // The follow is stored on the server, not only shown on the button.
        assertTrue(SERVER.store().isFollowing(me.id, fan.id));

        card.findViewById(R.id.tv4).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ll82) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll82).performClick(); // clear their heat
        ok();
        waitFor(() -> !rooms().charm.get(room.getRoomId()).containsKey(fan.id));
        // Uses the helper to reopen the card, since the earlier dialog was confirmed away.
        manage(room, R.id.riv1, R.id.ll1); // take them off the mic
        // Seat 1 is freed in the room's list and its label falls back to the empty seat's text.
        waitFor(() -> !room.getMVoiceRoomSeatEntityList().get(1).isUsed() && text(room, R.id.tv_nickname1).equals("1号麦"));
    }

    @Test
    public void theLeaderOpensTheFamilyRoomFromTheFamilyHome() {
        Store.User me = Backend.signedIn("13840002601");
        RoomDetailActivity room = familyRoom(me);
        // A family room is named after its leader's nickname.
        waitFor(() -> text(room, R.id.tv_room_name_jia_zu).equals(me.p.getString("nickname") + "的房间"));
        // Role 1 and presence on the server are checked after the name, because the room joins
        // only once the IM room info has arrived.
        waitFor(() -> room.getRole() == 1 && rooms().online(room.getRoomId()).contains(me.id)); // joined after the IM room info
        // The family's status on the server points at this same room id.
        assertEquals(room.getRoomId(), Backend.post("api/guild/getStatus", "token", me.token)
                .getJSONObject("data").getJSONObject("guildInfo").getString("party_id"));
    }

    @Test
    public void aBigGiftBannerFromTheSocketOpensThatRoom() {
        Store.User me = Backend.signedIn("13840002301");
        RoomDetailActivity room = enter("小鹿的歌房");
        // The socket must be connected because big-gift notices reach the room through it.
        waitFor(() -> rooms().online("1001").contains(me.id) && WebSocketHandler.getDefault().isConnect());
        room.findViewById(R.id.iv_close).performClick(); // minimised: a second home screen opens over the room
        // Closing the room starts a new home screen, which the test builds from the recorded
        // intent.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(room).getNextStartedActivity()).setup();
        RoomTest.tap(home.get(), "小鹿的歌房"); // back to the room (singleTask), which closes that screen
        // The room is singleTask, so returning to it is delivered as a new intent to the existing
        // activity; the home screen is then destroyed by hand.
        RoomTest.controller(room).newIntent(shadowOf(home.get()).getNextStartedActivity());
        home.pause().stop().destroy();
        // This user is not signed in on the app; a token issued directly lets it give a gift.
        Store.User rich = SERVER.store().newUser("13840002302");
        rich.p.put("jewel", 2000);
        // An array so the observer lambda can store the banner; it takes the floating screen's
        // first child when the notice is posted.
        View[] banner = new View[1]; // the banner as it crosses the room's top
        LiveEventBus.get("room_big_gift_websocket", BigGiftNoticeBean.class)
                .observeForever(b -> banner[0] = ((ViewGroup) room.findViewById(R.id.cl_floatingscreen)).getChildAt(0));
        // The gift goes to room 1002's owner while the app sits in room 1001, so the banner must
        // cross rooms.
        Backend.post("api/party/giveGiftToYou", "token", SERVER.store().issueToken(rich), "party_id", "1002",
                "gift_id", "3", "number", "1", "user_id", rooms().rooms.get("1002").getString("user_id"));
        waitFor(() -> banner[0] != null);
        assertTrue(find(banner[0], "跑车 * 1") != null);
        banner[0].performClick();
        waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        // Clicking the banner starts the room again; the new intent switches the same activity to
        // room 1002.
        RoomTest.controller(room).newIntent(shadowOf(room).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> rooms().online("1002").contains(me.id) && "1002".equals(room.getRoomId()));
    }

    @Test
    public void theAppBindsTheClientIdThatTheSocketAnnounces() {
        // Disconnecting first means the connection checked below is one the app makes again after
        // opening.
        WebSocketHandler.getDefault().disConnect(); // a fresh start of the app: no socket yet
        Store.User me = Backend.signedIn("13840002303");
        main();
        // The server records the socket's client id on the user once the app binds it.
        waitFor(() -> me.clientId != null && WebSocketHandler.getDefault().isConnect());
    }

    @Test
    public void theFamilyRoomOwnerExportsTheRevenueOfADateRange() throws Exception {
        Store.User me = Backend.signedIn("13840001901");
        RoomDetailActivity room = familyRoom(me);
        Store.User fan = SERVER.store().newUser("13840001902");
        fan.p.put("jewel", 100);
        // One of gift 2 sent by the fan to the owner gives the 52 that the exported page must
        // total.
        Backend.post("api/party/giveGiftToYou", "token", SERVER.store().issueToken(fan), "party_id", room.getRoomId(),
                "gift_id", "2", "number", "1", "user_id", me.id);
        // The revenue menu is used only after the room's party info has loaded.
        waitFor(() -> room.getPartyInfoBean() != null);
        menu(room, "营收数据");
        RevenueDataActivity revenue = open(RevenueDataActivity.class, shadowOf(room).getNextStartedActivity());
        revenue.findViewById(R.id.tv_start_time).performClick();
        DatePickerDialog pick = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate weekAgo = LocalDate.now().minusDays(7);
        // DatePickerDialog counts months from 0, hence the −1.
        pick.updateDate(weekAgo.getYear(), weekAgo.getMonthValue() - 1, weekAgo.getDayOfMonth());
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date callback so the start field is set before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        revenue.findViewById(R.id.btn_submit).performClick();
        // Submitting copies the export link to the clipboard; its starttime has no zero padding,
        // as built in the assert.
        String link = ClipboardUtils.getText().toString();
        assertTrue(link, link.contains("starttime=" + weekAgo.getYear() + "-" + weekAgo.getMonthValue() + "-" + weekAgo.getDayOfMonth()));
        // The link is fetched over HTTP, so the page comes from the backend rather than from the
        // app.
        String page = new String(new URL(link).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("爱心") && page.contains("合计：52"));
    }

    /** The leader makes a family, opens its room from the family's home and taps it. */
    static RoomDetailActivity familyRoom(Store.User me) {
        // Opens the app and waits for its IM login, which the room needs.
        main();
        waitFor(() -> me.id.equals(V2TIMManager.getInstance().getLoginUser()));
        Backend.post("api/guild/guildSaveInfo", "token", me.token, "guild_name", "星河家族", "guild_image", "/static/family.png");
        // getStatus returns the family's id under data.id, which the family home screen takes as
        // its "id" extra.
        String family = Backend.post("api/guild/getStatus", "token", me.token).getJSONObject("data").getString("id");
        JiaZuInfoActivity home = open(JiaZuInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JiaZuInfoActivity.class).putExtra("id", family));
        // The create button is awaited together with the ID text, so the page's data has loaded
        // before tapping.
        waitFor(() -> text(home, R.id.tv_id).startsWith("ID:") && home.findViewById(R.id.btn_create).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.btn_create).performClick();
        waitFor(() -> text(home, R.id.tv_party_name).equals(me.p.getString("nickname") + "的房间")
                && home.findViewById(R.id.ll_party_info).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.btn_create).getVisibility()); // one room per family
        home.findViewById(R.id.ll_party_info).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The family home starts the room; the test builds it from the recorded intent.
        return open(RoomDetailActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Another phone enters the room and takes this seat. */
    static Store.User seated(RoomDetailActivity room, String mobile, int seat) {
        Store.User u = SERVER.store().newUser(mobile);
        // Joins through the server with a freshly issued token, so the user is never signed in on
        // the app.
        Backend.post("Api/party/joinParty", "token", SERVER.store().issueToken(u), "party_id", room.getRoomId());
        RoomTest.seat(rooms().rooms.get(room.getRoomId()), seat, u.id);
        // Seat numbers index the room's seat list directly, so seat 1 is list entry 1.
        waitFor(() -> room.getMVoiceRoomSeatEntityList().get(seat).isUsed());
        return u;
    }

    /** Opens the card of the member on that seat, then its manage dialog, and taps the item. */
    static void manage(RoomDetailActivity room, int seat, int item) {
        room.findViewById(seat).performClick();
        View card = RoomTest.waitForDialog(room, "DialogUserInfo2");
        // The manage row shows only after the card has loaded the owner's rights; tapping earlier
        // would find nothing.
        waitFor(() -> card.findViewById(R.id.ll_manage).getVisibility() == View.VISIBLE);
        card.findViewById(R.id.tv4).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(item) != null);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    /** Taps OK on the confirm box (DialogX draws it into the screen on top). */
    static void ok() {
        // DialogX draws its boxes into the top activity's window, so the search starts from that
        // decor view.
        android.app.Activity top = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        // Matches the whole text, so labels that only contain 确定 are never taken.
        waitFor(() -> exact(top.getWindow().getDecorView(), "确定") != null);
        exact(top.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Depth-first search returning the first shown TextView whose whole text equals the given
     * string, or null if none. isShown skips views that are hidden themselves or through an
     * ancestor, and Button subclasses TextView, so buttons match too.
     */
    static View exact(View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = exact(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
