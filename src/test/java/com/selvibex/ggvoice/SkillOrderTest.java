/*
 * Covers companion play in three tests: certifying a skill through its form, finding a provider
 * and placing a paid order, and the life of orders seen from both sides. The first two tests drive
 * real activities and dialogs, then read results back through Backend.post calls to the API. The
 * third test creates its orders directly over the API with order and provider, then uses signIn to
 * switch the session between the provider and the buyer before opening each order screen. stored
 * finds a single order in the buyer's list so that server fields can be checked.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.Store;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.http.EasyConfig;
import com.selvibex.ggvoice.ui.main.MyUserBean;
import com.selvibex.ggvoice.ui.mine.my_order.MyOrderActivity;
import com.selvibex.ggvoice.ui.mine.skill_verify.SkillVerifyActivity;
import com.selvibex.ggvoice.ui.mine.skill_verify.skill_list.SkillListActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import com.zyyoona7.wheel.WheelView;
import com.selvibex.ggvoice.ui.home.order.OrderActivity;
import com.selvibex.ggvoice.ui.home.order.order_detail.OrderDetailActivity;
import com.selvibex.ggvoice.ui.home.recommend.RecommendSkillBean;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Companion play: skills, finding a companion and ordering, handling orders. */
@RunWith(RobolectricTestRunner.class)
public class SkillOrderTest {

    @Test
    public void certifyASkillWithItsLevelAndAVoiceSample() throws Exception {
        Store.User user = Backend.signedIn("13800005801");
        // Recording needs the audio permission, so it is granted before the form starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SkillVerifyActivity form = Robolectric.setupActivity(SkillVerifyActivity.class);
        form.findViewById(R.id.ll_skill).performClick();
        // The skill chooser is started for a result; the test builds it from the captured intent
        // and, once it finishes, passes its result intent back to the form, doing the round trip
        // the system would do.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        SkillListActivity skills = Robolectric.buildActivity(SkillListActivity.class, pick).setup().get();
        waitFor(() -> "王者荣耀".equals(TaskTest.text(skills.findViewById(R.id.rv), 0, R.id.tv_content)));
        TaskTest.row(skills.findViewById(R.id.rv), 0).performClick();
        waitFor(skills::isFinishing);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(skills).getResultIntent());
        form.findViewById(R.id.ll_skill_level).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Row 2 of the level dialog is picked; the final assertions expect leaver_id "3" for it.
        TaskTest.row(ShadowDialog.getLatestDialog().findViewById(R.id.rv), 2).performClick();
        // Choosing a level fills the form's own list; its row 0 is then chosen, which is stored as
        // area_id "1".
        waitFor(() -> TaskTest.row(form.findViewById(R.id.rv), 0) != null);
        TaskTest.row(form.findViewById(R.id.rv), 0).performClick();

        FamilyTest.pickerReady();
        form.findViewById(R.id.iv_img).performClick();
        File photo = File.createTempFile("skill", ".png");
        Files.write(photo.toPath(), SERVER.store().file("static/avatar.png").bytes);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // The media is built from a path and a mime type, and its real path is set explicitly so
        // that the form uploads the temp file.
        picked.add(LocalMedia.generateLocalMedia(photo.getPath(), "image/png"));
        picked.get(0).setRealPath(photo.getPath());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The two taps on iv_play, with six seconds of idling between them, bracket a recording
        // whose shown length is later compared with the stored voice_time.
        form.findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        form.findViewById(R.id.iv_play).performClick();
        form.findViewById(R.id.iv_finish).performClick();
        ((EditText) form.findViewById(R.id.et_price)).setText("50");
        ((EditText) form.findViewById(R.id.et_remarks)).setText("带你上分");
        // The voice and picture uploads finish asynchronously; submitting before both URLs are set
        // would send empty fields.
        waitFor(() -> !form.getVoice_url().isEmpty() && !form.getPicture_url().isEmpty());
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> {
            // Each poll moves the looper on 100 ms, so the delayed close can actually happen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // it closes 300 ms after the answer
            return form.isFinishing();
        });
        // Reading the skill back through the API checks what the server stored, not what the form
        // shows.
        JSONObject mine = Backend.post("Api/userCenter/getMySkillList", "token", user.token).getJSONArray("data").getJSONObject(0);
        assertEquals("王者荣耀", mine.getString("name"));
        assertEquals("3", mine.getString("leaver_id"));
        assertEquals("1", mine.getString("area_id"));
        assertEquals(((TextView) form.findViewById(R.id.tv_time)).getText().toString(), mine.getString("voice_time"));
        String voice = mine.getString("voice").replace(SERVER.url() + "/", "");
        // The voice URL is turned back into a store path, and its first four bytes must be "RIFF",
        // the WAV header, which proves real audio was uploaded.
        assertEquals("RIFF", new String(SERVER.store().file(voice).bytes, 0, 4));
    }

    @Test
    public void findACompanionBySkillAndPlaceAnOrderPaidWithDiamonds() {
        // The provider offers skill 3 at 30 diamonds, and the buyer starts with 100.
        Store.User provider = provider("13800005901", "3", "30");
        Store.User buyer = Backend.signedIn("13800005902");
        buyer.p.put("jewel", 100);
        RecommendSkillBean skill = new RecommendSkillBean();
        skill.setId("3");
        skill.setName("唱歌");
        ArrayList<RecommendSkillBean> skills = new ArrayList<>();
        skills.add(skill);
        // The order list screen takes its skills from the "been" extra; id 3 matches the
        // provider's certified skill.
        OrderActivity list = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("been", skills)).setup().get();
        waitFor(() -> provider.p.getString("nickname").equals(TaskTest.text(ShopTest.list(list, 0), 0, R.id.tv_name)));
        TaskTest.row(ShopTest.list(list, 0), 0).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The detail screen must show the provider's unit price of 30 before ordering.
        waitFor(() -> "30".equals(TaskTest.text(detail.findViewById(R.id.rv), 0, R.id.tv_jewel_unit)));

        detail.findViewById(R.id.btn_submit).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        // tv_add raises the count, and the total checked below is 60, twice the unit price of 30.
        order.findViewById(R.id.tv_add).performClick();
        order.findViewById(R.id.ll_time).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) ((ViewGroup) time.findViewById(R.id.ll_date)).getChildAt(0)).setSelectedPosition(1); // 明天
        time.findViewById(R.id.tv_right).performClick();
        assertEquals("60", ((TextView) order.findViewById(R.id.tv_price_all)).getText().toString());
        order.findViewById(R.id.btn_submit).performClick();
        // The order first passes a confirm dialog, then a pay dialog that must show the balance of
        // 100 before paying.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_jewel) != null
                && "账户余额(100钻)".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_jewel)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        // Paying 60 out of 100 leaves 40, which shows that the server charged the buyer.
        waitFor(() -> buyer.p.getIntValue("jewel") == 40);
        // Type "1" lists the buyer's orders, and the newest order is at index 0.
        JSONObject placed = Backend.post("Api/dispatch/getOrderList", "token", buyer.token, "type", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("待接单", placed.getString("status_text"));
        assertEquals(provider.p.getString("nickname"), placed.getString("nickname"));
        // make_time begins with an ISO date, so its first 10 characters compare with tomorrow's
        // LocalDate string.
        assertEquals(LocalDate.now().plusDays(1).toString(), placed.getString("make_time").substring(0, 10));
    }

    @Test
    public void theProviderAcceptsTheBuyerConfirmsReviewsAndCancelsAnother() {
        Store.User provider = provider("13800006001", "2", "20");
        // The buyer is created in the store and given a token without signing in, so the app
        // session stays with whoever signIn sets later.
        Store.User buyer = SERVER.store().newUser("13800006002");
        SERVER.store().issueToken(buyer);
        buyer.p.put("jewel", 100);
        // Both orders are for skill 2 at 20 diamonds; only the first is paid. The test treats row
        // 1 as the paid order and row 0 as the unpaid one, which the cancel check on unpaid
        // confirms.
        String paid = order(buyer, provider, true), unpaid = order(buyer, provider, false);

        signIn(provider);
        MyOrderActivity mine = Robolectric.setupActivity(MyOrderActivity.class);
        waitFor(() -> "待接单".equals(TaskTest.text(ShopTest.list(mine, 1), 1, R.id.tv_order_status)));
        // Page 1 of the provider's order screen lists orders to take, and tv_grap accepts the paid
        // order.
        TaskTest.row(ShopTest.list(mine, 1), 1).findViewById(R.id.tv_grap).performClick();
        waitFor(() -> "进行中".equals(TaskTest.text(ShopTest.list(mine, 1), 1, R.id.tv_order_status)));

        signIn(buyer);
        MyOrderActivity placed = Robolectric.setupActivity(MyOrderActivity.class);
        waitFor(() -> "进行中".equals(TaskTest.text(ShopTest.list(placed, 0), 1, R.id.tv_order_status)));
        // When the buyer confirms completion, the provider's balance becomes 20, the price of the
        // one ordered unit.
        TaskTest.row(ShopTest.list(placed, 0), 1).findViewById(R.id.tv_completed).performClick();
        waitFor(() -> "已完成".equals(TaskTest.text(ShopTest.list(placed, 0), 1, R.id.tv_order_status)));
        assertEquals(20, provider.p.getIntValue("jewel"));
        TaskTest.row(ShopTest.list(placed, 0), 1).findViewById(R.id.tv_value).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        ((EditText) review.findViewById(R.id.et_content)).setText("唱得真好");
        review.findViewById(R.id.tv_send).performClick();
        // The review text is checked on the server's copy of the paid order.
        waitFor(() -> "唱得真好".equals(stored(buyer, paid).getString("comment")));
        waitFor(() -> TaskTest.row(ShopTest.list(placed, 0), 1).findViewById(R.id.tv_value).getVisibility() == View.GONE); // reloaded, as rated
        TaskTest.row(ShopTest.list(placed, 0), 1).findViewById(R.id.iv_head).performClick(); // the provider's profile
        assertEquals(provider.id, shadowOf(placed).getNextStartedActivity().getStringExtra("user_id"));

        // Cancelling the unpaid order goes through a confirm dialog, and the server then stores
        // status -2.
        TaskTest.row(ShopTest.list(placed, 0), 0).findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitFor(() -> "已取消".equals(TaskTest.text(ShopTest.list(placed, 0), 0, R.id.tv_order_status)));
        assertEquals(-2, stored(buyer, unpaid).getIntValue("status"));
    }

    /**
     * Switches the session the screens use: the app is reinitialised, the token and a user bean
     * copied from the store record are set, and the token is added as a default parameter of the
     * HTTP library so that later requests carry it.
     */
    private static void signIn(Store.User u) {
        MyApplication.getInstance().initApp();
        MyApplication.getInstance().setToken(u.token);
        MyApplication.getInstance().setUser(JSON.parseObject(u.p.toJSONString(), MyUserBean.class));
        EasyConfig.getInstance().addParam("token", u.token);
    }

    /**
     * Orders one unit of skill 2 for an hour from now in Unix seconds, for example 1,700,000,000 +
     * 3600; when pay is true it also pays with diamonds. Returns the order_no.
     */
    private static String order(Store.User buyer, Store.User provider, boolean pay) {
        String no = Backend.post("Api/dispatch/addOrder", "token", buyer.token, "user_id", provider.id, "skill_id", "2",
                "num", "1", "describe", "今晚", "make_time", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .getJSONObject("data").getString("order_no");
        if (pay) Backend.post("api/dispatch/jewelPay", "token", buyer.token, "order_no", no);
        return no;
    }

    /**
     * Finds the buyer's order with this number by scanning the type "1" list, or returns null if
     * it is not there.
     */
    private static JSONObject stored(Store.User buyer, String no) {
        for (Object o : Backend.post("Api/dispatch/getOrderList", "token", buyer.token, "type", "1").getJSONArray("data")) {
            if (((JSONObject) o).getString("order_no").equals(no)) return (JSONObject) o;
        }
        return null;
    }

    /** A user who certified this skill (2 voice chat, 3 singing) at this price. */
    static Store.User provider(String mobile, String skill, String price) {
        // The provider gets a token without becoming the session user, so it can act on the server
        // while someone else is signed in.
        Store.User u = SERVER.store().newUser(mobile);
        SERVER.store().issueToken(u);
        // Certification goes straight through the API with fixed image and voice paths, without
        // using the form.
        Backend.post("Api/dispatch/addSkillAuth", "token", u.token, "skill_id", skill, "image", "/static/skill.png",
                "voice", "/static/skill.png", "voice_time", "6", "price", price, "remarks", "会唱很多歌");
        return u;
    }
}
