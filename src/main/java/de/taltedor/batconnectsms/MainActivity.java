package de.taltedor.batconnectsms;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Launcher: lists the stored devices in their position order. A tap opens the device's remote
 * screen, a long press its edit screen, and the menu adds a device.
 */
public class MainActivity extends AppCompatActivity {

    // In the order of R.array.devices, whose index is what item_type stores.
    private static final int[] DEVICE_IMAGES = {R.drawable.batmodes, R.drawable.batmodesplus,
            R.drawable.isocket, R.drawable.gsmone};

    private SimpleCursorAdapter devicesCursorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        devicesCursorAdapter = new SimpleCursorAdapter(this, R.layout.device_row, null,
                new String[]{DatabaseAdapter.ITEM_NAME, DatabaseAdapter.ITEM_TELNUMBER, DatabaseAdapter.ITEM_TYPE},
                new int[]{R.id.deviceName, R.id.deviceTelNumber, R.id.deviceImage}, 0);
        devicesCursorAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            public boolean setViewValue(View view, Cursor cursor, int i) {
                if (view.getId() != R.id.deviceImage) return false;
                ((ImageView) view).setImageResource(DEVICE_IMAGES[Integer.parseInt(cursor.getString(i))]);
                return true;
            }
        });

        ListView listView = (ListView) findViewById(R.id.listViewDevices);
        listView.setAdapter(devicesCursorAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(deviceIntent(RemoteActivity.class, position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // EditActivity reads the row id with getString.
                startActivity(deviceIntent(EditActivity.class, position).putExtra("rowId", Long.toString(id)));
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Add and Edit only finish(), so the list is read again whenever this screen comes back.
        devicesCursorAdapter.changeCursor(DatabaseAdapter.getInstance(getBaseContext()).openConnection().getAllItemRecords());
    }

    /**
     * The extras that RemoteActivity and EditActivity read, for the device at this list position.
     * "device" is the R.array.devices entry at the stored index.
     */
    private Intent deviceIntent(Class<?> screen, int position) {
        Cursor cursor = (Cursor) devicesCursorAdapter.getItem(position);
        int type = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DatabaseAdapter.ITEM_TYPE)));
        return new Intent(this, screen)
                .putExtra("name", cursor.getString(cursor.getColumnIndex(DatabaseAdapter.ITEM_NAME)))
                .putExtra("telNumber", cursor.getString(cursor.getColumnIndex(DatabaseAdapter.ITEM_TELNUMBER)))
                .putExtra("device", getResources().getStringArray(R.array.devices)[type]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            startActivity(new Intent(this, AddActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
