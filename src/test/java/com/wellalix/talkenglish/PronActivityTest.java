/*
 * Tests PronActivity under Robolectric: the section rows, the detail screen a sentence opens, and
 * the download-then-play path. The activity sets a bare ListView as its content, so content takes
 * the first child of the content frame. sentence builds a fresh row and picks one sentence view
 * out of its predicate_layout.
 */
package com.wellalix.talkenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.wellalix.talkenglish.download.DownloadTaskTest;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PronActivityTest {
    private final PronActivity activity = Robolectric.setupActivity(PronActivity.class);
    private final ListView list = (ListView) content(activity);

    private static View content(Activity activity) {
        // android.R.id.content is the frame that setContentView fills, so its first child is the
        // screen's own view.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private View sentence(int position, int index, int id) {
        return ((ViewGroup) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.predicate_layout)).getChildAt(index).findViewById(id);
    }

    @Test
    public void eachSectionShowsItsSentences() {
        // The five rows of table 13 fall into two sections.
        assertEquals(2, list.getCount());
        assertEquals("Thin and thick", ((TextView) sentence(1, 0, R.id.title)).getText());
        assertEquals(View.VISIBLE, sentence(1, 0, R.id.speak).getVisibility());
        // Within section 1, the first sentence is expected to show a speak button and the third to
        // hide it.
        assertEquals(View.GONE, sentence(1, 2, R.id.speak).getVisibility());
    }

    @Test
    public void sentenceTapOpensItsDetail() {
        sentence(0, 0, R.id.title).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is replayed into PronDeActivity, which shows the title, a newline and
        // the desc.
        Activity detail = Robolectric.buildActivity(PronDeActivity.class, intent).setup().get();
        assertEquals("I see the sea\nA long e sound", ((TextView) content(detail)).getText().toString());
    }

    @Test
    public void speakDownloadsTheAudioThenPlaysIt() throws Exception {
        ArrayList<MediaPlayer> players = new ArrayList<>();
        // Every source gets empty media info, so MediaPlayer.create succeeds on the downloaded
        // file under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Collects each player as it is created, so the test can check the one that onCallback
        // started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        HttpServer server = DownloadTaskTest.serve(activity, "sea.wav");
        // sea.wav is not on disk yet, so this tap goes through DownloadTask before anything plays.
        sentence(0, 0, R.id.speak).performClick();
        // Idling the main looper lets the download result reach onCallback, which then finds the
        // file and starts playing it.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
        assertTrue(players.get(0).isPlaying());
    }
}
