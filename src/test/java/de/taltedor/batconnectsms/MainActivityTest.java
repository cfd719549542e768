/*
 * These tests save devices through AddActivity, then start MainActivity and act on its list. A tap
 * must start RemoteActivity with the device's extras, and a long press must open EditActivity.
 * EditActivity is built from the intent MainActivity started, so the extras and row id are the
 * ones the list passes on.
 */
package de.taltedor.batconnectsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

    static ListView devices(MainActivity main) {
        return main.findViewById(R.id.listViewDevices);
    }

    static String name(ListView list, int position) {
        // Passing null as convertView builds a fresh row view for the position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.deviceName)).getText().toString();
    }

    /** Long press on a row, as the list hands it to its listener. */
    static EditActivity edit(MainActivity main, int position) {
        ListView list = devices(main);
        // The listener is called directly because a ListView has no simple way to fake a long
        // press. The null view is unused by MainActivity's listener, and the row id is the one the
        // adapter reports.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getItemIdAtPosition(position));
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(EditActivity.class, started).setup().get();
    }

    @Test
    public void listsDevicesInOrderAndTapOpensTheRemoteScreen() {
        // Rows are listed in the order they were added: Bat, then Socket.
        addDevice("Bat", "0301234567", 1);
        addDevice("Socket", "0307654321", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView list = devices(main);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bat", name(list, 0));
        assertEquals("Socket", name(list, 1));

        // Position 1 is the Socket row.
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Socket", started.getStringExtra("name"));
        assertEquals("0307654321", started.getStringExtra("telNumber"));
        // Stored type 2 becomes the R.array.devices entry "iSocket".
        assertEquals("iSocket", started.getStringExtra("device"));

        RemoteActivity remote = Robolectric.buildActivity(RemoteActivity.class, started).setup().get();
        idle();
        // The iSocket remote screen must come up with four tabs.
        assertEquals(4, ((TabLayout) remote.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void editingABatmodePlusKeepsItsType() {
        addDevice("Bat", "0301234567", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        EditActivity edit = edit(main, 0);
        // The stored type 1 preselects spinner position 1.
        assertEquals(1, ((Spinner) edit.findViewById(R.id.editSpinner)).getSelectedItemPosition());
        ((EditText) edit.findViewById(R.id.editTextEditName)).setText("Bat 2");
        edit.findViewById(R.id.buttonSave).performClick();

        assertTrue(edit.isFinishing());
        Cursor devices = AddActivityTest.devices();
        devices.moveToFirst();
        assertEquals("Bat 2", devices.getString(devices.getColumnIndex(DatabaseAdapter.ITEM_NAME)));
        // Saving only a new name keeps the stored type "1".
        assertEquals("1", devices.getString(devices.getColumnIndex(DatabaseAdapter.ITEM_TYPE)));
    }

    @Test
    public void deletingAfterConfirmationRemovesTheRow() {
        addDevice("Bat", "0301234567", 0);
        addDevice("Socket", "0307654321", 2);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        EditActivity edit = edit(main.get(), 0);
        // Delete first asks for confirmation; ok() accepts it.
        edit.findViewById(R.id.buttonDelete).performClick();
        idle();
        ok();
        assertTrue(edit.isFinishing());

        // Pause and resume run onResume again, which reads the device list anew; without this the
        // list still shows the deleted row.
        main.pause().resume();
        ListView list = devices(main.get());
        assertEquals(1, list.getAdapter().getCount());
        // Only the first row, Bat, was removed.
        assertEquals("Socket", name(list, 0));
    }
}
