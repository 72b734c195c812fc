/*
 * Tests MainActivity's menu under Robolectric: the rows drawn for each tab, the icon chosen per
 * tab, and which screen a tapped entry starts. JUnit makes a fresh test instance per test, so each
 * test gets a newly set-up activity showing tab 0.
 */
package com.wellalix.talkenglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellalix.talkenglish.adapter.MenuAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final ListView list = activity.findViewById(R.id.list);

    private View view(int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private int icon(int position) {
        return shadowOf(((ImageView) view(position, R.id.avatar)).getDrawable()).getCreatedFromResId();
    }

    private String open(int position) {
        // The click runs the activity's item listener. The started intent is then read from the
        // shadow, giving a name such as '.PronActivity'.
        list.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void menuShowsSectionsEntriesAndRow13sIconOnTab0() {
        assertEquals("Lessons", ((TextView) view(0, R.id.list_item_section_text)).getText());
        assertEquals("Hello, thanks and goodbye", ((TextView) view(1, R.id.subtitle)).getText());
        assertEquals(View.GONE, view(2, R.id.subtitle).getVisibility());
        // Row 13's icon is expected to follow the tab index alone: setTabIndex(1) without
        // refilling the list changes it.
        assertEquals(R.drawable.ic_pronunciation, icon(13));
        ((MenuAdapter) list.getAdapter()).setTabIndex(1);
        assertEquals(R.drawable.ic_headphone, icon(13));
    }

    @Test
    public void tabsRefillTheMenuAndEntriesOpenTheirScreens() {
        assertEquals(".PronActivity", open(13));
        assertEquals(".LessonActivity", open(1));
        // The More tab has four rows, and its position 3 holds table 35, which opens the quiz.
        activity.findViewById(R.id.tab_more).performClick();
        assertEquals(4, list.getCount());
        assertEquals(".QuizActivity", open(3));
    }
}
