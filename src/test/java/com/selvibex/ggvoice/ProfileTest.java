/*
 * Tests profile screens against the test server: another user's profile, following, editing my
 * avatar, signature, age and city, fans, friends and visitors, blocking, reporting and the gift
 * wall. Each case calls Backend.signedIn and sets up data through the store or through API calls
 * made with other users' tokens. It then drives the screens and checks both the views and the
 * server's store. user makes another user with a token, open starts a profile by user id, and list
 * and tab find a tab fragment's RecyclerView once its view exists.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static com.selvibex.ggvoice.HomeTest.text;
import static com.selvibex.ggvoice.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.galnera.application.ui.index4.personalcenter.edit.EditInfoActivity2;
import com.galnera.application.ui.index4.personalcenter.edit.age.SelectAgeActivity;
import com.galnera.application.ui.index4.personalcenter.edit.sign.EditSignActivity;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.ggvoice.ui.home.report_new.ReportNewActivity;
import com.selvibex.ggvoice.ui.mine.my_info.gift_wall.GiftWallFragment2;
import com.selvibex.ggvoice.ui.mine.setting.black_list.BlackListActivity;
import android.view.View;
import android.view.ViewGroup;
import com.selvibex.ggvoice.ui.main.MainActivity;
import com.zyyoona7.wheel.WheelView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.RoomApi;
import backend.Social;
import backend.Store;
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity;
import com.galnera.application.ui.index4.personalcenter.dynamic.UserDynamicFragment;
import com.selvibex.ggvoice.ui.message.friend.FriendListActivity;
import com.selvibex.ggvoice.ui.message.visit.VisitActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A user's profile, following, editing my profile, my social lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ProfileTest {

    @Test
    public void aProfileShowsTheUsersInfoPostsAndRoomAndRecordsTheVisit() {
        Store.User me = Backend.signedIn("13800000501");
        Store.User host = SERVER.store().userByMobile("13900000003");
        RoomApi.of(SERVER.store()).online("1001").add(host.id); // the host is in a room
        PersonalCenterActivity screen = open(host);
        View profile = screen.getWindow().getDecorView();

        waitFor(() -> text(profile, R.id.tv_nickname).equals("晚风") && text(profile, R.id.tv_bio).equals("周末电台主播。"));
        // The description joins gender, age group and IP location with the separators shown.
        assertEquals("男 · 90后  · IP归属：未知", text(profile, R.id.tv_desc));
        // With the host online in room 1001, the jump-to-room row must be visible.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_jump_to).getVisibility());
        // The posts tab may attach late. Until it does, tab returns an empty list, so waitFor
        // keeps polling.
        waitFor(() -> texts(tab(screen, UserDynamicFragment.class), R.id.tv_content).contains("今晚十点电台见，聊聊你的故事。"));
        // The server keys each visit as "viewer>viewed" ids.
        assertTrue(Social.of(SERVER.store()).visits.containsKey(me.id + ">" + host.id));
    }

    @Test
    public void followingAndUnfollowingFromTheProfile() {
        Store.User me = Backend.signedIn("13800000502");
        Store.User other = SERVER.store().userByMobile("13900000002");
        View profile = open(other).getWindow().getDecorView();
        waitFor(() -> text(profile, R.id.tv_nickname).equals("阿杰"));
        // The fan count as text before following, compared after the click.
        String fans = text(profile, R.id.tv_fans);

        profile.findViewById(R.id.ll_follow).performClick();
        waitFor(() -> text(profile, R.id.tv_focus).equals("已关注"));
        // Following raises the shown fan count by exactly one, for example "12" becomes "13".
        assertEquals(String.valueOf(Integer.parseInt(fans) + 1), text(profile, R.id.tv_fans));
        assertTrue(SERVER.store().isFollowing(me.id, other.id));
        profile.findViewById(R.id.ll_follow).performClick();
        waitFor(() -> text(profile, R.id.tv_focus).equals("关注"));
        // A second click unfollows, and the server drops the relation.
        assertFalse(SERVER.store().isFollowing(me.id, other.id));
    }

    @Test
    public void myAvatarSignatureAndAgeAreEditedAndSaved() throws Exception {
        Store.User me = Backend.signedIn("13800000510");
        EditInfoActivity2 edit = Robolectric.setupActivity(EditInfoActivity2.class);
        View root = edit.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_nickname).equals(me.p.getString("nickname")));

        edit.findViewById(R.id.ll_avatar).performClick();
        // Idling the main looper lets the photo dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // DynamicTest.pick gets the edit screen, the latest dialog's album button and a file name.
        // The stored avatar must then end with that name.
        DynamicTest.pick(edit, ShadowDialog.getLatestDialog().findViewById(R.id.btn_album), "me.png");
        waitFor(() -> me.p.getString("avatar").endsWith("me.png"));

        edit.findViewById(R.id.ll_sign).performClick();
        // peek leaves the for-result request queued, so the later getNext can take it and deliver
        // the signature screen's result.
        EditSignActivity sign = Robolectric.buildActivity(EditSignActivity.class, shadowOf(edit).peekNextStartedActivityForResult().intent).setup().get();
        ((EditText) sign.findViewById(R.id.et_content)).setText("爱听歌的夜猫子");
        sign.findViewById(R.id.tv_right).performClick();
        waitFor(sign::isFinishing);
        // The sign screen's result intent is handed back as the answer to the edit screen's
        // request, and the signature label must show the new text.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        assertEquals("爱听歌的夜猫子", text(root, R.id.tv_sign));

        edit.findViewById(R.id.ll_age).performClick();
        SelectAgeActivity age = Robolectric.buildActivity(SelectAgeActivity.class, shadowOf(edit).peekNextStartedActivityForResult().intent).setup().get();
        RecyclerView ages = age.findViewById(R.id.rv_type);
        waitFor(() -> texts(ages, R.id.tv_name).contains("80后"));
        // The age row is clicked by its position in the list's text order.
        ages.getChildAt(texts(ages, R.id.tv_name).indexOf("80后")).performClick();
        age.findViewById(R.id.tv_right).performClick();
        waitFor(age::isFinishing);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(age).getResultIntent());
        assertEquals("80后", text(root, R.id.tv_age));
        // Both saves reached the server: the signature as desc, and "80后" as age_id "5".
        assertEquals(List.of("爱听歌的夜猫子", "5"), List.of(me.p.getString("desc"), me.p.getString("age_id")));
    }

    @Test
    public void myFansFollowBackMakesAFriendAndMineCountsMyVisitorsAsListed() {
        Store.User me = Backend.signedIn("13800000503");
        Store.User fan = user("13800000504", "粉丝甲"), visitor = user("13800000505", "访客乙");
        // The fan follows me with type "1".
        Backend.post("Api/userCenter/addFollows", "token", fan.token, "user_id", me.id, "type", "1");
        // Viewing my profile through the API as the visitor records a visit.
        Backend.post("Api/userCenter/getUserInfo", "token", visitor.token, "user_id", me.id);
        Backend.post("Api/userCenter/getUserInfo", "token", visitor.token, "user_id", me.id); // once more: still one visitor
        // The screen gets type 3 in its extras, while the fans tab itself is the fragment with
        // type 2.
        Intent fans = new Intent(RuntimeEnvironment.getApplication(), FriendListActivity.class).putExtra("type", 3);
        FriendListActivity lists = Robolectric.buildActivity(FriendListActivity.class, fans).setup().get();

        RecyclerView fanList = list(lists, 2);
        waitFor(() -> texts(fanList, R.id.tv_nickname).equals(List.of("粉丝甲")));
        // Before following back the button reads "关注". After the click it reads "已互关", and the
        // server counts one friend.
        assertEquals("关注", text(fanList.getChildAt(0), R.id.bt_follow));
        fanList.getChildAt(0).findViewById(R.id.bt_follow).performClick();
        waitFor(() -> text(fanList.getChildAt(0), R.id.bt_follow).equals("已互关"));
        assertEquals(1, SERVER.store().friends(me.id));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(3).performClick();
        // Two views from one visitor count once, so the count reads "1".
        waitFor(() -> main.findViewById(R.id.tv_view_me) != null && text(main.getWindow().getDecorView(), R.id.tv_view_me).equals("1"));
        main.findViewById(R.id.ll_view_me).performClick();
        VisitActivity visitors = Robolectric.buildActivity(VisitActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView visitList = visitors.findViewById(R.id.recyclerView);
        waitFor(() -> texts(visitList, R.id.base_tv_title).equals(List.of("访客乙")));
    }

    @Test
    public void anyProvinceOffersItsCitiesAndThePickedCityIsSaved() {
        Store.User me = Backend.signedIn("13800000511");
        EditInfoActivity2 edit = Robolectric.setupActivity(EditInfoActivity2.class);
        edit.findViewById(R.id.ll_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("DialogAddressSelect2")).requireView();
        WheelView provinces = picker.findViewById(R.id.wv_left), cities = picker.findViewById(R.id.wv_center);
        provinces.setSelectedPosition(provinces.getData().indexOf("河北省")); // scrolled to it
        // After Hebei is selected, the city wheel must reload to exactly "石家庄市".
        waitFor(() -> cities.getData().equals(List.of("石家庄市")));
        picker.findViewById(R.id.btn_commit).performClick();
        // Committing saves city_id 130100 and province_id 130000 on my server profile.
        waitFor(() -> "130100".equals(me.p.getString("city_id")));
        assertEquals("130000", me.p.getString("province_id"));
        assertEquals("石家庄市", text(edit.getWindow().getDecorView(), R.id.tv_city));
    }

    @Test
    public void blockingFromTheProfileListsTheUserInMyBlacklistWhereTheyAreUnblocked() {
        Store.User me = Backend.signedIn("13800000506");
        Store.User other = user("13800000507", "黑名单丙");
        PersonalCenterActivity profile = open(other);
        profile.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The more-actions menu is a dialog fragment, and its window's decor view holds the block
        // row.
        View menu = ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("DialogUserMoreAction")).getDialog().getWindow().getDecorView();
        // The label reads "加入黑名单" while the user is not yet blocked.
        waitFor(() -> text(menu, R.id.tv_black).equals("加入黑名单"));
        menu.findViewById(R.id.ll_black).performClick();
        // Blocks are stored as "blocker>blocked" ids.
        waitFor(() -> SERVER.store().blacks.contains(me.id + ">" + other.id));

        BlackListActivity blacklist = Robolectric.setupActivity(BlackListActivity.class);
        RecyclerView rows = blacklist.findViewById(R.id.rv);
        waitFor(() -> texts(rows, R.id.tv_nickname).equals(List.of("黑名单丙")));
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deleting the row on the blacklist screen removes that entry from the store.
        waitFor(() -> !SERVER.store().blacks.contains(me.id + ">" + other.id));
    }

    @Test
    public void aReportNeedsAReasonAndIsStoredWithItsScreenshot() throws Exception {
        Store.User me = Backend.signedIn("13800000508");
        Store.User other = user("13800000509", "被举报丁");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReportNewActivity.class).putExtra("id", other.id).putExtra("type", "user");
        ReportNewActivity report = Robolectric.buildActivity(ReportNewActivity.class, open).setup().get();
        RecyclerView reasons = report.findViewById(R.id.rv_type);
        waitFor(() -> texts(reasons, R.id.tv_title).contains("广告骚扰"));
        // Submitting before picking a reason gives the prompt toast checked next.
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入举报理由", HomeTest.toast());

        reasons.getChildAt(texts(reasons, R.id.tv_title).indexOf("广告骚扰")).performClick();
        ((EditText) report.findViewById(R.id.et_content)).setText("一直发广告");
        // The first cell of the image grid goes to DynamicTest.pick with shot.png as the
        // screenshot.
        DynamicTest.pick(report, ((RecyclerView) report.findViewById(R.id.rv2)).getChildAt(0), "shot.png");
        report.findViewById(R.id.btn_submit).performClick();

        List<JSONObject> reports = Social.of(SERVER.store()).reports;
        // Reports from other tests may be in the list, so the wait is for the last one to be mine.
        waitFor(() -> !reports.isEmpty() && reports.get(reports.size() - 1).getString("user_id").equals(me.id));
        JSONObject stored = reports.get(reports.size() - 1);
        // The stored content puts the reason in 【】 and two spaces before the typed text.
        assertEquals(List.of(other.id, "广告骚扰", "【广告骚扰】  一直发广告"), List.of(stored.getString("ruser_id"), stored.getString("type"), stored.getString("content")));
        // images is a full URL. Cutting off the server URL and its slash gives the store path,
        // which must exist.
        assertTrue(SERVER.store().file(stored.getString("images").substring(SERVER.url().length() + 1)) != null);
    }

    @Test
    public void theGiftTabShowsTheGiftsTheUserReceivedInRooms() {
        Backend.signedIn("13800000511");
        Store.User host = user("13800000512", "小雨"), fan = user("13800000513", "小风");
        fan.p.put("jewel", 1000); // after a recharge
        // Gift 1 is given twice in room 1001 and once in room 1002, and gift 2 once, so the wall
        // must total per gift, x3 and x1, across rooms.
        for (String[] g : new String[][]{{"1001", "1", "2"}, {"1002", "1", "1"}, {"1002", "2", "1"}}) { // given on the fan's phone
            Backend.post("api/party/giveGiftToYou", "token", fan.token, "party_id", g[0], "user_id", host.id, "gift_id", g[1], "number", g[2]);
        }
        PersonalCenterActivity screen = open(host);
        // RoomTest.find locates the "礼物" tab in the tab layout so it can be clicked.
        RoomTest.find(screen.findViewById(R.id.tab_layout), "礼物").performClick();
        waitFor(() -> texts(tab(screen, GiftWallFragment2.class, R.id.rv), R.id.tv_name).equals(List.of("玫瑰", "爱心")));
        assertEquals(List.of("x3", "x1"), texts(tab(screen, GiftWallFragment2.class, R.id.rv), R.id.tv_num));
    }

    /** Another user, signed in on another phone. */
    static Store.User user(String mobile, String nickname) {
        // The new user, the nickname and the token are all set under the store's monitor.
        synchronized (SERVER.store()) {
            Store.User u = SERVER.store().newUser(mobile);
            u.p.put("nickname", nickname);
            SERVER.store().issueToken(u);
            return u;
        }
    }

    /** The list of the friend list screen's tab with this type (0 friends, 1 follows, 2 fans). */
    static RecyclerView list(FriendListActivity screen, int type) {
        // Fragments of every tab are scanned on each poll, and the first match found is returned.
        List<RecyclerView> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f.getArguments().getInt("type") == type && f.getView() != null) found.add(f.getView().findViewById(R.id.recyclerView));
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    static PersonalCenterActivity open(Store.User user) {
        // The profile is chosen by the user_id extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra("user_id", user.id);
        return Robolectric.buildActivity(PersonalCenterActivity.class, open).setup().get();
    }

    /** The list of the profile's tab of this class. */
    static RecyclerView tab(PersonalCenterActivity profile, Class<? extends Fragment> type) {
        // Most profile tabs keep their list under R.id.recyclerView.
        return tab(profile, type, R.id.recyclerView);
    }

    static RecyclerView tab(PersonalCenterActivity profile, Class<? extends Fragment> type, int listId) {
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView().findViewById(listId);
        }
        // When no fragment of this class has a view yet, a new empty RecyclerView is returned, so
        // callers read an empty list instead of failing.
        return new RecyclerView(profile);
    }
}
