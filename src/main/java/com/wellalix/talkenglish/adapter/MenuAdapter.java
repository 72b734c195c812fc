/*
 * Renders a menu list of Item objects: section items become header rows that do not respond to
 * clicks, and entry items become rows with a title, an optional subtitle and an icon. Each call
 * inflates a new layout rather than reusing convertView, so no state carries over between rows.
 * The icon depends on the row's position and on tabIndex, which callers change through
 * setTabIndex.
 */
package com.wellalix.talkenglish.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellalix.talkenglish.R;
import com.wellalix.talkenglish.common.EntryItem;
import com.wellalix.talkenglish.common.Item;
import com.wellalix.talkenglish.common.SectionItem;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<Item> {
    private ArrayList<Item> items;
    private LayoutInflater vi;
    private Typeface typeface;
    /**
     * Consulted only for the row at position 13; the default of 1 gives that row the headphone
     * icon.
     */
    private int tabIndex = 1;

    public MenuAdapter(Context context, ArrayList<Item> items) {
        super(context, 0, items);
        this.items = items;
        vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final Item i = items.get(position);
        // A null item skips all binding and returns convertView exactly as it was passed in.
        if (i != null) {

            EntryItem entryItem;
            if (i.isSection()) {
                SectionItem si = (SectionItem) i;
                v = vi.inflate(R.layout.fragment_list_section, null);

                // Clearing the click and long-click handlers stops header rows from behaving like
                // selectable entries.
                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                v.setLongClickable(false);

                final TextView sectionTextView = v
                        .findViewById(R.id.list_item_section_text);
                typeface = Typeface.createFromAsset(getContext()
                        .getAssets(), "fonts/Roboto-Bold.ttf");
                sectionTextView.setTypeface(typeface);
                sectionTextView.setText(si.getTitle());

            } else {
                entryItem = (EntryItem) i;
                v = vi.inflate(R.layout.fragment_list_item, null);

                final TextView title = v
                        .findViewById(R.id.title);
                typeface = Typeface.createFromAsset(getContext()
                        .getAssets(), "fonts/Roboto-Bold.ttf");
                title.setTypeface(typeface);
                final TextView subtitle = v
                        .findViewById(R.id.subtitle);
                typeface = Typeface.createFromAsset(getContext()
                        .getAssets(), "fonts/Roboto-Light.ttf");
                subtitle.setTypeface(typeface);

                title.setText(entryItem.getTitle());
                // An empty or null subtitle hides the view, so the title is laid out on its own.
                if (TextUtils.isEmpty(entryItem.getSubtitle())) {
                    subtitle.setVisibility(View.GONE);
                } else {
                    subtitle.setVisibility(View.VISIBLE);
                    subtitle.setText(entryItem.getSubtitle());
                }

                setIcon(v.findViewById(R.id.avatar), position);
                // end entry item
            }
        }
        return v;
    }

    /**
     * Position 13 shows the pronunciation icon when tabIndex is 0 and the headphone icon
     * otherwise; every other position gets the headphone icon. Positions count section rows too,
     * because they index the same items list.
     */
    private void setIcon(ImageView avatar, int position) {
        switch (position) {
            case 13: {
                int resource = R.drawable.ic_headphone;
                if (tabIndex == 0) {
                    resource = R.drawable.ic_pronunciation;
                }
                avatar.setImageResource(resource);
                break;
            }
            default:
                avatar.setImageResource(R.drawable.ic_headphone);
                break;
        }
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
