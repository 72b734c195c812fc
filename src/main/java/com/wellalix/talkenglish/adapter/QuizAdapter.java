/*
 * Shows a quiz as an expandable list in which each group is a question header and its children are
 * AnswerItem choices, looked up in a map keyed by group position. Tapping a choice or its checkbox
 * makes it the only checked answer in its group and redraws the list. After setCompare(true), each
 * redraw also marks the correct answers and any wrongly chosen ones. Every group is expanded as it
 * is drawn.
 */
package com.wellalix.talkenglish.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellalix.talkenglish.R;
import com.wellalix.talkenglish.common.AnswerItem;
import com.wellalix.talkenglish.util.UIUtil;

import java.util.HashMap;
import java.util.List;

public class QuizAdapter extends BaseExpandableListAdapter {

    /**
     * When true, child rows are colored by correctness. It is read only while binding, so callers
     * must trigger a redraw after changing it.
     */
    private boolean compare;
    private List<String> _listDataHeader;
    /**
     * Keys are group positions, not header strings, so they must line up with indexes in
     * _listDataHeader; a group with no key counts as having zero children.
     */
    private HashMap<Integer, List<AnswerItem>> _listDataChild;
    private Context _context;
    private LayoutInflater inflater;

    public QuizAdapter(Context context, List<String> listHeader, HashMap<Integer, List<AnswerItem>> listChild) {
        this._context = context;
        this._listDataHeader = listHeader;
        this._listDataChild = listChild;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for a group with no entry in the map rather than throwing.
        if (this._listDataChild.containsKey(groupPosition)) {
            return this._listDataChild.get(groupPosition).get(childPosition);
        } else {
            return null;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AnswerItem item = (AnswerItem) getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.quiz_list_item, null);
        }
        TextView txtListChild = convertView.findViewById(R.id.quiz_item_text);
        CheckBox checkBox = convertView.findViewById(R.id.quiz_item_cb);
        ImageView avatarView = convertView.findViewById(R.id.avatar);

        // New listeners are attached on every bind, so a recycled row always reports the group and
        // child positions it currently shows.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildClickListener(groupPosition, childPosition);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildClickListener(groupPosition, childPosition);
            }
        });

        // Color and icon are reset to neutral before the compare check, because a recycled row may
        // still show a previous result.
        UIUtil.setImageResource(avatarView, R.drawable.ic_question_mark);

        checkBox.setChecked(item.isChecked());

        txtListChild.setText(item.getTitle());
        txtListChild.setTextColor(ContextCompat.getColor(_context, R.color.textColorSecond));
        // In compare mode, an answer whose compareValue is true gets the compare color and the
        // right-answer icon whether or not it is checked. A checked answer whose value is false
        // turns red with the false-answer icon, and an unchecked false answer stays neutral.
        if (compare) {
            if (item.compareValue()) {
                txtListChild.setTextColor(ContextCompat.getColor(_context, R.color.textColorCompare));
                UIUtil.setImageResource(avatarView, R.drawable.ic_right_answer);
            } else {
                if (item.isChecked()) {
                    txtListChild.setTextColor(ContextCompat.getColor(_context, android.R.color.holo_red_dark));
                    UIUtil.setImageResource(avatarView, R.drawable.ic_false_answer);
                }
            }
        }
        return convertView;
    }

    /**
     * Sets checked on exactly the clicked index and clears all others in that group. For example,
     * in a group of four, clicking child 2 leaves only the third choice checked. Errors, such as a
     * group missing from the map, are swallowed and leave the checks unchanged.
     */
    private void onChildClickListener(int groupPosition, int childPosition) {
        try {
            List<AnswerItem> list = _listDataChild.get(groupPosition);
            for (int i = 0; i < list.size(); i++) {
                _listDataChild.get(groupPosition).get(i).setChecked(i == childPosition);
            }
            notifyDataSetChanged();
        } catch (Exception ex) {

        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (this._listDataChild.containsKey(groupPosition)) {
            return this._listDataChild.get(groupPosition).size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Forces each group open as it is drawn; the call is skipped silently if the parent is not
        // an ExpandableListView.
        try {
            ((ExpandableListView) parent).expandGroup(groupPosition);
        } catch (Exception ex) {

        }
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.quiz_list_section, null);
        }
        TextView lblListHeader = convertView
                .findViewById(R.id.list_group_text);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setCompare(boolean compare) {
        this.compare = compare;
    }
}
