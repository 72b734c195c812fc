/*
 * Runs LessonActivity under Robolectric against the bundled data and checks the list through
 * freshly built row views. open starts the screen for a table and must run before the helpers,
 * which call the adapter's getView with no recycled view so each check sees the current state. The
 * tests cover the rows shown, title search, favourite taps with the favourites check box, a
 * download through a local HTTP server, and speaking a title.
 */
package com.wellalix.talkenglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.wellalix.talkenglish.database.KEYConstants;
import com.wellalix.talkenglish.download.DownloadTaskTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest {
    private LessonActivity activity;
    private ListView list;

    /**
     * setup runs create, start and resume, so load(false) has already filled the list.
     */
    private void open(int table) {
        activity = Robolectric.buildActivity(LessonActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), LessonActivity.class).putExtra(KEYConstants.TABLE_INDEX, table)).setup().get();
        list = activity.findViewById(R.id.list);
    }

    private View view(int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) view(position, id)).getText().toString();
    }

    private int background(int position, int id) {
        // Compares the resource id that Robolectric's shadow records as the drawable's source.
        return shadowOf(view(position, id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listShowsTheTablesRows() {
        open(1);
        assertEquals(3, list.getCount());
        assertEquals("A greeting before noon", text(0, R.id.subtitle));
        // The third row of table 1 has no desc column (see DatabaseIOTest), and its subtitle is
        // expected to be hidden.
        assertEquals(View.GONE, view(2, R.id.subtitle).getVisibility());
        assertEquals(R.drawable.btn_favorited_selector, background(0, R.id.favoriteButton));
        View row = list.getAdapter().getView(0, null, list);
        // Passing row 0's view as the recycled view checks that reusing it for row 2 hides the
        // download button rather than keeping row 0's state.
        assertEquals(View.GONE, list.getAdapter().getView(2, row, list).findViewById(R.id.downloadButton).getVisibility());
    }

    @Test
    public void searchNarrowsByTitle() {
        open(1);
        TextView search = activity.findViewById(R.id.search);
        // Upper-case 'THANK' still matches 'Thank you', so the filter is expected to ignore case.
        search.setText("THANK");
        assertEquals("Thank you", text(0, R.id.title));
        assertEquals(1, list.getCount());
        // Clearing the text restores all three rows.
        search.setText("");
        assertEquals(3, list.getCount());
    }

    @Test
    public void favouriteTapsAreStoredAndTheCheckBoxShowsOnlyFavourites() {
        open(1);
        // Row 0 starts as the only favourite, so these taps swap the favourite to row 1. The check
        // box then reloads favourites only, leaving 'Thank you'.
        view(1, R.id.favoriteButton).performClick();
        view(0, R.id.favoriteButton).performClick();
        activity.findViewById(R.id.favourites).performClick();
        assertEquals("Thank you", text(0, R.id.title));
        assertEquals(1, list.getCount());
    }

    @Test
    public void downloadTapSavesTheFileAndTheRowShowsDone() throws Exception {
        open(1);
        assertEquals(R.drawable.btn_download_list_selector, background(0, R.id.downloadButton));
        // The returned server is stopped once the download has been handled.
        HttpServer server = DownloadTaskTest.serve(activity, "good_morning.wav");
        view(0, R.id.downloadButton).performClick();
        // Idling the main looper runs the work queued on the main thread before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
        assertEquals(R.drawable.ic_download_done_normal, background(0, R.id.downloadButton));
    }

    @Test
    public void avatarTapSpeaksTheTitleExceptOnTable32() {
        open(1);
        view(1, R.id.avatar).performClick();
        // Opening table 32 builds a new activity. Its avatar tap is expected to say nothing, so
        // the last spoken text stays the one from table 1.
        open(32);
        view(0, R.id.avatar).performClick();
        assertEquals("Thank you", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
