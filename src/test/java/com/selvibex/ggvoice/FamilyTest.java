/*
 * Runs the family screens end to end against the test server. A leader creates a family with a
 * picked cover, and another user finds it in the list and applies to join. A family's home, member
 * list and contribution rank are read, and the leader promotes one member and removes another.
 * family builds a family with approved members straight through the API, and member and members
 * open the screens whose rows the checks read. Server state is checked through getStatus: as the
 * assertions show, "1" for a member, "0" for a pending application and "-1" after removal.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.Store;
import com.alibaba.fastjson.JSONObject;
import com.galnera.application.ui.index4.jiazu.create.JiaZuCreateActivity;
import com.galnera.application.ui.index4.jiazu.gongxian.JiaZuMemberGxListActivity;
import com.galnera.application.ui.index4.jiazu.info.JiaZuInfoActivity;
import com.galnera.application.ui.index4.jiazu.member.JiaZuMemberInfoActivity;
import com.galnera.application.ui.index4.jiazu.member.list.JiaZuMemberListActivity;
import com.galnera.application.ui.index4.jiazu.list.JiaZuListActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mine: families (家族) — create, find and join, the family's home, managing members. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @Test
    public void createAFamilyWithANameAndCoverThenAnotherUserFindsItAndAsksToJoin() throws Exception {
        Store.User leader = Backend.signedIn("13800005501");
        JiaZuListActivity list = Robolectric.setupActivity(JiaZuListActivity.class);
        list.findViewById(R.id.btn_submit).performClick();
        // The create screen is started from the list, so the test waits for that intent and builds
        // the activity from it.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        JiaZuCreateActivity create = Robolectric.buildActivity(JiaZuCreateActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        type(create, R.id.et_nickname, "星光家族");
        type(create, R.id.et_jian_jie, "一起唱歌");
        type(create, R.id.et_gong_gao, "每晚八点开麦");
        create.findViewById(R.id.ll_avatar).performClick();
        // The photo dialog is looked up by tag, and its album button can be reached only once the
        // fragment exists.
        waitFor(() -> create.getSupportFragmentManager().findFragmentByTag("DialogSelectPhoto") != null);
        // Without this reset, the album click could land inside the picker's repeat-click window
        // and be ignored.
        pickerReady();
        ((DialogFragment) create.getSupportFragmentManager().findFragmentByTag("DialogSelectPhoto"))
                .requireView().findViewById(R.id.btn_album).performClick();
        // A temp file holding the server's avatar bytes stands in as the picked image, so its
        // length can later be compared with the uploaded cover.
        File photo = File.createTempFile("cover", ".png");
        Files.write(photo.toPath(), SERVER.store().file("static/avatar.png").bytes);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(photo.getPath(), "image/png"));
        picked.get(0).setRealPath(photo.getPath());
        // The album click started the picker screen. Feeding that intent back with RESULT_OK and a
        // selection list makes the create screen act as if this photo was picked.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        create.findViewById(R.id.btn_submit).performClick();
        waitFor(create::isFinishing);
        JSONObject mine = Backend.post("api/guild/getStatus", "token", leader.token).getJSONObject("data");
        assertEquals("1", mine.getString("status"));
        assertEquals("星光家族", mine.getJSONObject("guildInfo").getString("name"));
        // The cover comes back as a full URL. Stripping the server base and the slash leaves the
        // store path, whose byte count must equal the temp file's length.
        String cover = mine.getJSONObject("guildInfo").getString("image").replace(SERVER.url() + "/", "");
        assertEquals(photo.length(), SERVER.store().file(cover).bytes.length);

        Store.User fan = Backend.signedIn("13800005502");
        JiaZuListActivity find = Robolectric.setupActivity(JiaZuListActivity.class);
        RecyclerView rows = find.findViewById(R.id.rv);
        int[] at = {-1}; // other tests' families may be listed too
        // at[0] ends at the last row whose title matches, and waitFor retries until such a row is
        // rendered.
        waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) if (TaskTest.text(rows, i, R.id.tv_title).equals("星光家族")) at[0] = i;
            return at[0] >= 0;
        });
        // A new family counts only its leader, so its row shows "1人".
        assertEquals("1人", TaskTest.text(rows, at[0], R.id.tv_member));
        TaskTest.row(rows, at[0]).findViewById(R.id.tv_join).performClick();
        // The toast confirms the application, and getStatus then reports "0" for the applicant.
        waitFor(() -> "申请已提交，请等待族长审核".equals(TaskTest.toast()));
        assertEquals("0", Backend.post("api/guild/getStatus", "token", fan.token).getJSONObject("data").getString("status"));
    }

    @Test
    public void aFamilysHomeShowsItsMembersAndTheContributionRank() {
        Store.User leader = Backend.signedIn("13800005601");
        // The leader plus one approved member gives the "2人" checked below.
        String id = family(leader, "13800005602");
        JiaZuInfoActivity home = Robolectric.buildActivity(JiaZuInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JiaZuInfoActivity.class).putExtra("id", id)).setup().get();
        // Searching from the root view finds tv_name anywhere in the window. Waiting for the
        // family name means the info request has returned.
        waitFor(() -> "月光家族".equals(ShopTest.text(home.findViewById(R.id.ll_topbar).getRootView(), R.id.tv_name)));
        assertEquals("2人", ShopTest.text(home.findViewById(R.id.ll_topbar).getRootView(), R.id.tv_number2));
        assertEquals(leader.p.getString("nickname"), TaskTest.text(home.findViewById(R.id.recyclerView), 0, R.id.tv_name));

        home.findViewById(R.id.ll_member_more).performClick();
        JiaZuMemberListActivity members = Robolectric.buildActivity(JiaZuMemberListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = members.findViewById(R.id.rv);
        // Row 1 reading "成员" shows both rows have loaded. Row 0 is the leader, "族长".
        waitFor(() -> "成员".equals(TaskTest.text(rows, 1, R.id.tv_zhi_wu)));
        assertEquals("族长", TaskTest.text(rows, 0, R.id.tv_zhi_wu));

        home.findViewById(R.id.tv_bang).performClick();
        JiaZuMemberGxListActivity rank = Robolectric.buildActivity(JiaZuMemberGxListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView ranked = rank.findViewById(R.id.rv);
        // The plain member has given nothing, so row 1 reads "0贡献值".
        waitFor(() -> "0贡献值".equals(TaskTest.text(ranked, 1, R.id.tv_gong_xian)));
        assertEquals("离线", TaskTest.text(ranked, 1, R.id.tv_zai_xian)); // in no room
    }

    @Test
    public void theLeaderMakesAMemberAManagerAndRemovesAnother() {
        Store.User leader = Backend.signedIn("13800005701");
        String id = family(leader, "13800005702", "13800005703");
        Store.User manager = SERVER.store().userByMobile("13800005702");
        Store.User other = SERVER.store().userByMobile("13800005703");

        JiaZuMemberInfoActivity info = member(manager);
        // The submit button on a member's info screen makes them a manager, which the toast and
        // the "副族长" label in row 1 of the member list then confirm.
        info.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "已设为管理".equals(TaskTest.toast()));
        assertEquals("副族长", TaskTest.text(members(leader, id), 1, R.id.tv_zhi_wu));

        JiaZuMemberInfoActivity info2 = member(other);
        // btn_ti removes the member. The screen closes, and their status becomes "-1".
        info2.findViewById(R.id.btn_ti).performClick();
        waitFor(info2::isFinishing);
        assertEquals("-1", Backend.post("api/guild/getStatus", "token", other.token).getJSONObject("data").getString("status"));
    }

    /**
     * Opens the info screen for u by id and returns only once the nickname header matches u, so
     * later clicks act on loaded data.
     */
    private static JiaZuMemberInfoActivity member(Store.User u) {
        JiaZuMemberInfoActivity info = Robolectric.buildActivity(JiaZuMemberInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JiaZuMemberInfoActivity.class).putExtra("id", u.id)).setup().get();
        waitFor(() -> u.p.getString("nickname").equals(ShopTest.text(info.findViewById(R.id.ll_topbar).getRootView(), R.id.tv_nickname)));
        return info;
    }

    private static RecyclerView members(Store.User leader, String id) {
        // The member count is read from the server before the screen is built, and it decides
        // which last row to wait for.
        JSONObject list = Backend.post("api/guild/guildMember", "token", leader.token, "guild_id", id).getJSONObject("data");
        JiaZuMemberListActivity screen = Robolectric.buildActivity(JiaZuMemberListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JiaZuMemberListActivity.class).putExtra("id", id)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv);
        // With a member count of 3, this waits until row 2 exists, so every member row is
        // rendered.
        waitFor(() -> TaskTest.row(rows, list.getIntValue("memberCount") - 1) != null);
        return rows;
    }

    /** A family "月光家族" led by the leader, with a user per mobile who asked to join and was let in. */
    private static String family(Store.User leader, String... mobiles) {
        // Creates the family through the API with a fixed name, image path, description and
        // notice. getStatus then yields its id.
        Backend.post("api/guild/guildSaveInfo", "token", leader.token, "guild_name", "月光家族",
                "guild_image", "/static/family.png", "guild_desc", "夜聊", "guild_notice", "欢迎");
        String id = Backend.post("api/guild/getStatus", "token", leader.token).getJSONObject("data").getString("id");
        for (String mobile : mobiles) {
            // Each mobile becomes a new server user with its own token.
            Store.User u = SERVER.store().newUser(mobile);
            SERVER.store().issueToken(u);
            // Each new user applies to join the family with their own token.
            Backend.post("api/guild/guildJoinin", "token", u.token, "guild_id", id);
        }
        // The leader approves every pending application with is_pass "1", so each listed mobile
        // becomes a member.
        for (Object o : Backend.post("api/guild/guildJoininList", "token", leader.token).getJSONArray("data")) {
            Backend.post("api/guild/guildJoininExamine", "token", leader.token, "joinin_id",
                    ((JSONObject) o).getString("id"), "is_pass", "1");
        }
        return id;
    }

    /** The picture picker ignores a call within 600 ms of its last one, also one from an earlier test's clock. */
    static void pickerReady() throws ReflectiveOperationException {
        // lastClickTime is a private static field of DoubleUtils. Setting it to 0 by reflection
        // clears any time left by an earlier test.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // Advancing the main looper's clock by one second moves past the 600 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The view with this id must be an EditText, or the cast fails.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
