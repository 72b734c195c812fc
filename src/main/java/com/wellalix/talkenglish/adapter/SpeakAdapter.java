/*
 * Shows pronunciation groups: each row is a SectionItem header followed by a flowing set of
 * sentence views, read from the database for that header's title. Tapping a sentence asks the
 * callback to show ads and then opens PronDeActivity with the sentence's JSON. Tapping its speaker
 * button hands the JSON to the callback. Row views are recycled through Holder, while the sentence
 * views inside them are rebuilt on every bind.
 */
package com.wellalix.talkenglish.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wellalix.talkenglish.PronDeActivity;
import com.wellalix.talkenglish.R;
import com.wellalix.talkenglish.common.Item;
import com.wellalix.talkenglish.common.SectionItem;
import com.wellalix.talkenglish.database.DatabaseIO;
import com.wellalix.talkenglish.database.KEYConstants;
import com.wellalix.talkenglish.listener.CallbackListener;
import com.wellalix.talkenglish.util.IntentUtil;
import com.wellalix.talkenglish.views.PredicateLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class SpeakAdapter extends ArrayAdapter<Item> implements KEYConstants {
    private ArrayList<Item> items;
    private LayoutInflater vi;
    /**
     * May be null; every use checks for null before calling it.
     */
    private CallbackListener.AdapterCallback adapterCallback;

    public SpeakAdapter(Context context,
                        ArrayList<Item> items,
                        CallbackListener.AdapterCallback adapterCallback) {
        super(context, 0, items);
        this.items = items;
        vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adapterCallback = adapterCallback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        Holder holder;
        // Only the header text view, its font and the flow layout are cached; sentence views are
        // not kept between binds.
        if (convertView == null) {
            holder = new Holder();
            v = vi.inflate(R.layout.pron_list_item, null);
            holder.title = v
                    .findViewById(R.id.list_item_section_text);
            Typeface typeface = Typeface
                    .createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
            holder.title.setTypeface(typeface);

            holder.predicateLayout = v.findViewById(R.id.predicate_layout);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (Holder) v.getTag();
        }

        try {
            final Item i = items.get(position);
            if (i != null) {
                // Every item is cast to SectionItem, so the list must hold only section items. Any
                // other type throws before removeAllViews, and the row keeps its previous content.
                holder.title.setText(((SectionItem) i).getTitle());
                // Remove all views
                holder.predicateLayout.removeAllViews();

                // getItems is called with 13, the section title and false on every bind, so
                // scrolling a row back into view repeats the database query.
                DatabaseIO database = DatabaseIO.database(getContext());
                ArrayList<JSONObject> sentences = database.getItems(13, ((SectionItem) i)
                        .getTitle(), false);

                for (final JSONObject jsonObject : sentences) {
                    View view = vi.inflate(R.layout.pron_predicate_item, null);
                    TextView textView = view.findViewById(R.id.title);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The ads callback runs before the activity starts, on every sentence
                            // tap.
                            if (adapterCallback != null) {
                                adapterCallback.showAds();
                            }
                            Intent intent = new Intent(getContext(), PronDeActivity.class);
                            // The sentence is passed as its JSON string under EXTRAS, so
                            // PronDeActivity receives the whole record.
                            intent.putExtra(EXTRAS, jsonObject.toString());
                            IntentUtil.startActivity(getContext(), intent);
                        }
                    });
                    textView.setText(jsonObject.getString("title"));
                    ImageButton imageButton = view.findViewById(R.id.speak);
                    // An empty "audio" value hides the speaker button. A missing key makes
                    // getString throw, which jumps to the outer catch, so that sentence and any
                    // later ones in the row are not added.
                    if (!TextUtils.isEmpty(jsonObject.getString("audio"))) {
                        imageButton.setVisibility(View.VISIBLE);
                        imageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (adapterCallback != null) {
                                    adapterCallback.onCallback(jsonObject);
                                }
                            }
                        });
                    } else {
                        imageButton.setVisibility(View.GONE);
                    }
                    holder.predicateLayout.addView(view, new ViewGroup.LayoutParams(20, 20));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return v;
    }

    /**
     * View cache for one row, stored as the row's tag.
     */
    private static class Holder {
        private TextView title;
        private PredicateLayout predicateLayout;
    }

}
