/*
 * Builds the launcher menu from three parallel resource arrays per tab (titles, subtitles, table
 * numbers) and opens a screen for the tapped row. showTab refills the shared items list that
 * MenuAdapter draws from and replaces tables, so a click position indexes the same tab's table
 * numbers. open picks the screen from the table number and passes that number on in the
 * TABLE_INDEX extra.
 */
package com.wellalix.talkenglish;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ListView;

import com.wellalix.talkenglish.adapter.MenuAdapter;
import com.wellalix.talkenglish.common.EntryItem;
import com.wellalix.talkenglish.common.Item;
import com.wellalix.talkenglish.common.SectionItem;
import com.wellalix.talkenglish.database.KEYConstants;

import java.util.ArrayList;

/**
 * The launcher: the lesson menu in two tabs. An entry opens the screen of its table.
 */
public class MainActivity extends Activity implements KEYConstants {
    /**
     * There is one row per tab, indexed by tab number. Its columns are the title, subtitle and
     * table-number array resources.
     */
    private static final int[][] MENUS = {
            {R.array.menu_titles_0, R.array.menu_subtitles_0, R.array.menu_tables_0},
            {R.array.menu_titles_1, R.array.menu_subtitles_1, R.array.menu_tables_1}};
    private final ArrayList<Item> items = new ArrayList<>();
    private MenuAdapter adapter;
    private int[] tables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adapter = new MenuAdapter(this, items);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(tables[position]));
        findViewById(R.id.tab_lessons).setOnClickListener(v -> showTab(0));
        findViewById(R.id.tab_more).setOnClickListener(v -> showTab(1));
        showTab(0);
    }

    private void showTab(int tabIndex) {
        Resources resources = getResources();
        String[] titles = resources.getStringArray(MENUS[tabIndex][0]);
        String[] subtitles = resources.getStringArray(MENUS[tabIndex][1]);
        tables = resources.getIntArray(MENUS[tabIndex][2]);
        items.clear();
        // The loop runs over the titles, so subtitles and tables need at least as many entries as
        // titles or indexing them throws.
        for (int i = 0; i < titles.length; i++) {
            // A negative table number marks a section header. For example, -1 gives a SectionItem
            // with no subtitle and 7 gives an EntryItem.
            items.add(tables[i] < 0 ? new SectionItem(titles[i]) : new EntryItem(titles[i], subtitles[i]));
        }
        // Without notifyDataSetChanged the list would keep drawing the old tab's rows.
        adapter.setTabIndex(tabIndex);
        adapter.notifyDataSetChanged();
    }

    private void open(int table) {
        // Table 13 opens PronActivity and table 35 opens QuizActivity; every other number opens
        // LessonActivity.
        Class<?> screen = table == 13 ? PronActivity.class
                : table == 35 ? QuizActivity.class : LessonActivity.class;
        startActivity(new Intent(this, screen).putExtra(TABLE_INDEX, table));
    }
}
