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
import com.galnera.application.ui.index4.jiazu.list.JiaZuListActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Mine: families (家族) — create, find and join, the family's home, managing members. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @Test
    public void createAFamilyWithANameAndCoverThenAnotherUserFindsItAndAsksToJoin() throws Exception {
        Store.User leader = Backend.signedIn("13800005501");
        JiaZuListActivity list = Robolectric.setupActivity(JiaZuListActivity.class);
        list.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        JiaZuCreateActivity create = Robolectric.buildActivity(JiaZuCreateActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        type(create, R.id.et_nickname, "星光家族");
        type(create, R.id.et_jian_jie, "一起唱歌");
        type(create, R.id.et_gong_gao, "每晚八点开麦");
        create.findViewById(R.id.ll_avatar).performClick();
        waitFor(() -> create.getSupportFragmentManager().findFragmentByTag("DialogSelectPhoto") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker ignores quick repeats
        ((DialogFragment) create.getSupportFragmentManager().findFragmentByTag("DialogSelectPhoto"))
                .requireView().findViewById(R.id.btn_album).performClick();
        File photo = File.createTempFile("cover", ".png");
        Files.write(photo.toPath(), SERVER.store().file("static/avatar.png").bytes);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(photo.getPath(), "image/png"));
        picked.get(0).setRealPath(photo.getPath());
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        create.findViewById(R.id.btn_submit).performClick();
        waitFor(create::isFinishing);
        JSONObject mine = Backend.post("api/guild/getStatus", "token", leader.token).getJSONObject("data");
        assertEquals("1", mine.getString("status"));
        assertEquals("星光家族", mine.getJSONObject("guildInfo").getString("name"));
        String cover = mine.getJSONObject("guildInfo").getString("image").replace(SERVER.url() + "/", "");
        assertEquals(photo.length(), SERVER.store().file(cover).bytes.length);

        Store.User fan = Backend.signedIn("13800005502");
        JiaZuListActivity find = Robolectric.setupActivity(JiaZuListActivity.class);
        RecyclerView rows = find.findViewById(R.id.rv);
        waitFor(() -> TaskTest.text(rows, 0, R.id.tv_title).equals("星光家族"));
        assertEquals("1人", TaskTest.text(rows, 0, R.id.tv_member));
        TaskTest.row(rows, 0).findViewById(R.id.tv_join).performClick();
        waitFor(() -> "申请已提交，请等待族长审核".equals(TaskTest.toast()));
        assertEquals("0", Backend.post("api/guild/getStatus", "token", fan.token).getJSONObject("data").getString("status"));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
