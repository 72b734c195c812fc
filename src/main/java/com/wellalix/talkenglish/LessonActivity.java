/*
 * Shows the rows of the table whose number arrives in the TABLE_INDEX extra. A check box switches
 * between all rows and favourites, and a search box filters the list as the user types. Each
 * switch reloads rows from DatabaseIO and builds a new MainAdapter, which the text watcher then
 * filters. The adapter field is set by the load call at the end of onCreate, before any typing can
 * reach the watcher.
 */
package com.wellalix.talkenglish;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.wellalix.talkenglish.adapter.MainAdapter;
import com.wellalix.talkenglish.database.DatabaseIO;
import com.wellalix.talkenglish.database.KEYConstants;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A lesson list: one table's rows, searchable by title, with all rows or only favourites.
 */
public class LessonActivity extends Activity implements KEYConstants {
    private int table;
    private MainAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        // A missing extra falls back to table 0.
        table = getIntent().getIntExtra(TABLE_INDEX, 0);
        ((CheckBox) findViewById(R.id.favourites))
                .setOnCheckedChangeListener((button, checked) -> load(checked));
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than a captured adapter, so typing always filters
                // whichever adapter load built last.
                adapter.filter(s.toString());
            }
        });
        load(false);
    }

    private void load(boolean favourites) {
        // A null section means no section filter. Passing true keeps only rows stored with
        // favorite '1', while false returns every row.
        ArrayList<JSONObject> rows = DatabaseIO.database(this).getItems(table, null, favourites);
        adapter = new MainAdapter(this, R.layout.main_list_item, rows);
        adapter.setTableIndex(table);
        adapter.filterList.addAll(rows);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }
}
