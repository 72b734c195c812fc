/*
 * Checks that a DownloadTask asked for audio the local server does not serve writes no file, never
 * calls the listener's onCallback, and shows a "Download failed" toast. The serve helper starts a
 * JDK HttpServer on the audio address's port. It also makes Robolectric's paused AsyncTask run
 * background work inline, so idling the main looper finishes the whole task before the assertions
 * run.
 */
package com.wellalix.talkenglish.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.wellalix.talkenglish.R;
import com.wellalix.talkenglish.listener.CallbackListener;
import com.wellalix.talkenglish.util.FileUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    /**
     * Serves each name on the audio address; tasks run on the calling thread.
     */
    public static HttpServer serve(Context context, String... names) throws IOException {
        // The port comes from the audio_url resource so the task's requests reach this server; a
        // URL with no explicit port gives -1, which InetSocketAddress rejects.
        int port = URI.create(context.getString(R.string.audio_url)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        for (String name : names) {
            server.createContext("/" + name, exchange -> {
                // The declared length of 4 matches the four "RIFF" bytes written next.
                exchange.sendResponseHeaders(200, 4);
                exchange.getResponseBody().write("RIFF".getBytes());
                exchange.close();
            });
        }
        server.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return server;
    }

    @Test
    public void missingFileLeavesNoFileAndCallsNoCallback() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HttpServer server = serve(context, "sea.wav");
        // A one-element array lets the anonymous listener record the call, since a plain local it
        // captures must stay effectively final.
        boolean[] called = {false};
        new DownloadTask(context, new CallbackListener.AdapterCallback() {
            @Override
            public void showAds() {
            }

            @Override
            public void onCallback(JSONObject jsonObject) {
                called[0] = true;
            }
        }, true).execute(new JSONObject().put("audio", "x.wav"));
        // Results posted back to the main thread run only when its paused looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
        assertFalse(FileUtils.fileExists(context, "x.wav"));
        assertFalse(called[0]);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }
}
