/*
 * Exercises the voice room's extra features through the app's own screens under Robolectric. Songs
 * come from a fake media store registered for the "media" authority, playback state is read from
 * TRTC's shared audio effect manager, and the main looper's virtual clock is advanced to move
 * playback forward. Prizes, jewels and anchor applications are checked in the local backend's
 * records through rooms() and the signed-in user. After each test, RoomTest's teardown closes what
 * the test opened.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.waitFor;
import static com.selvibex.ggvoice.RoomTest.enter;
import static com.selvibex.ggvoice.RoomTest.find;
import static com.selvibex.ggvoice.RoomTest.rooms;
import static com.selvibex.ggvoice.RoomTest.tapRow;
import static com.selvibex.ggvoice.RoomTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import backend.Store;
import com.selvibex.ggvoice.trtc.ui.dialog.dialog_music.MusicAddActivity;
import com.selvibex.ggvoice.trtc.ui.room.RoomDetailActivity;
import com.selvibex.ggvoice.ui.main.MainActivity;
import com.selvibex.ggvoice.ui.mine.anchor_verify.AnchorVerifyActivity;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloud;
import com.youth.banner.Banner;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The voice room's extras: background music, the treasure box and the lucky wheel, and applying to become an anchor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RoomExtrasTest {

    @After
    public void closeScreens() {
        // Reuses RoomTest's teardown so these tests close their screens the same way as the main
        // room tests.
        new RoomTest().closeScreens();
    }

    @Test
    public void addsLocalSongsPlaysPausesMovesToTheNextAndSetsTheVolume() throws Exception {
        Store.User me = Backend.signedIn("13830001501");
        // Granted up front so taking the mic and scanning storage do not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The columns the scan reads: id, title, file path and duration in milliseconds.
        MatrixCursor songs = new MatrixCursor(new String[]{"_id", "title", "_data", "duration"});
        for (int i = 1; i <= 2; i++) { // two songs of 2 s (32000 bytes at 128 kbit/s) on the device
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song" + i + ".mp3");
            // The paths in _data point at real files of 32000 zero bytes in the cache directory.
            Files.write(f.toPath(), new byte[32000]);
            songs.addRow(new Object[]{i, "歌" + i, f.getPath(), 2000});
        }
        // Every content query under the "media" authority now goes to the MediaStore below and
        // gets these two rows.
        ShadowContentResolver.registerProviderInternal("media", new MediaStore(songs));
        RoomDetailActivity room = enter("阿杰的夜聊");
        waitFor(() -> rooms().online("1002").contains(me.id));
        room.findViewById(R.id.riv5).performClick();
        // getOrDefault keeps the lookup from failing while the room has no seat map yet; the wait
        // ends once seat "5" holds this user.
        waitFor(() -> me.id.equals(rooms().positions.getOrDefault("1002", Map.of()).get("5")));
        RoomTest.menu(room, "音乐");
        Dialog music = ShadowDialog.getLatestDialog();
        music.findViewById(R.id.iv_add).performClick();
        MusicAddActivity add = RoomTest.open(MusicAddActivity.class, shadowOf(room).getNextStartedActivity());
        add.findViewById(R.id.tv_right).performClick(); // scan the device
        RecyclerView found = add.findViewById(R.id.rv);
        // Two rows means both fake songs were found by the scan.
        waitFor(() -> found.getChildCount() == 2);
        for (int i = 0; i < 2; i++) ((CheckBox) found.getChildAt(i).findViewById(R.id.checkbox)).setChecked(true);
        add.findViewById(R.id.btn_submit).performClick();
        RecyclerView list = music.findViewById(R.id.rv);
        // Submitting the checked rows fills the music dialog's own list.
        waitFor(() -> list.getChildCount() == 2);

        // sharedInstance gives the same TRTC object the room uses, so its playback state can be
        // asserted.
        TXAudioEffectManager audio = TRTCCloud.sharedInstance(room).getAudioEffectManager();
        music.findViewById(R.id.iv_play).performClick();
        assertEquals("正在播放：歌1", text(music.getWindow().getDecorView(), R.id.tv_music_playing));
        assertTrue(audio.isMusicPlaying(1));
        // One virtual second moves the progress bar to 1000, in milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1000, ((SeekBar) music.findViewById(R.id.sb)).getProgress());
        music.findViewById(R.id.iv_play).performClick(); // pause
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five paused seconds leave the position at 1000, so a pause holds the position rather
        // than following the clock.
        assertEquals(1000, audio.getMusicCurrentPosInMS(1));
        music.findViewById(R.id.iv_play).performClick(); // resume; at its end the next song plays
        // One more second reaches the 2000 ms duration, song 1 ends and 歌2 starts on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("正在播放：歌2", text(music.getWindow().getDecorView(), R.id.tv_music_playing));
        assertTrue(audio.isMusicPlaying(2));
        ((SeekBar) music.findViewById(R.id.sb2)).setProgress(40);
        // The second seek bar's value is passed unchanged as the volume for all music.
        assertEquals(40, audio.getAllMusicVolume());
    }

    @Test
    public void opensATreasureBoxAndSpinsTheLuckyWheelForPrizesFromTheirPoolsIntoTheBackpack() {
        Store.User me = Backend.signedIn("13830002101");
        // 100 jewels pay for both draws: the box costs 20 (100 → 80), then the wheel 50 (80 → 30).
        me.p.put("jewel", 100);
        RoomDetailActivity room = enter("小鹿的歌房");
        waitFor(() -> rooms().online("1001").contains(me.id));
        Banner<?, ?> banner = room.findViewById(R.id.banner_lucky_box);
        // The banner's ViewPager2 keeps its pages in a RecyclerView, its first child, so the page
        // views are read from there.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitFor(() -> pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()) != null);
        // The page shown first is taken from getCurrentItem rather than assumed to be 0; the wheel
        // is the page after it.
        int first = banner.getViewPager2().getCurrentItem();
        pages.findViewHolderForAdapterPosition(first).itemView.performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        waitFor(() -> text(box.getWindow().getDecorView(), R.id.tv_open1).equals("开启1次\n20钻石"));
        box.findViewById(R.id.tv_menu2).performClick(); // the prize pool
        Dialog pool = ShadowDialog.getLatestDialog();
        waitFor(() -> find(pool.getWindow().getDecorView(), "跑车") != null);
        pool.dismiss();

        box.findViewById(R.id.tv_open1).performClick();
        // The prize dialog is the newest one that is neither the pool nor the box.
        waitFor(() -> ShadowDialog.getLatestDialog() != pool && ShadowDialog.getLatestDialog() != box);
        assertEquals(80, me.p.getLongValue("jewel"));
        Map<String, Integer> bag = rooms().backpacks.get(me.id);
        // One draw gives exactly one item, whatever its id.
        assertEquals(1, bag.values().stream().mapToInt(Integer::intValue).sum());
        // Maps the backpack's gift ids to the names the result dialog is expected to show.
        Map<String, String> names = Map.of("1", "玫瑰", "2", "爱心", "3", "跑车");
        String won = names.get(bag.keySet().iterator().next());
        Dialog result = ShadowDialog.getLatestDialog();
        waitFor(() -> find(result.getWindow().getDecorView(), won) != null);
        result.dismiss();
        waitFor(() -> text(box.getWindow().getDecorView(), R.id.tv_jewel).equals("80"));
        box.findViewById(R.id.tv_menu3).performClick(); // the rank of draws
        Dialog rank = ShadowDialog.getLatestDialog();
        waitFor(() -> find(rank.getWindow().getDecorView(), me.p.getString("nickname")) != null);

        rank.dismiss();
        box.dismiss();
        // Emptying the backpack makes the wheel's prize its only entry afterwards.
        bag.clear(); // the box's prize given away
        // Passing false skips smooth scrolling, so the target page becomes current at once.
        banner.getViewPager2().setCurrentItem(first + 1, false); // the wheel's page
        waitFor(() -> pages.findViewHolderForAdapterPosition(first + 1) != null);
        pages.findViewHolderForAdapterPosition(first + 1).itemView.performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        waitFor(() -> text(wheel.getWindow().getDecorView(), R.id.tv2).equals("玫瑰")); // its pool round the wheel
        wheel.findViewById(R.id.iv_start).performClick();
        // 80 − 50 = 30, both on the dialog and on the server.
        waitFor(() -> bag.size() == 1 && text(wheel.getWindow().getDecorView(), R.id.tv_jewel).equals("30"));
        assertEquals(30, me.p.getLongValue("jewel"));
        String spun = names.get(bag.keySet().iterator().next());
        // The prize dialog waits for the spin: six steps of 400 ms make 2400 ms, plus 10 ms so the
        // last step has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6 * 400 + 10)); // six turns of 400 ms, then the prize
        waitFor(() -> ShadowDialog.getLatestDialog() != wheel && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), spun) != null);
    }

    @Test
    public void appliesToBecomeAnAnchorFromMine() {
        Store.User me = Backend.signedIn("13830002401");
        me.p.put("is_auth", 2); // real-name verified
        me.p.put("is_anchor", 0);
        MainActivity main = RoomTest.main();
        find(main.getWindow().getDecorView(), "我的").performClick();
        waitFor(() -> find(main.getWindow().getDecorView(), "成为主播") != null);
        tapRow(find(main.getWindow().getDecorView(), "成为主播"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        AnchorVerifyActivity apply = RoomTest.open(AnchorVerifyActivity.class, shadowOf(main).getNextStartedActivity());
        apply.findViewById(R.id.ll_name).performClick();
        // Tapping the category row opens a dialog whose list holds the categories; the first one
        // is 交友.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv) != null);
        RoomTest.tapFirst(ShadowDialog.getLatestDialog(), R.id.rv);
        assertEquals("交友", text(apply, R.id.tv_name));
        ((EditText) apply.findViewById(R.id.tv_content)).setText("会唱歌，晚上常在线");
        apply.findViewById(R.id.btn_submit).performClick();
        waitFor(apply::isFinishing);
        // The confirmation toast is looked for both as plain toast text and inside custom toast
        // views.
        assertTrue(ShadowToast.showedToast("已提交，正在审核中") || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()
                .stream().anyMatch(t -> t.getView() != null && find(t.getView(), "已提交，正在审核中") != null));
        // Submitting sets is_anchor from 0 to 1 and stores the description under this user's id.
        assertEquals(1, me.p.getIntValue("is_anchor"));
        assertEquals("会唱歌，晚上常在线", rooms().anchorApplies.get(me.id).getString("desc"));
    }

    /** The device's media store, holding the given audio rows. */
    static final class MediaStore extends ContentProvider {
        /**
         * Every query answers with this one cursor.
         */
        final Cursor rows;

        MediaStore(Cursor rows) {
            this.rows = rows;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider be registered and queried.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the URI, projection, selection and sort order.
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is only read from; getType and the writes below do nothing and report
            // no rows changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
