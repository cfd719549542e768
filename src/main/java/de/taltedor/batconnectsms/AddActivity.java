/*
 * Screen for adding a device record. The user picks a device type from a spinner, which swaps a
 * preview icon, then enters a name and a phone number limited to digits and '+', and saves. Saving
 * checks the name first and then the number, and shows an alert for the first one that is blank.
 * Only when both are filled does it insert a row through the shared DatabaseAdapter and close the
 * screen. Touches outside the focused text field drop its focus and hide the keyboard.
 */
package de.taltedor.batconnectsms;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

public class AddActivity extends AppCompatActivity {
    /**
     * Shared database helper, fetched and opened only when a valid record is saved.
     */
    private DatabaseAdapter mDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.action_add));

        Spinner editSpinner = (Spinner)findViewById(R.id.editSpinner);
        // Spinner entries come from the devices string array, and their order fixes both the
        // position saved as the device type and the icon chosen in the listener below.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getBaseContext(), R.array.devices,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        editSpinner.setAdapter(adapter);

        EditText editTextEditName = (EditText) findViewById(R.id.editTextEditName);
        EditText editTextEditTelNumbers = (EditText) findViewById(R.id.editTextEditTelNumber);

        // Runs on every edit, typed or pasted. Returning null accepts the input unchanged,
        // otherwise the stripped text replaces it, so pasting "+49 (0) 30" inserts "+49030".
        editTextEditTelNumbers.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only keep characters that are digits or +
                String str =  source.toString().replaceAll("[^0-9+]", "");
                if (str.equals(source.toString()))
                    return null;
                else
                    return str;
            }
        }});

        // Start with the first device type and empty fields.
        editSpinner.setSelection(0);
        editTextEditName.setText("", TextView.BufferType.EDITABLE);                                                     //empty the editText
        editTextEditTelNumbers.setText("", TextView.BufferType.EDITABLE);
        editSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ImageView devImage = (ImageView) findViewById(R.id.editImage);

                String iconExport = "";
                // For an ArrayAdapter the item id equals the position, so ids 0 to 3 pick the
                // drawable named after each device and anything else falls back to the first;
                // selecting the third entry gives id 2 and the isocket icon.
                if(id == 0) iconExport = "batmodes";
                else if(id == 1) iconExport = "batmodesplus";
                else if(id == 2) iconExport = "isocket";
                else if(id == 3) iconExport = "gsmone";
                else iconExport = "batmodes";

                //load icon
                int imgResource = getApplicationContext().getResources().getIdentifier(iconExport, "drawable", getApplicationContext().getPackageName());
                // The drawable is looked up by name at runtime, so each of these names must exist
                // as a drawable resource in the app package.
                Drawable image = getApplicationContext().getResources().getDrawable(imgResource);
                devImage.setImageDrawable(image);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only a new press is checked: if a text field has focus and the press lands outside its
        // on-screen bounds, the field loses focus and the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);

                // Raw coordinates are screen-based, matching the global rectangle filled above.
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tapped view still receives it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Leaves without writing anything.
     */
    public void onClicked_cancel(View view){
        finish();
    }

    public void onClicked_save(View view){
        Boolean finishActivity = false;
        Spinner editSpinner = (Spinner)findViewById(R.id.editSpinner);
        EditText editTextEditName = (EditText) findViewById(R.id.editTextEditName);
        EditText editTextEditTelNumbers = (EditText) findViewById(R.id.editTextEditTelNumber);

        // The name is checked before the number, so with both blank only the name alert appears,
        // and in either alert case the screen stays open for correction.
        if(editTextEditName.getText().toString().trim().isEmpty()) {
            AlertDialog ad = new AlertDialog.Builder(this).create();
            ad.setTitle(getString(R.string.addBATmodeString));
            ad.setMessage(getString(R.string.NameRequiredString));
            ad.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            ad.show();
        }
        else if(editTextEditTelNumbers.getText().toString().trim().isEmpty()) {
            AlertDialog ad = new AlertDialog.Builder(this).create();
            ad.setTitle(getString(R.string.addBATmodeString));
            ad.setMessage(getString(R.string.phoneNumberRequiredString));
            ad.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            ad.show();
        }
        else {                                                                                                          //save to DB
            // The trimmed name and number are stored with the spinner position written as a
            // string, so the second device type is saved as "1".
            mDbHelper = DatabaseAdapter.getInstance(getBaseContext());
            mDbHelper.openConnection();
            mDbHelper.insertItemRecord(editTextEditName.getText().toString().trim(), editTextEditTelNumbers.getText().toString().trim(), Long.toString(editSpinner.getSelectedItemPosition()));
            finishActivity = true;
        }

        // Set only on the insert path, so a failed check keeps the user on this screen.
        if (finishActivity) finish();
    }
}
