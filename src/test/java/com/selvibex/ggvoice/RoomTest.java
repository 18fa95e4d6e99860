/*
 * Exercises the voice room end to end under Robolectric. Each test signs a user in through
 * Backend, reaches a room through the intent the app itself starts (from the home list or the mine
 * tab), taps views, then checks the screen and the state on both sides: the server's rooms through
 * RoomApi and the IM groups through V2TIMStore. Screens update asynchronously, so most checks poll
 * through Backend.waitFor instead of asserting at once. Other phones act by writing to the server
 * store or to IM group attributes (seat, setOnMode, opened), and the open room screen receives
 * those writes as events. Screens are opened through open, which records their controllers in OPEN
 * so closeScreens can destroy them after each test.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import backend.RoomApi;
import backend.Store;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.ggvoice.trtc.model.TRTCVoiceRoomDef;
import com.selvibex.ggvoice.trtc.model.impl.base.TXRoomInfo;
import com.selvibex.ggvoice.trtc.model.impl.room.impl.IMProtocol;
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.rank.DialogEggsRank;
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity;
import com.selvibex.ggvoice.trtc.ui.room.party_setting.PartySettingActivity;
import com.selvibex.ggvoice.ui.main.MainActivity;
import com.selvibex.ggvoice.ui.mine.login.LoginActivity;
import com.selvibex.ggvoice.ui.mine.setting.SettingActivity;
import com.selvibex.ggvoice.ui.mine.wallet.Wallet2Activity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.mmkv.MMKV;
import com.tencent.imsdk.v2.V2TIMStore;
import com.tencent.trtc.TRTCCloud;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        // enter waits for IM sign-in, taps the row and opens the intent the home list started, so
        // the room screen gets exactly the extras the list put on it.
        RoomDetailActivity room = enter("小鹿的歌房");
        waitFor(() -> text(room, R.id.tv_room_name_jia_zu).equals("小鹿的歌房"));
        waitFor(() -> text(room, R.id.tv_room_id_jia_zu).equals("ID:661001")); // the party info, not the IM room info
        // The server's online map is keyed by the room id as a string; the user's id appears there
        // only once the screen has joined the party.
        assertTrue(rooms().online.get("1001").contains(me.id));
    }

    @Test
    public void aPasswordRoomRefusesAWrongPasswordAndLetsInWithTheRightOne() {
        Store.User me = Backend.signedIn("13800000802");
        // Writing party_pass straight into the server's room record is what makes the home list
        // ask for a code before starting the room screen.
        rooms().rooms.get("1002").put("party_pass", "123456"); // the owner set a password
        MainActivity main = main();
        // password taps room 1002, waits for the code dialog and confirms it; a wrong code must
        // raise the wrong-password toast and keep the user off the online list.
        password(main, "111111");
        waitFor(() -> toasted("房间密码错误"));
        assertFalse(rooms().online("1002").contains(me.id));

        password(main, "123456");
        // The started intent is peeked, not taken, so the wait does not consume it before the
        // extra is read on the next line.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The accepted code reaches the room screen as the party_pass extra.
        assertEquals("123456", shadowOf(main).getNextStartedActivity().getStringExtra("party_pass"));
        assertTrue(rooms().online("1002").contains(me.id));
        // Puts the empty password back so room 1002 opens without the code dialog for anything
        // that reads this store afterwards.
        rooms().rooms.get("1002").put("party_pass", "");
    }

    @Test
    public void aUserKickedFromTheRoomIsRefusedEntry() {
        Store.User me = Backend.signedIn("13800000803");
        // The owner of room 1001, signed in through ownerToken, applies the manage item under test
        // to this user before the home list is even opened.
        Backend.post("Api/party/partyManageSet", "token", ownerToken("13900000001"), "party_id", "1001", "user_id", me.id, "item", "4", "time", "300");
        MainActivity main = main();
        tap(main, "小鹿的歌房");
        waitFor(() -> toasted("您已被踢出房间，5分钟内不能进入"));
        // The refusal happens on the home list: no activity is started and the user never reaches
        // the online list.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        assertFalse(rooms().online("1001").contains(me.id));
    }

    @Test
    public void takesASeatTurnsTheMicOffAndOnLeavesAndQueuesForTheMic() {
        Store.User me = Backend.signedIn("13800000901");
        // Recording permission is granted before the room opens, so the seat and mic steps below
        // run with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomDetailActivity room = enter("阿杰的夜聊");
        waitFor(() -> rooms().online("1002").contains(me.id));
        // riv1 is the seat at index 1; the server records it under key "1" of room 1002's
        // positions map, and getOrDefault keeps the wait from failing while that map is still
        // absent.
        room.findViewById(R.id.riv1).performClick();
        waitFor(() -> me.id.equals(rooms().positions.getOrDefault("1002", new HashMap<>()).get("1")));
        waitFor(() -> text(room, R.id.tv_nickname1).equals(me.p.getString("nickname")));

        // Muting shows seat 1's closed-mic icon and drops the TRTC capture volume to 0; the second
        // tap hides the icon and restores 100.
        room.findViewById(R.id.iv_switch_mic).performClick();
        waitFor(() -> room.findViewById(R.id.iv_voice_close1).getVisibility() == View.VISIBLE);
        assertEquals(0, TRTCCloud.sharedInstance(room).getAudioCaptureVolume());
        room.findViewById(R.id.iv_switch_mic).performClick();
        waitFor(() -> room.findViewById(R.id.iv_voice_close1).getVisibility() == View.GONE);
        assertEquals(100, TRTCCloud.sharedInstance(room).getAudioCaptureVolume());

        // Tapping one's own seat opens a dialog whose ll_left leaves the seat; the server entry
        // goes and the label falls back to the seat's placeholder text.
        room.findViewById(R.id.riv1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_left).performClick();
        waitFor(() -> !rooms().positions.get("1002").containsValue(me.id));
        waitFor(() -> text(room, R.id.tv_nickname1).equals("1号麦"));

        // The wait below makes sure the screen has received mode 2 from the room info attribute
        // before seat 2 is tapped, so the tap meets the queue mode.
        setOnMode(rooms().rooms.get("1002"), 2); // the owner makes seats assigned from the queue
        waitFor(() -> room.getTxRoomInfo().onMode == 2);
        room.findViewById(R.id.riv2).performClick();
        Dialog queue = ShadowDialog.getLatestDialog();
        // The queue dialog's empty-list text means its request has returned; joining before that
        // could race the initial load.
        waitFor(() -> find(queue.getWindow().getDecorView(), "暂无数据") != null); // the queue has loaded, empty
        queue.findViewById(R.id.btn_up).performClick();
        // After joining, the same button shows the leave text with position 1, the room's count
        // reads 1, and the server's lineUp for 1002 holds the user.
        waitFor(() -> find(queue.getWindow().getDecorView(), "暂时不排了（当前排位1）") != null);
        waitFor(() -> text(room, R.id.tv_count).equals("1"));
        assertTrue(rooms().lineUp.get("1002").contains(me.id));
        // A second tap on the same button leaves the queue: the count view is hidden and the
        // server entry removed.
        queue.findViewById(R.id.btn_up).performClick();
        waitFor(() -> room.findViewById(R.id.tv_count).getVisibility() == View.GONE);
        assertFalse(rooms().lineUp.get("1002").contains(me.id));
        // Restores free seating for room 1002.
        setOnMode(rooms().rooms.get("1002"), 1);
    }

    @Test
    public void sendsTextWithBanWordsMaskedAnEmojiAndASeatEmoji() {
        Store.User me = Backend.signedIn("13800001001");
        MainActivity main = main();
        // Opening the mine tab is what loads the ban-word list into MMKV under shielding_words;
        // waiting for one known word means the list is present before anything is typed.
        find(main.getWindow().getDecorView(), "我的").performClick(); // the mine tab fetches the ban words and keeps them
        waitFor(() -> MMKV.defaultMMKV().decodeString("shielding_words", "").contains("傻瓜"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomDetailActivity room = enter("小鹿的歌房");
        waitFor(() -> rooms().online("1001").contains(me.id));
        // The text ends with the two-character ban word, so both the public screen and the IM
        // group must carry 大家好 followed by two asterisks, and the word itself must not reach the
        // group.
        say(room, "大家好傻瓜");
        waitFor(() -> find(room.findViewById(R.id.rv_message_delegate), "大家好**") != null);
        assertTrue(sent("1001").contains("大家好**") && !sent("1001").contains("傻瓜"));

        room.findViewById(R.id.iv_emoji).performClick();
        // tapFirst clicks the first cell of the emoji grid; the message sent to the group names
        // that emoji's image.
        tapFirst(ShadowDialog.getLatestDialog(), R.id.gv);
        waitFor(() -> sent("1001").contains("emoji_smile.png"));

        // Taking the empty seat 3 is what makes the seat-emoji button appear, as the wait that
        // follows shows.
        room.findViewById(R.id.riv3).performClick();
        waitFor(() -> room.findViewById(R.id.iv_seat_emoji).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.iv_seat_emoji).performClick();
        tapFirst(ShadowDialog.getLatestDialog(), R.id.rv);
        // The seat emoji goes out half a second after the tap on the main looper, so the clock is
        // moved on a full second before the group is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // it goes out after half a second
        waitFor(() -> sent("1001").contains("emoji_clap.png"));
    }

    @Test
    public void aMicBannedUserCannotSendASeatEmoji() {
        Store.User me = Backend.signedIn("13800001003");
        // is_forbidden on the server's user record marks the user as mic-banned before they enter.
        me.p.put("is_forbidden", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomDetailActivity room = enter("小鹿的歌房");
        waitFor(() -> rooms().online("1001").contains(me.id));
        room.findViewById(R.id.riv3).performClick();
        waitFor(() -> room.findViewById(R.id.iv_seat_emoji).getVisibility() == View.VISIBLE);
        // The latest dialog is remembered so assertSame can prove the seat-emoji tap opened no new
        // dialog and only raised the refusal toast.
        Dialog before = ShadowDialog.getLatestDialog();
        room.findViewById(R.id.iv_seat_emoji).performClick();
        waitFor(() -> toasted("抱歉，您已被禁麦"));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aMutedUserCannotSendText() {
        Store.User me = Backend.signedIn("13800001002");
        // The owner mutes the user through the same manage API before the user enters room 1001.
        Backend.post("Api/party/partyManageSet", "token", ownerToken("13900000001"), "party_id", "1001", "user_id", me.id, "item", "2", "time", "0");
        RoomDetailActivity room = enter("小鹿的歌房");
        waitFor(() -> rooms().online("1001").contains(me.id));
        say(room, "能听到吗");
        waitFor(() -> toasted("您已被禁言"));
        // The refused text must be absent from everything the group has received.
        assertFalse(sent("1001").contains("能听到吗"));
    }

    @Test
    public void sendsAGiftFromTheListAndOneFromTheBackpackToASeatedUser() {
        Store.User me = Backend.signedIn("13800001101");
        // The recipient's earnings are read before any gift, so later checks compare differences
        // rather than absolute amounts.
        Store.User owner = SERVER.store().userByMobile("13900000002");
        long fen = fen(owner);
        me.p.put("jewel", 1000); // after a recharge
        // Three of gift "2" go into the backpack; the bag tab later lists them as 爱心×3, so that id
        // is the gift named 爱心.
        rooms().backpacks.put(me.id, new HashMap<>(Map.of("2", 3))); // won earlier
        RoomDetailActivity room = enter("阿杰的夜聊");
        // Seating the recipient on seat 0 through IM gives the gift dialog someone to send to; the
        // wait holds until the screen's seat list reflects it.
        seat(rooms().rooms.get("1002"), 0, owner.id);
        waitFor(() -> room.getMVoiceRoomSeatEntityList().get(0).isUsed());
        room.findViewById(R.id.iv_gift).performClick();
        View gifts = waitForDialog(room, "DialogGift");
        waitFor(() -> "1000".equals(((TextView) gifts.findViewById(R.id.tv_j)).getText().toString()) && find(gifts, "玫瑰") != null);
        gifts.findViewById(R.id.tv_all).performClick();
        gifts.findViewById(R.id.btn_pay).performClick();
        // The balance goes from 1000 to 990, so one 玫瑰 costs 10 jewels, and the recipient earns 50
        // fen for it.
        waitFor(() -> "990".equals(((TextView) gifts.findViewById(R.id.tv_j)).getText().toString()));
        assertEquals(fen + 50, fen(owner)); // 10 diamonds earn 0.50 yuan
        // The gift must show on the public screen and be sent to room 1002's group.
        waitFor(() -> find(room.findViewById(R.id.rv_message_delegate), "玫瑰") != null && sent("1002").contains("玫瑰"));

        // A backpack gift spends the backpack, not jewels: gift 2 falls from 3 to 2, the recipient
        // earns 260 fen more on top of the earlier 50, and the balance stays at 990.
        gifts.findViewById(R.id.tv_bag).performClick();
        waitFor(() -> find(gifts, "爱心×3") != null);
        gifts.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> rooms().backpacks.get(me.id).get("2") == 2 && fen(owner) == fen + 50 + 260);
        assertEquals(990, me.p.getLongValue("jewel"));
    }

    @Test
    public void aGiftAboveTheBalanceIsRefusedAndRechargeIsOffered() {
        // The user is given no jewels, as the last assertion confirms, so a 10-jewel 玫瑰 exceeds
        // the balance.
        Store.User me = Backend.signedIn("13800001102");
        RoomDetailActivity room = enter("阿杰的夜聊");
        seat(rooms().rooms.get("1002"), 0, SERVER.store().userByMobile("13900000002").id);
        waitFor(() -> room.getMVoiceRoomSeatEntityList().get(0).isUsed());
        room.findViewById(R.id.iv_gift).performClick();
        View gifts = waitForDialog(room, "DialogGift");
        waitFor(() -> find(gifts, "玫瑰") != null);
        gifts.findViewById(R.id.tv_all).performClick();
        gifts.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> toasted("钻石余额不足，请先充值"));
        // The recharge link starts Wallet2Activity from the room screen and nothing is charged.
        gifts.findViewById(R.id.tv_recharge).performClick();
        assertEquals(Wallet2Activity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, me.p.getLongValue("jewel"));
    }

    @Test
    public void aMembersCardOpensPrivateChatAndSendsThemAGift() {
        Store.User me = Backend.signedIn("13800001201");
        Store.User owner = SERVER.store().userByMobile("13900000002");
        long fen = fen(owner);
        me.p.put("jewel", 100);
        RoomDetailActivity room = enter("阿杰的夜聊");
        seat(rooms().rooms.get("1002"), 0, owner.id);
        waitFor(() -> room.getMVoiceRoomSeatEntityList().get(0).isUsed());
        // Tapping the occupied seat 0 opens the member card as the DialogUserInfo2 fragment.
        room.findViewById(R.id.riv0).performClick();
        View card = waitForDialog(room, "DialogUserInfo2");
        waitFor(() -> text(card, R.id.tv_nickname).equals("阿杰"));
        // tv1 starts private chat; the intent's chatId is the member's user id.
        card.findViewById(R.id.tv1).performClick();
        waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        assertEquals(owner.id, shadowOf(room).getNextStartedActivity().getStringExtra("chatId"));

        // tv2 opens the gift dialog for that member; paying with the default choice sends 玫瑰, so
        // 100 jewels become 90 and earnings rise by 50 fen.
        card.findViewById(R.id.tv2).performClick();
        View gifts = waitForDialog(room, "DialogGift");
        waitFor(() -> find(gifts, "玫瑰") != null);
        gifts.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> fen(owner) == fen + 50);
        assertEquals(90, me.p.getLongValue("jewel"));
    }

    @Test
    public void showsTheOnlineListTheContributionRankAndTheGiftLogOfMyRoom() {
        Store.User me = Backend.signedIn("13800001301");
        // The room is created on the server when first opened, so its id is read back from the
        // screen instead of being known in advance.
        RoomDetailActivity room = openMyRoom(me);
        String id = room.getRoomId();
        // The second user acts only through the server API: joining the room and giving the owner
        // one of gift 2 (爱心).
        Store.User fan = SERVER.store().newUser("13800001302"); // another phone in the room
        fan.p.put("nickname", "小粉丝");
        fan.p.put("jewel", 100);
        Backend.post("Api/party/joinParty", "token", SERVER.store().issueToken(fan), "party_id", id);
        Backend.post("api/party/giveGiftToYou", "token", fan.token, "party_id", id, "user_id", me.id, "gift_id", "2", "number", "1");

        // A right swipe of 400 px over the gesture view opens the online list, which must name the
        // second user.
        fling(room, 400);
        View online = waitForDialog(room, "DialogOnline");
        waitFor(() -> find(online, "小粉丝") != null);
        // cl_user_mini opens the rank fragment, tagged DialoRank, which must show the giver and
        // the text 52.
        room.findViewById(R.id.cl_user_mini).performClick();
        View rank = waitForDialog(room, "DialoRank");
        waitFor(() -> find(rank, "小粉丝") != null && find(rank, "52") != null);
        // A left swipe of the same length opens the gift log, which must name 爱心.
        fling(room, -400);
        View log = waitForDialog(room, "DialogGiftLog");
        waitFor(() -> find(log, "爱心") != null);
    }

    @Test
    public void opensMyOwnRoomFromMine() {
        Store.User me = Backend.signedIn("13800002501");
        RoomDetailActivity room = openMyRoom(me);
        // A room made for the user is named after their nickname followed by 的房间.
        waitFor(() -> text(room, R.id.tv_room_name_jia_zu).equals(me.p.getString("nickname") + "的房间"));
        waitFor(() -> room.getRole() == 1 && rooms().online(room.getRoomId()).contains(me.id)); // joined after the IM room info
        // The server's room record names the user as its owner.
        assertEquals(me.id, rooms().rooms.get(room.getRoomId()).getString("user_id"));
    }

    @Test
    public void favouritesTheRoomFromItsInfoAndSharesWithoutWeChat() {
        Store.User me = Backend.signedIn("13800001401");
        RoomDetailActivity room = enter("小鹿的歌房");
        // The info dialog is opened only after the party info has loaded, because its notice text
        // is checked at once without waiting.
        waitFor(() -> rooms().online("1001").contains(me.id) && room.getPartyInfoBean() != null);
        room.findViewById(R.id.ll_left_jia_zu).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("欢迎来唱歌", text(info.getWindow().getDecorView(), R.id.tv_notice));
        // Favouriting posts a thank-you line to the public screen and stores a collection key made
        // of the user id, ">" and the room id.
        info.findViewById(R.id.tv_collect).performClick();
        waitFor(() -> find(room.findViewById(R.id.rv_message_delegate), "收藏房间，感谢支持！") != null);
        assertTrue(rooms().collections.contains(me.id + ">1001"));

        // The share menu's chat-app option raises the not-installed toast, since the Robolectric
        // device has no such app.
        menu(room, "分享");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx).performClick();
        waitFor(() -> toasted("微信未安装"));
    }

    @Test
    public void theOwnerMakesAnAdminMutesAMemberAndLocksASeat() {
        Store.User me = Backend.signedIn("13800001701");
        RoomDetailActivity room = openMyRoom(me);
        String id = room.getRoomId();
        Store.User fan = SERVER.store().newUser("13800001702"); // another phone in the room, on seat 1
        Backend.post("Api/party/joinParty", "token", SERVER.store().issueToken(fan), "party_id", id);
        // The second user goes on seat 1 because manage opens the card of whoever sits there.
        seat(rooms().rooms.get(id), 1, fan.id);
        waitFor(() -> room.getMVoiceRoomSeatEntityList().get(1).isUsed());

        // ll0 makes the member an admin; RoomApi.until for role 1 then reads 0, and after the
        // removal below it reads a negative value.
        manage(room, R.id.ll0);
        waitFor(() -> rooms().until(rooms().rooms.get(id), fan.id, 1) == 0);
        // ll3 opens a submenu whose ll2 mutes the member; their own isNotalk query must then
        // return 1.
        manage(room, R.id.ll3);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll2).performClick();
        waitFor(() -> Backend.post("Api/party/isNotalk", "token", fan.token, "party_id", id).getJSONObject("data").getIntValue("is_notalk") == 1);

        // The owner tapping empty seat 2 is offered ll_lock_seat, after which the screen's seat
        // entity reports the seat closed.
        room.findViewById(R.id.riv2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_lock_seat).performClick();
        waitFor(() -> room.getMVoiceRoomSeatEntityList().get(2).isClose());
        manage(room, R.id.ll0); // now "解除房管"
        waitFor(() -> rooms().until(rooms().rooms.get(id), fan.id, 1) < 0);
    }

    @Test
    public void minimisesTheRoomReopensItAndLeavesItForAnother() {
        Store.User me = Backend.signedIn("13800002201");
        RoomDetailActivity room = enter("小鹿的歌房");
        waitFor(() -> rooms().online("1001").contains(me.id));
        // iv_close minimises: it starts MainActivity while the room screen keeps running and the
        // user stays online in 1001.
        room.findViewById(R.id.iv_close).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertFalse(room.isFinishing());
        assertTrue(rooms().online("1001").contains(me.id));

        MainActivity main = main();
        tap(main, "小鹿的歌房");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Delivering the new intent to the running controller stands for bringing the open screen
        // to the front; the application then reports the room as shown.
        controller(room).newIntent(shadowOf(main).getNextStartedActivity()); // brought to front as it runs
        assertTrue(MyApplication.getInstance().isShow());

        // Choosing another room sends a second intent to the same screen, which leaves 1001 and
        // enters 1002 half a second later.
        tap(main, "阿杰的夜聊");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        controller(room).newIntent(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // it enters half a second after leaving
        waitFor(() -> rooms().online("1002").contains(me.id));
        // Leaving is checked in two places: membership of IM group 1001 and the server's online
        // list for 1001.
        waitFor(() -> "1002".equals(room.getRoomId()) && !members("1001").contains(me.id));
        assertFalse(rooms().online("1001").contains(me.id));
    }

    @Test
    public void aRoomClosedByLoggingOutIsLeftOnTheServerAtTheNextSignIn() {
        Store.User me = Backend.signedIn("13800002202");
        // has_info and a password let the same user sign back in with mobile and password after
        // logging out.
        me.p.put("has_info", 1);
        Backend.post("api/user/setpwd", "token", me.token, "password", "pw-2202", "repPassword", "pw-2202");
        RoomDetailActivity room = enter("小鹿的歌房");
        waitFor(() -> rooms().online("1001").contains(me.id));
        SettingActivity settings = open(SettingActivity.class, null);
        // btn_submit in settings asks to log out; the dialog's btn_right confirms.
        settings.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick(); // log out
        // The room's controller is taken out of OPEN before it is destroyed here, so closeScreens
        // does not destroy it a second time.
        ActivityController<?> closing = controller(room);
        OPEN.remove(closing);
        closing.pause().stop().destroy(); // the room closes on its way out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // signed out half a second later

        // Logging out starts the login screen from the application context, so that intent is
        // opened as LoginActivity.
        LoginActivity login = open(LoginActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // tv_switch_type switches to the password form; the clock is moved on before typing into
        // it.
        login.findViewById(R.id.tv_switch_type).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800002202");
        ((EditText) login.findViewById(R.id.et_password)).setText("pw-2202");
        // The agreement must be ticked before login is accepted.
        login.findViewById(R.id.ll_agreement).performClick();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Signing in opens the main screen; only at this sign-in does the server drop the user
        // from room 1001.
        open(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> !rooms().online("1001").contains(me.id));
    }

    @Test
    public void theOwnerNamesASponsorOfTheRoom() {
        Store.User me = Backend.signedIn("13800001801");
        RoomDetailActivity room = openMyRoom(me);
        // The sponsor is a new server user, found in the naming dialog by their u_id.
        Store.User fan = SERVER.store().newUser("13800001802");
        fan.p.put("nickname", "冠名大哥");
        waitFor(() -> room.findViewById(R.id.iv_guan_ming).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.iv_guan_ming).performClick();
        Dialog naming = ShadowDialog.getLatestDialog();
        EditText search = naming.findViewById(R.id.et_search_content);
        search.setText(fan.p.getString("u_id"));
        // The search runs through the keyboard's search action, as on a phone.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> find(naming.getWindow().getDecorView(), "冠名大哥") != null);
        // tv_remove on the found row asks for confirmation; the positive button stores the user's
        // id as naming on the server room, and the row then shows the cancel text.
        naming.findViewById(R.id.tv_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> fan.id.equals(rooms().rooms.get(room.getRoomId()).getString("naming")));
        waitFor(() -> find(naming.getWindow().getDecorView(), "取消设置") != null);
    }

    @Test
    public void theOwnerRenamesTheRoomSetsAPasswordAndANotice() throws Exception {
        Store.User me = Backend.signedIn("13800001601");
        RoomDetailActivity room = openMyRoom(me);
        // Both the party info and the IM room info must be loaded before the settings menu item is
        // opened.
        waitFor(() -> room.getPartyInfoBean() != null && room.getTxRoomInfo() != null);
        menu(room, "派对设置");
        PartySettingActivity settings = open(PartySettingActivity.class, shadowOf(room).getNextStartedActivity());
        shadowOf(room).clearNextStartedActivities(); // the picked pictures below answer the picker, started last
        ((EditText) settings.findViewById(R.id.et_title)).setText("新的房名");
        ((android.widget.Switch) settings.findViewById(R.id.sw_pwd)).setChecked(true);
        // Turning on the password switch opens the code dialog, which is filled and confirmed at
        // once.
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.pswView)).setText("654321");
        pwd.findViewById(R.id.tv_confirm).performClick();
        // The party-type list is a dialog; choosing 电台 is stored as party_type "3".
        settings.findViewById(R.id.ll_party_type).performClick();
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "电台") != null);
        tapRow(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "电台"));
        // DynamicTest.pick answers the picker that tapping riv starts, with cover.png; tv_bg1 then
        // ll_custom picks a custom background the same way.
        DynamicTest.pick(settings, settings.findViewById(R.id.riv), "cover.png");
        settings.findViewById(R.id.tv_bg1).performClick();
        DynamicTest.pick(settings, settings.findViewById(R.id.ll_custom), "bg.png");
        waitFor(() -> settings.getBg1().contains("bg.png") && settings.getPartyInfoBean().getParty_logo().contains("cover"));
        // tv_right saves the settings and finishes the screen.
        settings.findViewById(R.id.tv_right).performClick();
        waitFor(settings::isFinishing);
        JSONObject stored = rooms().rooms.get(room.getRoomId());
        assertEquals("新的房名", stored.getString("party_name"));
        assertEquals("654321", stored.getString("party_pass"));
        assertEquals("3", stored.getString("party_type"));
        // Each stored picture is a URL under SERVER.url(); stripping that prefix and its slash
        // yields the server's file key, e.g. SERVER.url() + "/x.png" becomes "x.png", whose bytes
        // must number 7.
        for (String k : new String[]{"party_logo", "background"}) assertEquals(7, SERVER.store().file(stored.getString(k).replace(SERVER.url() + "/", "")).bytes.length);
        waitFor(() -> text(room, R.id.tv_room_name_jia_zu).equals("新的房名"));
        waitFor(() -> stored.getString("background").equals(room.getTxRoomInfo().bg)); // the IM room info, not the party info

        // A new notice shows on the room as the 派对公告： prefix plus its title, while the detail is
        // stored as party_notice_detail.
        menu(room, "派对公告");
        Dialog notice = ShadowDialog.getLatestDialog();
        ((EditText) notice.findViewById(R.id.tv_title)).setText("今晚开唱");
        ((EditText) notice.findViewById(R.id.tv_content)).setText("八点准时");
        notice.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> text(room, R.id.tv_gonggao).equals("派对公告：今晚开唱"));
        assertEquals("八点准时", stored.getString("party_notice_detail"));
    }

    /**
     * Opens the room's more-menu, waits for a row whose text contains item and taps that row;
     * matching is by substring through find.
     */
    static void menu(RoomDetailActivity room, String item) {
        room.findViewById(R.id.iv_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        waitFor(() -> find(menu.getWindow().getDecorView(), item) != null);
        tapRow(find(menu.getWindow().getDecorView(), item));
    }

    @Test
    public void buysHammersAndSmashesAGoldenEggForAGiftInTheBackpack() {
        Store.User me = Backend.signedIn("13800002001");
        // With 100 jewels, buying 2 hammers must leave 60, so each hammer costs 20.
        me.p.put("jewel", 100);
        RoomDetailActivity room = enter("阿杰的夜聊");
        waitFor(() -> rooms().online("1002").contains(me.id));
        room.findViewById(R.id.iv_start_eggs).performClick();
        Dialog eggs = ShadowDialog.getLatestDialog();
        waitFor(() -> text(eggs.getWindow().getDecorView(), R.id.tv_hammer_num).equals("0"));
        eggs.findViewById(R.id.ll_buy_hammer).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        ((EditText) buy.findViewById(R.id.tv_num)).setText("2");
        buy.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick(); // confirm the order
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick(); // pay with jewels
        waitFor(() -> rooms().hammers.getOrDefault(me.id, 0) == 2);
        assertEquals(60, me.p.getLongValue("jewel"));

        // tv_eggs1 smashes an egg with one hammer; the prize lands in the backpack, whose gift
        // counts must total 1.
        eggs.findViewById(R.id.tv_eggs1).performClick();
        waitFor(() -> rooms().hammers.get(me.id) == 1 && text(eggs.getWindow().getDecorView(), R.id.tv_hammer_num).equals("1"));
        assertEquals(1, rooms().backpacks.get(me.id).values().stream().mapToInt(Integer::intValue).sum());

        // The first recorded win is copied ten times under the store's monitor, so the rank has
        // enough rows to need a second page.
        String[] win = rooms().eggWins.get(0);
        synchronized (SERVER.store()) {
            for (int i = 0; i < 10; i++) rooms().eggWins.add(win); // two pages of wins
        }
        // The rank must show the user's nickname and a gift count of 1 before the next page is
        // requested.
        eggs.findViewById(R.id.iv_eggs_ic1).performClick(); // the rank: my win, with its gift
        waitFor(() -> eggsRank(room) != null && find(eggsRank(room), me.p.getString("nickname")) != null
                && eggsRank(room).findViewById(R.id.tv_gift_nums) != null);
        assertEquals("1", text(eggsRank(room), R.id.tv_gift_nums));
        ((SmartRefreshLayout) eggsRank(room).findViewById(R.id.srl)).autoLoadMore(); // the second page, once
        RecyclerView ranks = eggsRank(room).findViewById(R.id.rv);
        waitFor(() -> ranks.getAdapter().getItemCount() == rooms().eggWins.size());
    }

    /**
     * Returns the view of the first DialogEggsRank fragment, or null while it is not shown or its
     * view is not yet created, so waits call it repeatedly.
     */
    static View eggsRank(RoomDetailActivity room) {
        for (androidx.fragment.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogEggsRank) return f.getView();
        }
        return null;
    }

    /**
     * Lists the IM group's member ids; an IM error is rethrown as an AssertionError so the test
     * fails with it.
     */
    static List<String> members(String roomId) {
        try {
            return V2TIMStore.getGroupMembers(roomId);
        } catch (V2TIMStore.IMError e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Finds the controller in OPEN that holds this exact activity instance; an activity not opened
     * through open is an assertion failure.
     */
    static ActivityController<?> controller(android.app.Activity a) {
        for (ActivityController<?> c : OPEN) if (c.get() == a) return c;
        throw new AssertionError("not open");
    }

    /** Opens the card of the member on seat 1, then its manage dialog, and taps the item. */
    static void manage(RoomDetailActivity room, int item) {
        // The card's manage row is shown only after the card has loaded, so the wait precedes
        // tapping tv4, which opens the manage dialog holding the item.
        room.findViewById(R.id.riv1).performClick();
        View card = waitForDialog(room, "DialogUserInfo2");
        waitFor(() -> card.findViewById(R.id.ll_manage).getVisibility() == View.VISIBLE);
        card.findViewById(R.id.tv4).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(item) != null);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    /**
     * Climbs parents from a view until its parent is a RecyclerView, then clicks that list item; a
     * view outside any RecyclerView ends in an exception.
     */
    static void tapRow(View row) {
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    /** Screens opened by a test, closed after it (the room's events reach every open room screen). */
    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /**
     * Destroys every screen opened in the test so none remains to receive the next test's room
     * events.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : OPEN) c.pause().stop().destroy();
        OPEN.clear();
    }

    /**
     * setup drives the activity through create, start and resume; a null intent is accepted and
     * the controller is recorded in OPEN.
     */
    static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    static MainActivity main() {
        return open(MainActivity.class, null);
    }

    /**
     * Builds a RoomApi view over the shared server store on each call.
     */
    static RoomApi rooms() {
        return RoomApi.of(SERVER.store());
    }

    /** An approved anchor opens "my room" in the mine tab: made on the server and in IM the first time. */
    static RoomDetailActivity openMyRoom(Store.User me) {
        me.p.put("is_anchor", 2);
        me.p.put("is_auth", 2); // real-name verified
        MyApplication.getInstance().setSignTime(); // checked in today: the mine tab offers no check-in
        MainActivity main = main();
        find(main.getWindow().getDecorView(), "我的").performClick();
        // The mine tab's room row is tapped only once IM is signed in as this user and the row is
        // visible.
        waitFor(() -> me.id.equals(V2TIMManager.getInstance().getLoginUser()) && find(main.getWindow().getDecorView(), "我的房间") != null);
        tapRow(find(main.getWindow().getDecorView(), "我的房间"));
        // The wait checks the started class, not just that some activity was started.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
                && RoomDetailActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        return open(RoomDetailActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** A horizontal swipe over the room (dx > 0 to the right). */
    static void fling(RoomDetailActivity room, float dx) {
        // Sends down, move and up events 10 ms apart across the gesture view at y 400, centred on
        // x 300: dx 400 runs from 100 to 500, dx -400 from 500 to 100.
        View v = room.findViewById(R.id.gdv_gesture);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300 - dx / 2, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300 + dx / 2, 400, 0));
    }

    /** The user's earnings in fen (hundredths of a yuan). */
    static long fen(Store.User u) {
        // Turns the money string into fen exactly: "12.34" becomes 1234 and "0.5" becomes 50; a
        // value with more than two decimals throws ArithmeticException.
        return new java.math.BigDecimal(u.p.getString("money")).movePointRight(2).longValueExact();
    }

    /**
     * Logs in through the API with the seeded password and returns the token from data.userinfo.
     */
    static String ownerToken(String mobile) {
        return Backend.post("api/user/login", "account", mobile, "password", "123456")
                .getJSONObject("data").getJSONObject("userinfo").getString("token");
    }

    /**
     * Opens the input dialog, types the text and sends it; the result is left for the caller to
     * wait on.
     */
    static void say(RoomDetailActivity room, String text) {
        room.findViewById(R.id.ll_input).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_content)).setText(text);
        comment.findViewById(R.id.tv_send).performClick();
    }

    /** Everything sent to the room's IM group so far. */
    static String sent(String roomId) {
        // Joins every message in order with no separator: a text element's text, otherwise the
        // custom element's bytes decoded with the default charset.
        StringBuilder all = new StringBuilder();
        try {
            for (V2TIMMessage m : V2TIMStore.getGroupMessages(roomId)) {
                all.append(m.getTextElem() != null ? m.getTextElem().getText() : new String(m.getCustomElem().getData()));
            }
        } catch (V2TIMStore.IMError e) {
            throw new AssertionError(e);
        }
        return all.toString();
    }

    /**
     * Waits for the dialog's list to exist and hold at least one child, then clicks the first
     * child.
     */
    static void tapFirst(Dialog dialog, int listId) {
        waitFor(() -> dialog.findViewById(listId) != null && ((RecyclerView) dialog.findViewById(listId)).getChildCount() > 0);
        ((RecyclerView) dialog.findViewById(listId)).getChildAt(0).performClick();
    }

    /**
     * A fragment is found by tag but has no view until it is created, so both are waited for
     * before the view is returned.
     */
    static View waitForDialog(RoomDetailActivity room, String tag) {
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(tag) != null
                && room.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return room.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The user takes seat index, as that user's phone writes it. */
    static void seat(JSONObject room, int index, String userId) {
        // Writes a used seat for this user into the room's group attributes as that user, just as
        // their phone would, so the open screen hears it.
        TRTCVoiceRoomDef.SeatInfo seat = new TRTCVoiceRoomDef.SeatInfo();
        seat.status = TRTCVoiceRoomDef.SeatInfo.STATUS_USED;
        seat.userId = userId;
        try {
            V2TIMStore.changeGroupAttributes(userId, room.getString("id"), IMProtocol.getSeatInfoJsonStr(index, seat), null, false);
        } catch (V2TIMStore.IMError e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps room 1002 on the home list, waits for the code dialog to show, types the code and
     * confirms.
     */
    static void password(MainActivity main, String password) {
        tap(main, "阿杰的夜聊");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.pswView)).setText(password);
        pwd.findViewById(R.id.tv_confirm).performClick();
    }

    /** Opens the app's home list, waits for IM sign-in, taps the room and opens the screen it starts. */
    static RoomDetailActivity enter(String roomName) {
        MainActivity main = main();
        tap(main, roomName);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The started screen must be the room screen before it is opened with that intent.
        assertEquals(RoomDetailActivity.class.getName(), next.getComponent().getClassName());
        return open(RoomDetailActivity.class, next);
    }

    /**
     * Taps a room only once IM is signed in as the app's user and the room's name is visible on
     * the list.
     */
    static void tap(MainActivity main, String roomName) {
        String me = MyApplication.getInstance().getUser_2().getId();
        waitFor(() -> me.equals(V2TIMManager.getInstance().getLoginUser()) && find(main.getWindow().getDecorView(), roomName) != null);
        tapRow(find(main.getWindow().getDecorView(), roomName));
    }

    /** The owner's phone opened the seeded room before (as TRTCVoiceRoom.createRoom does): its IM group with nine free seats. */
    static void opened(JSONObject room) {
        // Builds the room info attribute in mode 1 plus nine empty seats at indices 0 to 8,
        // creates the AVChatRoom group owned by the room's user_id with the room id as its group
        // id, then writes all attributes.
        HashMap<String, String> attrs = IMProtocol.getRoomInfoJsonStr(info(room, 1));
        for (int i = 0; i < 9; i++) attrs.putAll(IMProtocol.getSeatInfoJsonStr(i, new TRTCVoiceRoomDef.SeatInfo()));
        try {
            V2TIMStore.createGroup(room.getString("user_id"), V2TIMManager.GROUP_TYPE_AVCHATROOM, room.getString("id"), "");
            V2TIMStore.changeGroupAttributes(room.getString("user_id"), room.getString("id"), attrs, null, true);
        } catch (V2TIMStore.IMError e) {
            throw new AssertionError(e);
        }
    }

    /** The owner's phone sets the seat mode (1 take a seat freely, 2 assigned from the mic queue). */
    static void setOnMode(JSONObject room, int onMode) {
        // Rewrites only the room info attribute with the new mode; the seat attributes are left as
        // they are.
        try {
            V2TIMStore.changeGroupAttributes(room.getString("user_id"), room.getString("id"),
                    IMProtocol.getRoomInfoJsonStr(info(room, onMode)), null, false);
        } catch (V2TIMStore.IMError e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds the IM room info from the server record: owner, name, nine seats, the given mode and
     * party_pass as the password.
     */
    static TXRoomInfo info(JSONObject room, int onMode) {
        TXRoomInfo info = new TXRoomInfo();
        info.ownerId = room.getString("user_id");
        info.roomName = room.getString("party_name");
        info.seatSize = 9;
        info.onMode = onMode;
        info.pwd = room.getString("party_pass");
        return info;
    }

    /**
     * Depth-first, returns the first TextView whose text contains the given string, searching
     * children in index order; null when none does.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Checks only the latest toast: its text must equal the string exactly, or its custom view
     * must hold a TextView containing it.
     */
    static boolean toasted(String text) {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t != null && (text.equals(ShadowToast.getTextOfLatestToast()) || t.getView() != null && find(t.getView(), text) != null);
    }

    static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * The view found by id is cast to TextView, so a missing id or another view type throws
     * instead of returning.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
