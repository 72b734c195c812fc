/*
 * Binds a list of JSON records to rows that show a title, an optional description, a favorite
 * toggle, an optional download button and a two-letter text avatar. Rows are recycled through a
 * ViewHolder stored as the view tag. tableIndex, set by callers through setTableIndex, controls
 * several parts of each row: the table passed to the favorite update, whether the download button
 * can appear, and whether tapping the avatar speaks the title. filter rebuilds the shown list from
 * filterList and redraws it.
 */
package com.wellalix.talkenglish.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.wellalix.talkenglish.R;
import com.wellalix.talkenglish.database.DatabaseIO;
import com.wellalix.talkenglish.database.KEYConstants;
import com.wellalix.talkenglish.download.DownloadTask;
import com.wellalix.talkenglish.util.FileUtils;
import com.wellalix.talkenglish.util.SpeechUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainAdapter extends ArrayAdapter<JSONObject> implements KEYConstants {

    /**
     * Per-table switch: it is passed to updateFavorite, download buttons appear only while it is
     * below 14, and values 32 to 34 get no speak-on-tap avatar. It defaults to 0, and rows already
     * drawn keep their listeners until they are bound again.
     */
    private int tableIndex = 0;
    /**
     * Shared scratch field that is reassigned for each font while a new row is inflated, so it
     * holds whichever font was loaded last.
     */
    private Typeface typeface;

    /**
     * Rows currently shown; it is the same list given to the ArrayAdapter superclass, and filter
     * clears and refills it in place.
     */
    public ArrayList<JSONObject> jsonObjects;

    public MainAdapter(Context context, int textViewResourceId,
                       ArrayList<JSONObject> jsonObjects) {
        super(context, textViewResourceId, jsonObjects);
        this.jsonObjects = jsonObjects;
        this.filterList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return jsonObjects.size();
    }

    @Override
    public JSONObject getItem(int index) {
        return jsonObjects.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final View convertViewSub;
        // The item is read before the branch so that a recycled holder is pointed at this
        // position's object as well.
        final JSONObject jsonObject = getItem(position);
        if (convertView == null) {
            // A new row looks up its child views and fonts once and stores them in the holder tag,
            // so recycled rows skip those lookups.
            holder = new ViewHolder();
            convertViewSub = ((LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.main_list_item, parent, false);
            holder.title = convertViewSub
                    .findViewById(R.id.title);
            typeface = Typeface.createFromAsset(getContext()
                    .getAssets(), "fonts/Roboto-Bold.ttf");
            holder.title.setTypeface(typeface);
            holder.subtitle = convertViewSub
                    .findViewById(R.id.subtitle);
            typeface = Typeface.createFromAsset(getContext()
                    .getAssets(), "fonts/Roboto-Light.ttf");
            holder.subtitle.setTypeface(typeface);
            holder.favoriteButton = convertViewSub
                    .findViewById(R.id.favoriteButton);
            holder.downloadButton = convertViewSub
                    .findViewById(R.id.downloadButton);
            holder.avatar = convertViewSub.findViewById(R.id.avatar);
            holder.jsonObject = jsonObject;
            convertViewSub.setTag(holder);
        } else {
            convertViewSub = convertView;
            holder = (ViewHolder) convertViewSub.getTag();
            holder.jsonObject = jsonObject;
        }
        try {
            holder.title.setText(jsonObject
                    .getString("title"));
            // Visibility is set on both branches because a recycled row may still have the
            // subtitle hidden from an earlier item.
            if (jsonObject.has("desc")) {
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setText(
                        jsonObject.getString("desc"));
            } else {
                holder.subtitle.setVisibility(View.GONE);
            }
            if (jsonObject.has("favorite")) {
                holder.favoriteButton.setVisibility(View.VISIBLE);
                // Only the exact string "1" counts as favorited; any other value shows the plain
                // favorite icon.
                if (jsonObject.getString("favorite")
                        .equals("1")) {
                    holder.favoriteButton
                            .setBackgroundResource(
                                    R.drawable.btn_favorited_selector);
                } else {
                    holder.favoriteButton
                            .setBackgroundResource(
                                    R.drawable.btn_favorite_selector);
                }
            } else {
                holder.favoriteButton.setVisibility(View.GONE);
            }
            /*
             * Add event to button like.
             */
            holder.favoriteButton.setOnClickListener(v -> {
                try {
                    // The state is read again at click time, so repeated taps flip it back and
                    // forth. A missing "favorite" key throws and is only printed.
                    if (jsonObject
                            .getString("favorite").equals("1")) {
                        int catID = 0;
                        if (jsonObject.has("catID"))
                            catID = jsonObject
                                    .getInt("catID");

                        // The icon and the stored "favorite" value change only when updateFavorite
                        // does not return -1, so a failed write leaves the row unchanged. Writing
                        // back into the item keeps the next tap and the next bind in step with the
                        // new state.
                        if (DatabaseIO.database(getContext())
                                .updateFavorite(
                                        jsonObject.getInt("id"), true,
                                        tableIndex) != -1) {
                            holder.favoriteButton
                                    .setBackgroundResource(
                                            R.drawable.btn_favorite_selector);
                            getItem(position).put("favorite", "0");
                        }
                    } else {
                        int catID = 0;
                        if (jsonObject.has("catID"))
                            catID = jsonObject
                                    .getInt("catID");
                        if (DatabaseIO.database(getContext())
                                .updateFavorite(
                                        jsonObject.getInt("id"), false,
                                        tableIndex) != -1) {
                            holder.favoriteButton
                                    .setBackgroundResource(
                                            R.drawable.btn_favorited_selector);
                            getItem(position).put("favorite", "1");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
            /*
             * Show download button.
             * Check file exists
             */
            if (jsonObject.has("audio") && tableIndex < 14) {
                holder.downloadButton.setVisibility(View.VISIBLE);
                if (!FileUtils.fileExists(getContext(), jsonObject
                        .getString("audio"))) {
                    holder.downloadButton.setClickable(true);
                    holder.downloadButton
                            .setBackgroundResource(
                                    R.drawable.btn_download_list_selector);
                    /*
                     * Add event.
                     */
                    holder.downloadButton.setOnClickListener(v -> {
                        try {
                            // Any exception from starting the download is ignored, and the button
                            // is hidden and made unclickable in either case.
                            new DownloadTask(getContext(),
                                    null, true).execute(jsonObject);
                        } catch (Exception ignored) {
                        }
                        holder.downloadButton.setVisibility(View.GONE);
                        holder.downloadButton.setClickable(false);
                    });
                } else {
                    holder.downloadButton.setClickable(false);
                    holder.downloadButton
                            .setBackgroundResource(
                                    R.drawable.ic_download_done_normal);
                }
            } else {
                holder.downloadButton.setVisibility(View.GONE);
            }
            // get first two character in string
            String text = jsonObject.getString("title").replace(" ", "");
            text = text.substring(0, Math.min(2, text.length()));
            TextDrawable drawable = TextDrawable.builder()
                    .buildRect(text, getContext().getResources().getColor(R.color.colorIcon));
            holder.avatar.setImageDrawable(drawable);
            /*
             * Set event speak out.
             */
            speakOut(holder, jsonObject);
        } catch (Exception ex) {
            // Any JSON or view error is printed, and the row is returned with whatever was bound
            // before the failure.
            ex.printStackTrace();
        }
        return convertViewSub;
    }

    /**
     * Attaches a tap-to-speak listener to the avatar that reads the title through the SpeechUtil
     * instance, unless tableIndex is 32, 33 or 34. Nothing is spoken if getInstance returns null.
     */
    private void speakOut(final ViewHolder viewHolder, final JSONObject jsonObject) {
        try {
            switch (tableIndex) {
                case 32:
                case 33:
                case 34:
                    break;
                default:
                    viewHolder.avatar.setOnClickListener(v -> {
                        SpeechUtil textToSpeech = SpeechUtil.getInstance(getContext());
                        if (textToSpeech != null) {
                            try {
                                textToSpeech.say(jsonObject.getString("title"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
            }
        } catch (Exception ex) {

        }

    }

    public void setTableIndex(int tableIndex) {
        this.tableIndex = tableIndex;
    }

    /**
     * Master copy that filter reads from. The constructor creates it empty, and nothing in this
     * class adds to it, so callers must fill it with the full set before filtering.
     */
    public ArrayList<JSONObject> filterList;

    // Filter list by title
    public void filter(String charText) {
        try {
            // Matching is a case-insensitive substring test on "title" in the default locale. For
            // example, "go" keeps "Good morning" and "Let's go" but drops "Hello". An empty query
            // restores every entry of filterList. A null query or an entry without "title" throws;
            // the exception is printed, and the list stays as cleared or partly refilled.
            charText = charText.toLowerCase(Locale.getDefault());
            jsonObjects.clear();
            if (charText.length() == 0) {
                jsonObjects.addAll(filterList);
            } else {
                for (JSONObject fList : filterList) {
                    if (fList.getString("title")
                            .toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        jsonObjects.add(fList);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * View cache for one row, kept as the row's tag. jsonObject is updated on every bind to the
     * item the row currently shows.
     */
    public static class ViewHolder {
        private TextView title;
        private TextView subtitle;
        private ImageButton favoriteButton;
        public ImageButton downloadButton;
        public JSONObject jsonObject;
        private ImageView avatar;
    }

}
