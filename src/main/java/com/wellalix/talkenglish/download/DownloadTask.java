/*
 * Copies one remote audio file into the app's files off the main thread, then reports back on the
 * main thread. doInBackground handles only the first row given and returns it on success, or null
 * on any failure. onPostExecute can toast the outcome and passes a successful row to the callback,
 * which PronActivity uses to play the file.
 */
package com.wellalix.talkenglish.download;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.wellalix.talkenglish.R;
import com.wellalix.talkenglish.listener.CallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches a row's "audio" file from the audio address into the app's files under that name, then
 * hands the row to the callback. A failed download leaves no file.
 */
public class DownloadTask extends AsyncTask<JSONObject, Void, JSONObject> {
    private final Context context;
    private final CallbackListener.AdapterCallback callback;
    /**
     * When true, a toast reports success or failure.
     */
    private final boolean toast;

    public DownloadTask(Context context, CallbackListener.AdapterCallback callback, boolean toast) {
        this.context = context;
        this.callback = callback;
        this.toast = toast;
    }

    @Override
    protected JSONObject doInBackground(JSONObject... rows) {
        File file = null;
        try {
            String audio = rows[0].getString("audio");
            // The row's audio value serves as the local file name and is appended to the audio_url
            // string to form the address.
            file = new File(context.getFilesDir(), audio);
            try (InputStream in = new URL(context.getString(R.string.audio_url) + audio).openStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return rows[0];
        } catch (Exception ex) {
            ex.printStackTrace();
            // file stays null when no row was passed or the row has no audio key, so nothing is
            // deleted in those cases.
            if (file != null) {
                file.delete();
            }
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject row) {
        if (toast) {
            Toast.makeText(context, row != null ? R.string.download_done : R.string.download_failed,
                    Toast.LENGTH_SHORT).show();
        }
        // On failure the callback is skipped, and a null callback is allowed.
        if (row != null && callback != null) {
            callback.onCallback(row);
        }
    }
}
