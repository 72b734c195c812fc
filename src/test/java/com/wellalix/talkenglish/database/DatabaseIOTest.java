/*
 * Tests DatabaseIO against the bundled data file, covering filtering by table, section and
 * favourites, and updateFavorite's flip.
 */
package com.wellalix.talkenglish.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseIOTest {
    private final DatabaseIO database = DatabaseIO.database(RuntimeEnvironment.getApplication());

    @Test
    public void getItemsFiltersBySectionAndFavourites() throws Exception {
        // Table 13 has five rows, two of them in Vowels. Id order puts 'I see the sea' first among
        // those two.
        assertEquals(5, database.getItems(13, null, false).size());
        ArrayList<JSONObject> vowels = database.getItems(13, "Vowels", false);
        assertEquals(2, vowels.size());
        assertEquals("I see the sea", vowels.get(0).getString("title"));
        ArrayList<JSONObject> favourites = database.getItems(1, null, true);
        assertEquals(1, favourites.size());
        assertEquals("Good morning", favourites.get(0).getString("title"));
        // The third row's null desc is left out of its JSON.
        assertFalse(database.getItems(1, null, false).get(2).has("desc"));
    }

    @Test
    public void updateFavoriteStoresTheOtherState() throws Exception {
        int id = database.getItems(1, null, false).get(1).getInt("id");
        // Passing false (not a favourite) stores '1', so table 1 goes from one favourite to two;
        // passing true then brings it back to one.
        assertEquals(1, database.updateFavorite(id, false, 1));
        assertEquals(2, database.getItems(1, null, true).size());
        assertEquals(1, database.updateFavorite(id, true, 1));
        assertEquals(1, database.getItems(1, null, true).size());
        // The id exists only in table 1, so asking in table 14 changes 0 rows.
        assertEquals(0, database.updateFavorite(id, false, 14));
    }
}
