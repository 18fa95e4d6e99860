package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.Store;
import com.alibaba.fastjson.JSONObject;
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
    public void findACompanionBySkillAndPlaceAnOrderPaidWithDiamonds() {
        Store.User provider = provider("13800005901", "30");
        Store.User buyer = Backend.signedIn("13800005902");
        buyer.p.put("jewel", 100);
        RecommendSkillBean skill = new RecommendSkillBean();
        skill.setId("3");
        skill.setName("唱歌");
        ArrayList<RecommendSkillBean> skills = new ArrayList<>();
        skills.add(skill);
        OrderActivity list = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("been", skills)).setup().get();
        waitFor(() -> provider.p.getString("nickname").equals(TaskTest.text(ShopTest.list(list, 0), 0, R.id.tv_name)));
        TaskTest.row(ShopTest.list(list, 0), 0).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> "30".equals(TaskTest.text(detail.findViewById(R.id.rv), 0, R.id.tv_jewel_unit)));

        detail.findViewById(R.id.btn_submit).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        order.findViewById(R.id.tv_add).performClick();
        order.findViewById(R.id.ll_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("60", ((TextView) order.findViewById(R.id.tv_price_all)).getText().toString());
        order.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_jewel) != null
                && "账户余额(100钻)".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_jewel)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> buyer.p.getIntValue("jewel") == 40);
        JSONObject placed = Backend.post("Api/dispatch/getOrderList", "token", buyer.token, "type", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("待接单", placed.getString("status_text"));
        assertEquals(provider.p.getString("nickname"), placed.getString("nickname"));
    }

    /** A user who certified singing (skill 3) at this price. */
    static Store.User provider(String mobile, String price) {
        Store.User u = SERVER.store().newUser(mobile);
        SERVER.store().issueToken(u);
        Backend.post("Api/dispatch/addSkillAuth", "token", u.token, "skill_id", "3", "image", "/static/skill.png",
                "voice", "/static/skill.png", "voice_time", "6", "price", price, "remarks", "会唱很多歌");
        return u;
    }
}
