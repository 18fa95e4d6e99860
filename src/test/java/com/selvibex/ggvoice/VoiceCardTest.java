/*
 * Tests the voice card deck and the recording of one's own voice card against the backend
 * replacement. The deck is an AdapterView that Robolectric does not lay out, so top() measures and
 * lays it out on every call and returns the selected view as the card in front. The recording test
 * builds each activity from the intent the previous screen started, passes the recorder's result
 * back by hand, and compares the report with the server's stored voice info.
 */
package com.selvibex.ggvoice;

import static com.selvibex.ggvoice.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import backend.Store;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.ggvoice.ui.home.card.recognizing_sounds.RecognizingSoundsActivity;
import com.selvibex.ggvoice.ui.home.card.voice_info.VoiceInfoActivity;
import com.selvibex.ggvoice.ui.home.card.CardActivity;
import com.selvibex.ggvoice.ui.home.card.voice_fans_list.VoiceFansListActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Voice cards (叫唤): listen, like and skip, fans and idols. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCardTest {

    @Test
    public void likeOneVoiceCardSkipTheNextAndFindTheLikedAmongMyIdols() {
        Store.User me = Backend.signedIn("13800006101");
        CardActivity cards = Robolectric.setupActivity(CardActivity.class);
        AdapterView<?> deck = cards.findViewById(R.id.swipeView);
        // The first card arrives from the server, so this waits until one is selected.
        waitFor(() -> top(deck) != null);
        String liked = name(top(deck), R.id.tv_nickname);
        // The voice type depends on which seed card comes first: 小鹿 has 少女音, the other has 青年音.
        assertEquals(liked.equals("小鹿") ? "少女音" : "青年音", name(top(deck), R.id.tv_voice_type));

        top(deck).findViewById(R.id.iv_heart).performClick();
        // A second of main-looper time lets the deck move past the liked card before the next one
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> top(deck) != null && !liked.equals(name(top(deck), R.id.tv_nickname)));
        String skipped = name(top(deck), R.id.tv_nickname);
        top(deck).findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> { // the like and the skip are two requests, answered in either order
            // Both names must be gone from the server's remaining list, whichever request was
            // answered first.
            String left = Backend.post("Api/match/getUserVoiceList", "token", me.token).toString();
            return !left.contains(skipped) && !left.contains(liked);
        });

        // iv0 starts VoiceFansListActivity; it is built from the recorded intent.
        cards.findViewById(R.id.iv0).performClick();
        VoiceFansListActivity people = Robolectric.buildActivity(VoiceFansListActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        // The liked user must appear first in the list at index 1 of that screen.
        waitFor(() -> liked.equals(TaskTest.text(ShopTest.list(people, 1), 0, R.id.tv_name)));
        JSONArray idols = Backend.post("Api/match/getVoiceIdolList", "token", me.token).getJSONArray("data");
        // Exactly one idol: the skip must not add one.
        assertEquals(1, idols.size());
    }

    @Test
    public void recordMyVoiceCardGetTheReportAndShareIt() {
        Store.User me = Backend.signedIn("13800006201");
        // Granted ahead of time so the recorder does not stop to ask for the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CardActivity cards = Robolectric.setupActivity(CardActivity.class);
        cards.findViewById(R.id.iv1).performClick();
        // iv1 starts the recorder for a result; this waits until that intent is recorded.
        waitFor(() -> shadowOf(cards).peekNextStartedActivityForResult() != null);
        Intent record = shadowOf(cards).getNextStartedActivityForResult().intent;
        RecognizingSoundsActivity recorder = Robolectric.buildActivity(RecognizingSoundsActivity.class, record).setup().get();
        recorder.findViewById(R.id.iv_start).performClick();
        // Seven seconds of app time are recorded before pausing and uploading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        recorder.findViewById(R.id.iv_pause).performClick();
        recorder.findViewById(R.id.iv_upload).performClick();
        waitFor(recorder::isFinishing);
        // Robolectric does not deliver results itself, so the recorder's RESULT_OK is handed back
        // to the card screen here.
        shadowOf(cards).receiveResult(record, Activity.RESULT_OK, null);

        waitFor(() -> shadowOf(cards).peekNextStartedActivityForResult() != null);
        VoiceInfoActivity report = Robolectric.buildActivity(VoiceInfoActivity.class,
                shadowOf(cards).getNextStartedActivityForResult().intent).setup().get();
        JSONObject stored = Backend.post("Api/match/getMyVoiceInfo", "token", me.token).getJSONObject("data");
        assertEquals("主音色：" + stored.getString("type_name"), name(report.getWindow().getDecorView(), R.id.tv_type_name));
        assertEquals(stored.getString("reliability"), name(report.getWindow().getDecorView(), R.id.tv_score));
        // The stored voice is a URL on the server; removing the server prefix leaves the path
        // under which the Store keeps the file.
        String voice = stored.getString("voice").replace(Backend.SERVER.url() + "/", "");
        // The uploaded bytes must begin with RIFF, the container header that WAV files use.
        assertEquals("RIFF", new String(Backend.SERVER.store().file(voice).bytes, 0, 4));
        report.findViewById(R.id.btn_submit).performClick();
        // The share button is expected to show a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The top card of the deck (laid out as on screen), or null. */
    static View top(AdapterView<?> deck) {
        // Fixed 1080 by 1600 bounds; getSelectedView gives the front card, or null while the deck
        // is empty.
        deck.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        deck.layout(0, 0, 1080, 1600);
        return deck.getSelectedView();
    }

    static String name(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
