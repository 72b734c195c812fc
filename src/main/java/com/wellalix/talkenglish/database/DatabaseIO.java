/*
 * Keeps a single SQLite helper per application context over one items table, where the tableIndex
 * column says which list a row belongs to. On first creation the table is filled from a JSON array
 * asset, each object a row whose keys are column names. getItems reads a list back as JSONObjects,
 * optionally narrowed by section or to favourites. updateFavorite flips a row's favorite flag,
 * which is stored as the text '0' or '1'.
 */
package com.wellalix.talkenglish.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One table holds the rows of every list, loaded from the data file when the database is made.
 */
public class DatabaseIO extends SQLiteOpenHelper implements KEYConstants {
    private static DatabaseIO instance;
    private final Context context;

    private DatabaseIO(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    public static synchronized DatabaseIO database(Context context) {
        Context application = context.getApplicationContext();
        // A different application context gets a new helper, while the same context reuses the
        // existing one.
        if (instance == null || instance.context != application) {
            instance = new DatabaseIO(application);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // favorite defaults to '0', so rows whose data has no favorite key start as
        // non-favourites. Favourites are later found by the text '1'.
        db.execSQL("CREATE TABLE " + TABLE_ITEMS + " (id INTEGER PRIMARY KEY, "
                + TABLE_INDEX + " INTEGER NOT NULL, section TEXT, title TEXT NOT NULL, desc TEXT, "
                + "audio TEXT, favorite TEXT DEFAULT '0', answer TEXT)");
        try (Scanner scanner = new Scanner(context.getAssets().open(DATA_FILE), "UTF-8")) {
            // The \A delimiter makes the whole stream one token. An empty file makes next() throw
            // NoSuchElementException, which the catch below turns into IllegalStateException.
            JSONArray rows = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ContentValues values = new ContentValues();
                for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Every value is put as a string. A key that is not a column makes
                    // insertOrThrow throw, which stops the load.
                    values.put(key, row.getString(key));
                }
                db.insertOrThrow(TABLE_ITEMS, null, values);
            }
        } catch (Exception ex) {
            // Rethrowing lets the failure escape onCreate, so opening the database fails.
            throw new IllegalStateException("Cannot load " + DATA_FILE, ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The table's rows in id order, each as a JSONObject of its non-null columns.
     */
    public ArrayList<JSONObject> getItems(int tableIndex, String section, boolean favorite) {
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(tableIndex));
        // Arguments are added in the same order as their ? placeholders.
        String where = TABLE_INDEX + " = ?";
        if (section != null) {
            where += " AND section = ?";
            args.add(section);
        }
        // Passing false adds no condition, so it means all rows, not only non-favourites.
        if (favorite) {
            where += " AND favorite = ?";
            args.add("1");
        }
        ArrayList<JSONObject> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_ITEMS, null, where,
                args.toArray(new String[0]), null, null, "id")) {
            while (cursor.moveToNext()) {
                JSONObject item = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Null columns are left out, so a row without desc has no desc key and
                    // optString on it gives an empty string.
                    if (!cursor.isNull(i)) {
                        item.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                items.add(item);
            }
        } catch (Exception ex) {
            // On a query error, the rows read so far are returned, possibly none.
            ex.printStackTrace();
        }
        return items;
    }

    /**
     * Stores the other state than favorite; returns the rows changed, or -1 on failure.
     */
    public int updateFavorite(int id, boolean favorite, int tableIndex) {
        ContentValues values = new ContentValues();
        // Stores the opposite of the given state: passing true, meaning the row is currently a
        // favourite, stores '0'.
        values.put("favorite", favorite ? "0" : "1");
        try {
            // Matching on both id and tableIndex gives 0 changed rows when the id belongs to
            // another table.
            return getWritableDatabase().update(TABLE_ITEMS, values, "id = ? AND " + TABLE_INDEX
                    + " = ?", new String[]{String.valueOf(id), String.valueOf(tableIndex)});
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }
}
