/*
 * Names shared across the app. TABLE_INDEX serves as both the intent extra key and a column name.
 */
package com.wellalix.talkenglish.database;

public interface KEYConstants {
    String DATABASE_NAME = "lessons.db";
    String TABLE_ITEMS = "items";
    String DATA_FILE = "data.json";
    String EXTRAS = "EXTRAS";
    String TABLE_INDEX = "tableIndex";
}
