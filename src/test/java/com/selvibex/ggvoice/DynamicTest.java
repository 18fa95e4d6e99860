/*
 * Robolectric tests of the dynamics square against the shared test backend. They cover the tab's
 * topics and feed with a like and a topic opening, publishing a post with two photos and a topic,
 * commenting with a reply and a like, and hiding another user's post and deleting one's own. Each
 * test drives the real screens, then checks the backend's Social state for the stored result. The
 * tall screen qualifier lets each RecyclerView lay out all its rows, so a row's index in texts()
 * matches getChildAt. send fills the comment dialog and pick answers the photo picker.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.SERVER;
import static com.selvibex.ggvoice.Backend.waitFor;
import static com.selvibex.ggvoice.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import com.galnera.application.ui.index1.dynamic.DynamicDetailActivity;
import com.galnera.application.ui.index1.dynamic.pinglun.detail.PingLunDetailActivity;
import java.util.List;
import android.os.Looper;
import android.widget.EditText;
import com.alibaba.fastjson.JSONObject;
import com.galnera.application.ui.index1.publish.PublishActivity;
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity;
import com.galnera.application.ui.index4.personalcenter.dynamic.UserDynamicFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import backend.Social;
import backend.Store;
import com.galnera.application.ui.index1.hot.hottopic.detail.TopicDetailActivity;
import com.selvibex.ggvoice.ui.main.MainActivity;
import com.selvibex.ggvoice.widget.player.PlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The dynamics square: topics, the feed, likes, posting, comments and replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h6000dp")
public class DynamicTest {

    @Test
    public void theTabShowsHotTopicsAndTheFeedWhereAPostIsLikedAndATopicOpens() {
        Store.User me = Backend.signedIn("13810000401");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(1).performClick();
        // The tab's fragment appears only after the looper runs, so its tag is awaited before its
        // views are read.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_1") != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView();
        RecyclerView topics = tab.findViewById(R.id.rvTopic), feed = tab.findViewById(R.id.recyclerView);

        // Both lists come from server replies; waiting for one known entry in each shows that both
        // have loaded.
        waitFor(() -> texts(topics, R.id.tv_name).contains("今日心情") && texts(feed, R.id.tv_content).contains("弹唱一段《晴天》"));
        // A row is found by the index of its text among all rows, which relies on every row being
        // laid out, as the tall screen allows.
        feed.getChildAt(texts(feed, R.id.tv_content).indexOf("弹唱一段《晴天》")).findViewById(R.id.btn_play_group).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        // Both expectations are compared as one list, so a failure shows the class and the URL
        // together.
        assertEquals(List.of(PlayerActivity.class.getName(), SERVER.url() + "/static/clip.mp4"),
                List.of(play.getComponent().getClassName(), play.getStringExtra("url")));
        View row = feed.getChildAt(texts(feed, R.id.tv_content).indexOf("今晚十点电台见，聊聊你的故事。"));
        assertEquals("晚风", HomeTest.text(row, R.id.tv_name));
        String likes = HomeTest.text(row, R.id.btn_like);
        row.findViewById(R.id.btn_like).performClick();
        // The count rises by one after the server reply, e.g. "5" becomes "6".
        waitFor(() -> texts(feed, R.id.btn_like).contains(String.valueOf(Integer.parseInt(likes) + 1)));
        Social social = Social.of(SERVER.store());
        // Looks up the liked post's id in the store by its author's user id, taking that author's
        // first post.
        int liked = social.posts.stream().filter(p -> p.getString("user_id").equals(SERVER.store().userByMobile("13900000003").id))
                .findFirst().get().getIntValue("id");
        // Likes are kept as "viewerId>postId" strings.
        assertTrue(social.postLikes.contains(me.id + ">" + liked));

        topics.getChildAt(texts(topics, R.id.tv_name).indexOf("我的歌单")).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The topic tap starts TopicDetailActivity, which is then built from the same intent to
        // check that the topic's name is shown with a leading #.
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        waitFor(() -> HomeTest.text(topic.getWindow().getDecorView(), R.id.tv_name).equals("#我的歌单"));
    }

    @Test
    public void aPostWithTwoPhotosAndATopicIsPublishedAndAnEmptyOneRefused() throws Exception {
        Store.User me = Backend.signedIn("13800000402");
        PublishActivity publish = Robolectric.setupActivity(PublishActivity.class);
        // An empty post is refused on the screen with a toast.
        publish.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入动态内容", HomeTest.toast());

        ((RecyclerView) publish.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Runs the looper so the add-photo dialog is showing before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Picks two images from separate folders through the dialog's photo button.
        pick(publish, ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo), "a/photo.png", "b/photo.png");

        waitFor(() -> !publish.getTopicList().isEmpty()); // the topic picker lists the topics loaded when it opens
        publish.findViewById(R.id.ll_add_topic).performClick();
        RecyclerView topics = publish.getWindow().getDecorView().findViewById(R.id.rv_topic);
        waitFor(() -> topics.getChildCount() > 0);
        topics.getChildAt(texts(topics, R.id.tv_name).indexOf("我的歌单")).performClick();
        ((EditText) publish.findViewById(R.id.et_content)).setText("两张晚霞");
        // This time the submit has content, two photos and a topic.
        publish.findViewById(R.id.btn_submit).performClick();

        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // it closes 600 ms after the post
            return publish.isFinishing();
        });
        Social social = Social.of(SERVER.store());
        // The newest post is the last one in the list.
        JSONObject post = social.posts.get(social.posts.size() - 1);
        assertEquals(me.id, post.getString("user_id"));
        assertEquals("两张晚霞", post.getString("content"));
        // The chosen topic is the one with id 2 in the backend.
        assertEquals(2, social.topic(post.getIntValue("topic_id")).getIntValue("id"));
        String[] urls = post.getString("images").split(",");
        assertEquals(2, urls.length);
        assertNotEquals(urls[0], urls[1]); // two files named photo.png
        // Drops the base URL and its slash to get the stored file's key: base + "/" + key leaves
        // key.
        assertTrue(SERVER.store().file(urls[1].substring(SERVER.url().length() + 1)) != null);
    }

    @Test
    public void aPostIsCommentedTheCommentRepliedToAndLiked() {
        Store.User me = Backend.signedIn("13800000403");
        int id;
        // The post is added under the store's lock, because the server's threads use the same
        // store.
        synchronized (SERVER.store()) {
            id = Social.of(SERVER.store()).addPost(SERVER.store().userByMobile("13900000002").id, "周末去哪儿玩？", "", 0,
                    System.currentTimeMillis() / 1000).getIntValue("id");
        }
        // Opens the detail screen directly, with the post id as the "id" extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("id", id);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
        waitFor(() -> HomeTest.text(detail.getWindow().getDecorView(), R.id.tv_content).equals("周末去哪儿玩？"));

        detail.findViewById(R.id.ll_comment_detail).performClick();
        // Fills the comment dialog opened by the click above.
        send("去爬山");
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        waitFor(() -> texts(comments, R.id.tv_content).equals(List.of("去爬山")));
        comments.getChildAt(0).findViewById(R.id.tv_hui_fu).performClick();
        Intent reply = shadowOf(detail).getNextStartedActivity();
        // The reply link's intent builds the thread screen, where the next comment sent is a
        // reply.
        PingLunDetailActivity thread = Robolectric.buildActivity(PingLunDetailActivity.class, reply).setup().get();
        send("我也去");
        RecyclerView replies = thread.findViewById(R.id.recyclerView);
        waitFor(() -> texts(replies, R.id.tv_content).equals(List.of("我也去")));
        thread.findViewById(R.id.ll_like).performClick();
        // Waits for the thread's like count to read 1.
        waitFor(() -> HomeTest.text(thread.getWindow().getDecorView(), R.id.tv_like).equals("1"));

        Social social = Social.of(SERVER.store());
        // The last two stored comments are the top-level comment, then the reply.
        JSONObject comment = social.comments.get(social.comments.size() - 2), answer = social.comments.get(social.comments.size() - 1);
        assertEquals(List.of(id, me.id, 1), List.of(comment.getIntValue("dt_id"), comment.getString("user_id"), comment.getIntValue("level")));
        // The reply's floor holds the parent comment's id, and its target user is the commenter,
        // here the same user.
        assertEquals(List.of("我也去", comment.getIntValue("id"), me.id), List.of(answer.getString("content"), answer.getIntValue("floor"), answer.getString("to_user_id")));
        assertTrue(social.commentLikes.contains(me.id + ">" + comment.getIntValue("id")));
    }

    @Test
    public void anotherUsersPostIsHiddenAndMyOwnDeleted() {
        Store.User me = Backend.signedIn("13800000404");
        int theirs, mine;
        synchronized (SERVER.store()) {
            Social social = Social.of(SERVER.store());
            theirs = social.addPost(SERVER.store().userByMobile("13900000001").id, "不想看的动态", "", 0, 1).getIntValue("id");
            mine = social.addPost(me.id, "我的第一条动态", "", 0, 1).getIntValue("id");
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("id", theirs);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
        waitFor(() -> HomeTest.text(detail.getWindow().getDecorView(), R.id.tv_content).equals("不想看的动态"));
        // The more menu opens a dialog whose not-interested button hides the post and closes the
        // screen.
        detail.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_uninterested).performClick();
        waitFor(detail::isFinishing);
        // Hidden posts are stored as "userId>postId" strings, like likes.
        assertTrue(Social.of(SERVER.store()).hidden.contains(me.id + ">" + theirs));

        PersonalCenterActivity profile = Robolectric.setupActivity(PersonalCenterActivity.class);
        // The signed-in user's profile lists just the post made above.
        RecyclerView posts = ProfileTest.tab(profile, UserDynamicFragment.class);
        waitFor(() -> texts(posts, R.id.tv_content).equals(List.of("我的第一条动态")));
        assertEquals(View.VISIBLE, posts.getChildAt(0).findViewById(R.id.btn_unfocus).getVisibility()); // delete shows on my own post
        posts.getChildAt(0).findViewById(R.id.btn_unfocus).performClick();
        // Delete asks first; btn_right in the confirmation dialog confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitFor(() -> texts(posts, R.id.tv_content).isEmpty());
        assertEquals(null, Social.of(SERVER.store()).post(mine));
    }

    /** Types into the comment dialog that the screen opened and sends it. */
    static void send(String text) {
        // Runs the looper first, so the dialog opened by the caller's click is the latest one
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    /** Taps the button that opens the photo picker and answers the picker with these (new) image files. */
    static void pick(Activity screen, View button, String... names) throws Exception {
        // The picker ignores a tap within 800 ms of its last one, timed by a clock that each test starts anew.
        for (int i = 0; i < 20 && shadowOf(screen).peekNextStartedActivityForResult() == null; i++) {
            // Each try moves the clock on by a second before tapping, so the tap falls outside the
            // 800 ms window. The loop stops once a picker launch is recorded, or after 20 tries.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            button.performClick();
        }
        ArrayList<LocalMedia> photos = new ArrayList<>();
        for (String name : names) {
            // The files go in the app's cache folder, and mkdirs makes the named subfolder, so two
            // files can share a name.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            f.getParentFile().mkdirs();
            // Writes a few bytes so each file exists with content for the upload.
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
            LocalMedia photo = LocalMedia.generateLocalMedia(f.getPath(), "image/png");
            // The real path is set as well, so anything that reads the path gets the file written
            // above.
            photo.setRealPath(f.getPath());
            photos.add(photo);
        }
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Answers the recorded picker launch with OK and the photos, packed the way
        // PictureSelector packs its own result.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(photos));
    }
}
