/*
 * Checks the home tab and global search on a tall 400 by 2400 dp screen, comparing what the views
 * show with what the test server returns for the same requests. The first case reads the tab
 * strip, the rooms on the hot tab and the second type's tab, and the page the banner opens. The
 * second case searches for a room, a family and a user, and checks the prompt for an empty search.
 * names asks the server for data, while rooms, texts, text and toast read the views; MessageTest
 * and ProfileTest reuse the last three.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.selvibex.ggvoice.ui.home.globalsearch.GlobalSearchActivity;
import backend.Store;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.selvibex.ggvoice.ui.main.MainActivity;
import com.selvibex.ggvoice.widget.ScrollViewPager;
import com.selvibex.ggvoice.base.WebViewActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home tab: room types as tabs, each type's rooms, a banner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HomeTest {

    @Test
    public void eachRoomTypeIsATabWithItsRoomsAndTheBannerOpensItsPage() {
        Store.User me = Backend.signedIn("13810000301");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The strip's first child is the container of the tab views, so each of its children is
        // one tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sliding_tab)).getChildAt(0);
        JSONArray types = Backend.post("Api/party/getPatyType", "token", me.token, "room_type", "2").getJSONArray("data");
        // The first tab is the fixed "热门", followed by the server's type names in their order.
        List<String> titles = new ArrayList<>(List.of("热门"));
        for (Object t : types) titles.add(((JSONObject) t).getString("name"));
        waitFor(() -> texts(tabs, 0).equals(titles));
        ScrollViewPager pager = main.findViewById(R.id.svp);
        // The hot list is requested with type "0", all "1" and recommended "1". The second tab's
        // list uses the second type's id with both flags "0".
        List<String> hot = names(me, "0", "1", "1"), second = names(me, types.getJSONObject(1).getString("id"), "0", "0");
        // The non-empty check stops an unloaded page, for which rooms() is empty, from passing
        // against an empty server list.
        waitFor(() -> !hot.isEmpty() && rooms(pager).equals(hot));
        // Tab 2 is the server's second type, because tab 0 is "热门".
        tabs.getChildAt(2).performClick();
        waitFor(() -> rooms(pager).equals(second));

        // The banner's first child holds its page views.
        ViewGroup banner = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The banner opens WebViewActivity with the server's banner URL for id 1.
        assertEquals(Backend.SERVER.url() + "/index/index/banner?id=1", page.getStringExtra("url"));
    }

    @Test
    public void searchFindsARoomAFamilyAndAUserByNameAndRefusesAnEmptySearch() {
        Store.User me = Backend.signedIn("13850000001");
        Backend.post("api/guild/guildSaveInfo", "token", me.token, "guild_name", "松风家族", "guild_image", "/static/family.png");
        JSONObject family = Backend.post("api/guild/getStatus", "token", me.token).getJSONObject("data").getJSONObject("guildInfo");
        GlobalSearchActivity search = Robolectric.setupActivity(GlobalSearchActivity.class);
        // Searching with an empty box only shows the prompt toast.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", toast());

        ((EditText) search.findViewById(R.id.et_search_content)).setText("歌房");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> texts(search.findViewById(R.id.rv1), R.id.tv_live_name).equals(List.of("小鹿的歌房")));
        ((EditText) search.findViewById(R.id.et_search_content)).setText("松风");
        search.findViewById(R.id.tv_search).performClick();
        ViewGroup families = search.findViewById(R.id.rv2);
        waitFor(() -> texts(families, R.id.tv_live_name).equals(List.of("松风家族")));
        // The family row shows the g_id field, while clicking it passes the id field.
        assertEquals("ID:" + family.getString("g_id"), text(families.getChildAt(0), R.id.tv_id));
        families.getChildAt(0).performClick();
        assertEquals(family.getString("id"), shadowOf(search).getNextStartedActivity().getStringExtra("id"));
        ((EditText) search.findViewById(R.id.et_search_content)).setText("阿杰");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> texts(search.findViewById(R.id.rv3), R.id.tv_name).equals(List.of("阿杰")));
        ((ViewGroup) search.findViewById(R.id.rv3)).getChildAt(0).performClick();
        // Clicking the user row passes the id of the store's user with mobile 13900000002.
        assertEquals(SERVER.store().userByMobile("13900000002").id, shadowOf(search).getNextStartedActivity().getStringExtra("user_id"));
    }

    /** The names of the rooms of a type that the server lists. */
    static List<String> names(Store.User me, String type, String all, String recommended) {
        List<String> names = new ArrayList<>();
        for (Object room : Backend.post("api/party/getPartyList", "token", me.token, "type_id", type, "all", all,
                "is_recommend", recommended).getJSONArray("data")) names.add(((JSONObject) room).getString("party_name"));
        return names;
    }

    /** The room names that the current page of the home pager shows. */
    static List<String> rooms(ScrollViewPager pager) {
        // getItem is asked for the current position. A page with no view, or no list, yields an
        // empty result, so waitFor keeps polling.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        RecyclerView rv = page.getView() == null ? null : page.getView().findViewById(R.id.rv);
        return rv == null ? List.of() : texts(rv, R.id.tv_name);
    }

    /** The text of each child (id 0) or of the view id in each child that has it, e.g. each row of a list. */
    static List<String> texts(ViewGroup group, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // With id 0, each child is read as a TextView itself. Otherwise, children that lack
            // that id are skipped.
            if (id == 0 || group.getChildAt(i).findViewById(id) != null) out.add(text(group.getChildAt(i), id));
        }
        return out;
    }

    static String text(View v, int id) {
        // The view found must be a TextView, or the cast fails.
        return ((TextView) (id == 0 ? v : v.findViewById(id))).getText().toString();
    }

    /** The text of the latest toast (the app's toasts show it in a custom view). */
    static String toast() {
        // Waits for any toast, then prefers the text Robolectric recorded. If none was recorded,
        // the message TextView in the toast's view is read instead.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        String s = ShadowToast.getTextOfLatestToast();
        return s != null ? s : text(ShadowToast.getLatestToast().getView(), android.R.id.message);
    }
}
