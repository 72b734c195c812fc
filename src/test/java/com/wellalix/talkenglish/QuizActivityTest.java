/*
 * Tests QuizActivity's first question under Robolectric: picking answers and the marks shown after
 * Check. view builds a child row of group 0 fresh each time, so each check reads the stored
 * AnswerItem state.
 */
package com.wellalix.talkenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    private final QuizActivity activity = Robolectric.setupActivity(QuizActivity.class);
    private final ExpandableListView list = activity.findViewById(R.id.list);

    private View view(int child, int id) {
        return list.getExpandableListAdapter().getChildView(0, child, false, null, list).findViewById(id);
    }

    private int icon(int child) {
        return shadowOf(((ImageView) view(child, R.id.avatar)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void oneAnswerPerQuestionAndCheckMarksRightAnswersAndWrongPicks() {
        view(1, R.id.quiz_item_cb).performClick();
        view(2, R.id.quiz_item_cb).performClick();
        // Picking answer 2 unchecks answer 1, so only one answer per question stays picked.
        assertFalse(((CheckBox) view(1, R.id.quiz_item_cb)).isChecked());
        assertTrue(((CheckBox) view(2, R.id.quiz_item_cb)).isChecked());
        activity.findViewById(R.id.check).performClick();
        // After Check, answer 0 is marked right though unpicked, unpicked wrong answer 1 gets a
        // question mark, and picked wrong answer 2 is marked false.
        assertEquals(R.drawable.ic_right_answer, icon(0));
        assertEquals(R.drawable.ic_question_mark, icon(1));
        assertEquals(R.drawable.ic_false_answer, icon(2));
    }
}
