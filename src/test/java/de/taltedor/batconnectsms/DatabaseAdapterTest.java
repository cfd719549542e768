/*
 * These tests call DatabaseAdapter without any screen. They check the row order, the position a
 * new row gets, and what the delete calls return.
 */
package de.taltedor.batconnectsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseAdapterTest extends AppTest {

    /**
     * Names are joined in cursor order, so a string such as "BAC" checks the row order.
     */
    static String names(Cursor cursor) {
        StringBuilder names = new StringBuilder();
        while (cursor.moveToNext()) {
            names.append(cursor.getString(cursor.getColumnIndex(DatabaseAdapter.ITEM_NAME)));
        }
        return names.toString();
    }

    @Test
    public void ordersByPositionAndAppendsAfterTheHighest() {
        DatabaseAdapter db = DatabaseAdapter.getInstance(RuntimeEnvironment.getApplication()).openConnection();
        long a = db.insertItemRecord("A", "1", "0");
        db.insertItemRecord("B", "2", "1");
        // A is moved to position 5, which is above B's, so the order becomes B, A.
        assertTrue(db.updateItemPosition(a, 5));
        long c = db.insertItemRecord("C", "3", "2");

        assertEquals("BAC", names(db.getAllItemRecords()));
        // C is appended after the highest position: 5 + 1 = 6. Column 4 of the record holds the
        // position.
        assertEquals(6, db.getItemRecord(c).getInt(4));
    }

    @Test
    public void deletesOnlyWhatExists() {
        DatabaseAdapter db = DatabaseAdapter.getInstance(RuntimeEnvironment.getApplication()).openConnection();
        db.insertItemRecord("A", "1", "0");
        db.insertItemRecord("B", "2", "1");

        // No row has id 999, so the delete reports false and leaves both rows in place.
        assertFalse(db.deleteItemRecord(999));
        assertTrue(db.deleteAllItems());
        assertEquals(0, db.getAllItemRecords().getCount());
    }
}
