/*
 * Drives the app end to end under Robolectric against the local backend. Each test seeds users and
 * server state with Backend posts, builds the real activities from the intents the app records,
 * and clicks through them. It polls with waitFor until the asynchronous screens show the expected
 * text. The first test makes gifts in two rooms and reads the top of the charm and wealth lists.
 * The second makes a family with two applicants, accepts one request and refuses the other from
 * the message tab, then checks each applicant's status on the server.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.Store;
import com.alibaba.fastjson.JSON;
import com.galnera.application.ui.index4.jiazu.joinlist.JiaZuJoinListActivity;
import com.selvibex.ggvoice.ui.home.globalrank.GlobalRankActivity;
import com.selvibex.ggvoice.ui.main.MainActivity;
import com.selvibex.ggvoice.ui.main.MyUserBean;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home tab's charm and wealth rank lists; the message tab's family join requests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RankAndFamilyNoticeTest {

    @Test
    public void theCharmAndWealthListsRankTheGiftsGivenInRooms() {
        // Only this number is signed in on the app; the two users below act solely through server
        // posts.
        Backend.signedIn("13820000001");
        Store.User boss = ProfileTest.user("13820000002", "榜一大哥"), star = ProfileTest.user("13820000003", "甜歌小星");
        // Both get 5000 jewels so each gift post can be paid for.
        boss.p.put("jewel", 5000);
        star.p.put("jewel", 5000);
        // The two gifts go in different rooms, 1001 and 1002, so the rank lists must add up gifts
        // across rooms to show both.
        Backend.post("api/party/giveGiftToYou", "token", boss.token, "party_id", "1001", "user_id", star.id, "gift_id", "3", "number", "3");
        Backend.post("api/party/giveGiftToYou", "token", star.token, "party_id", "1002", "user_id", boss.id, "gift_id", "3", "number", "1");
        // Three of gift 3 cost 3942, so one costs 1314; star's single gift back is what gives boss
        // a charm of 1314.
        assertEquals(5000 - 3942, boss.p.getIntValue("jewel"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_global_rank).performClick();
        // Clicking only records the intent on the shadow, so the test builds the rank activity
        // from it itself.
        GlobalRankActivity rank = Robolectric.buildActivity(GlobalRankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        List<Fragment> sides = rank.getSupportFragmentManager().getFragments(); // charm, wealth; today's list first
        // Each side keeps its lists as child fragments; index 0 is today's, where these gifts
        // fall.
        View charm = sides.get(0).getChildFragmentManager().getFragments().get(0).getView();
        View wealth = sides.get(1).getChildFragmentManager().getFragments().get(0).getView();
        // Waits on both lists because they load separately and asynchronously; the asserts below
        // then read settled rows.
        waitFor(() -> HomeTest.text(charm, R.id.tv_name_1).equals("甜歌小星") && HomeTest.text(wealth, R.id.tv_name_1).equals("榜一大哥"));
        // Worked example: star received 3 × 1314 = 3942 and tops charm; boss received 1 × 1314 and
        // is second.
        assertEquals("3942", HomeTest.text(charm, R.id.tv_mei_li_1));
        assertEquals("榜一大哥", HomeTest.text(charm, R.id.tv_name_2));
        assertEquals("1314", HomeTest.text(charm, R.id.tv_mei_li_2));
        // Wealth mirrors it: boss spent 3942 and ranks above star's 1314.
        assertEquals("甜歌小星", HomeTest.text(wealth, R.id.tv_name_2));
    }

    @Test
    public void theFamilyAssistantRowOpensTheRequestsToAcceptOneAndRefuseTheOther() {
        Store.User leader = Backend.signedIn("13820000011");
        // Creating the family stores its id in the leader's server record, which is read back
        // below.
        Backend.post("api/guild/guildSaveInfo", "token", leader.token, "guild_name", "晨曦家族", "guild_image", "/static/family.png");
        Store.User first = ProfileTest.user("13820000012", "申请甲"), second = ProfileTest.user("13820000013", "申请乙");
        String id = leader.p.getString("guild_id");
        // First applies before second, so second's request is the latest one and becomes the
        // assistant row's last message.
        Backend.post("api/guild/guildJoinin", "token", first.token, "guild_id", id);
        Backend.post("api/guild/guildJoinin", "token", second.token, "guild_id", id);
        // Replaces the app's cached user with a copy of the leader's server record, so the app
        // sees the guild_id set after sign-in.
        MyApplication.getInstance().setUser(JSON.parseObject(leader.p.toJSONString(), MyUserBean.class)); // now in a family

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(2).performClick();
        // The null check comes first because the row only exists once the message tab has been
        // inflated.
        waitFor(() -> main.findViewById(R.id.gonghui_last_msg) != null
                && HomeTest.text(main.getWindow().getDecorView(), R.id.gonghui_last_msg).equals("申请乙 申请加入 [晨曦家族]"));
        main.findViewById(R.id.item_gonghui).performClick();
        // This activity is started from the application context, so its intent is read from the
        // application's shadow rather than main's.
        JiaZuJoinListActivity requests = Robolectric.buildActivity(JiaZuJoinListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView rows = requests.findViewById(R.id.rv);
        // Rows come in order of request.
        waitFor(() -> HomeTest.texts(rows, R.id.tv_nickname).equals(List.of("申请甲", "申请乙")));
        TaskTest.row(rows, 0).findViewById(R.id.tv_yes).performClick();
        // After accepting, the remaining request moves to index 0, so the refusal below goes to
        // the second applicant.
        waitFor(() -> HomeTest.texts(rows, R.id.tv_nickname).equals(List.of("申请乙")));
        TaskTest.row(rows, 0).findViewById(R.id.tv_no).performClick();
        waitFor(() -> HomeTest.texts(rows, R.id.tv_nickname).isEmpty());
        // Accepting writes the family id into the applicant's record; getStatus then reports "1"
        // for the accepted one and "-1" for the refused one.
        assertEquals(id, first.p.getString("guild_id"));
        assertEquals("1", Backend.post("api/guild/getStatus", "token", first.token).getJSONObject("data").getString("status"));
        assertEquals("-1", Backend.post("api/guild/getStatus", "token", second.token).getJSONObject("data").getString("status"));
    }
}
