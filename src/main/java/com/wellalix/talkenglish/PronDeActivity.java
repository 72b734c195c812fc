package com.wellalix.talkenglish;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.wellalix.talkenglish.database.KEYConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sentence's detail: its title, and its desc when it has one, from the row in "EXTRAS".
 */
public class PronDeActivity extends Activity implements KEYConstants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setPadding(32, 32, 32, 32);
        try {
            JSONObject row = new JSONObject(getIntent().getStringExtra(EXTRAS));
            textView.setText(row.getString("title") + "\n" + row.optString("desc"));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        setContentView(textView);
    }
}
