/*
 * Lists the distinct sections of table 13 as rows and lets SpeakAdapter call back here to show an
 * ad or play a sentence's audio. Playing first looks for the audio file in the app's files. When
 * the file is absent, a DownloadTask starts with this activity as callback; on success that task
 * calls onCallback again, which now finds the file and plays it. A failed download shows no toast
 * here and plays nothing.
 */
package com.wellalix.talkenglish;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import ads.AdNetwork;
import com.wellalix.talkenglish.adapter.SpeakAdapter;
import com.wellalix.talkenglish.common.Item;
import com.wellalix.talkenglish.common.SectionItem;
import com.wellalix.talkenglish.database.DatabaseIO;
import com.wellalix.talkenglish.download.DownloadTask;
import com.wellalix.talkenglish.listener.CallbackListener;
import com.wellalix.talkenglish.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONObject;

/**
 * Pronunciation: a row for each section of table 13 with its sentences. A sentence's audio is
 * played from the app's files, downloaded first when it is not there.
 */
public class PronActivity extends Activity implements CallbackListener.AdapterCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A LinkedHashSet drops repeated section names but keeps first-seen order, which is id
        // order from getItems. For example, rows in sections A, A, B give two rows, A then B.
        LinkedHashSet<String> sections = new LinkedHashSet<>();
        for (JSONObject row : DatabaseIO.database(this).getItems(13, null, false)) {
            sections.add(row.optString("section"));
        }
        ArrayList<Item> items = new ArrayList<>();
        for (String section : sections) {
            items.add(new SectionItem(section));
        }
        ListView list = new ListView(this);
        list.setAdapter(new SpeakAdapter(this, items, this));
        setContentView(list);
    }

    @Override
    public void showAds() {
        AdNetwork.show(this);
    }

    @Override
    public void onCallback(JSONObject jsonObject) {
        String audio = jsonObject.optString("audio");
        if (FileUtils.fileExists(this, audio)) {
            // MediaPlayer.create returns null when the file cannot be prepared, hence the check
            // below.
            MediaPlayer player = MediaPlayer.create(this, Uri.fromFile(new File(getFilesDir(), audio)));
            if (player != null) {
                // No field keeps the player, so releasing it on completion is what frees it.
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        } else {
            new DownloadTask(this, this, false).execute(jsonObject);
        }
    }
}
