/*
 * These tests fill in and save AddActivity's form through AppTest.addDevice, then read the device
 * table directly to see what was stored.
 */
package de.taltedor.batconnectsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AddActivityTest extends AppTest {

    /**
     * MainActivityTest also uses this helper to check rows after editing.
     */
    static Cursor devices() {
        return DatabaseAdapter.getInstance(RuntimeEnvironment.getApplication()).openConnection().getAllItemRecords();
    }

    @Test
    public void savesNameFilteredNumberAndDeviceIndex() {
        AddActivity add = addDevice("Box", "+49 (30) 123", 2);

        assertTrue(add.isFinishing());
        Cursor devices = devices();
        assertEquals(1, devices.getCount());
        devices.moveToFirst();
        assertEquals("Box", devices.getString(devices.getColumnIndex(DatabaseAdapter.ITEM_NAME)));
        // Spaces and parentheses are dropped and the leading plus is kept: "+49 (30) 123" is
        // stored as "+4930123".
        assertEquals("+4930123", devices.getString(devices.getColumnIndex(DatabaseAdapter.ITEM_TELNUMBER)));
        // The spinner position is stored as text, so position 2 becomes "2".
        assertEquals("2", devices.getString(devices.getColumnIndex(DatabaseAdapter.ITEM_TYPE)));
    }

    @Test
    public void refusesAMissingNameOrNumber() {
        // A name made only of spaces counts as missing.
        AddActivity add = addDevice("  ", "0301234567", 0);
        assertEquals(add.getString(R.string.NameRequiredString), shadowOf(dialog()).getMessage());
        assertFalse(add.isFinishing());

        add = addDevice("Box", "", 0);
        assertEquals(add.getString(R.string.phoneNumberRequiredString), shadowOf(dialog()).getMessage());
        assertFalse(add.isFinishing());

        // Neither refused save wrote a row.
        assertEquals(0, devices().getCount());
    }
}
