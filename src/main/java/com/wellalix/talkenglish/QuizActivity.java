/*
 * Builds the quiz from the rows of table 35. Each row's title becomes a question and its desc,
 * split on '|', becomes its answers; an answer is right when it exactly equals the row's answer
 * column. Answers are stored by question position so QuizAdapter can look them up by group index.
 * The Check button only turns comparison on and redraws.
 */
package com.wellalix.talkenglish;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.wellalix.talkenglish.adapter.QuizAdapter;
import com.wellalix.talkenglish.common.AnswerItem;
import com.wellalix.talkenglish.database.DatabaseIO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The quiz, table 35: each row is a question, its answers separated by "|" in desc. Check marks
 * the right answers and the wrong picks.
 */
public class QuizActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        List<String> questions = new ArrayList<>();
        HashMap<Integer, List<AnswerItem>> answers = new HashMap<>();
        for (JSONObject row : DatabaseIO.database(this).getItems(35, null, false)) {
            List<AnswerItem> items = new ArrayList<>();
            // split takes a regex, hence the escaped bar. For example, 'cat|dog' gives two
            // answers, while a missing desc gives one empty answer.
            for (String answer : row.optString("desc").split("\\|")) {
                items.add(new AnswerItem(answer, answer.equals(row.optString("answer"))));
            }
            // Putting before adding makes the key equal the question's index; the first row is key
            // 0.
            answers.put(questions.size(), items);
            questions.add(row.optString("title"));
        }
        QuizAdapter adapter = new QuizAdapter(this, questions, answers);
        ((ExpandableListView) findViewById(R.id.list)).setAdapter(adapter);
        findViewById(R.id.check).setOnClickListener(v -> {
            adapter.setCompare(true);
            adapter.notifyDataSetChanged();
        });
    }
}
