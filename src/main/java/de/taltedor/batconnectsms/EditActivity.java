/*
 * Edits or deletes one stored device entry whose row id, name, number and device type arrive as
 * intent extras. onCreate fills the form, maps the device string to a spinner position and keeps
 * the preview image in step with the spinner. Save checks the name and number, writes them through
 * the DatabaseAdapter singleton and closes the screen. Delete asks for confirmation first. Both
 * database actions open the shared connection just before use. A touch handler drops focus and
 * hides the keyboard when the user taps outside a text field.
 */
package de.taltedor.batconnectsms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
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

public class EditActivity extends AppCompatActivity {

    /**
     * Obtained from DatabaseAdapter.getInstance only in the save and delete paths; onCreate never
     * sets it.
     */
    private DatabaseAdapter mDbHelper;
    private String name;
    private String telNumber;
    private String device;
    /**
     * Row id kept as the string extra and parsed with Long.parseLong on save and delete, so it
     * must hold a decimal number or those calls throw NumberFormatException.
     */
    private String row;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        Intent editIntent = getIntent();
        // Assumes the launching intent carries extras: a missing bundle throws here, and a missing
        // "device" key leaves device null for the equals checks below.
        Bundle infos = editIntent.getExtras();

        name = infos.getString("name");
        telNumber = infos.getString("telNumber");
        device = infos.getString("device");
        row = infos.getString("rowId");

        Spinner editSpinner = findViewById(R.id.editSpinner);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getBaseContext(),
                R.array.devices, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        editSpinner.setAdapter(adapter);

        EditText pickedName = findViewById(R.id.editTextEditName);
        final EditText pickedTelNumber = findViewById(R.id.editTextEditTelNumber);

        // Only digits and '+' are allowed in the phone number
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Strips every character other than 0-9 and +, so pasting "12-34" yields "1234".
                String filteredStringTelNumber = source.toString().replaceAll("[^0-9+]", "");

                if (!filteredStringTelNumber.equals(source.toString())) {
                    return filteredStringTelNumber;
                }
                // Returning null tells the framework to accept the input unchanged, so only text
                // that was altered gets replaced.
                return null;
            }
        };

        pickedTelNumber.setFilters(new InputFilter[]{filter});

        // Menüpunkt dient als Zurück-Button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.editBatmodeString));

        int pick = 0;
        // Maps the stored device name to its spinner position in R.array.devices; an unknown
        // string keeps position 0.
        if(device.equals("BATmode S/2S/3S")) {
            pick = 0;
        } else if(device.equals("BATmode S+/2S+/3S+")) {
            pick = 1;
        } else if(device.equals("iSocket")) {
            pick = 2;
        } else if(device.equals("DRH-301 v3/v4 Master")) {
            pick = 3;
        }

        editSpinner.setSelection(pick);
        pickedName.setText(name, TextView.BufferType.EDITABLE);
        pickedTelNumber.setText(telNumber, TextView.BufferType.EDITABLE);

        editSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ImageView view2 = findViewById(R.id.editImage);
                    String mDrawableName = "batmodes";

                    // For an ArrayAdapter the item id equals the position, so ids 0 to 3 pick the
                    // four drawables and any other id keeps "batmodes".
                    if (id == 0L) {
                        mDrawableName = "batmodes";
                    } else if (id == 1L) {
                        mDrawableName = "batmodesplus";
                    } else if (id == 2L) {
                        mDrawableName = "isocket";
                    } else if (id == 3L) {
                        mDrawableName = "gsmone";
                    }

                    // The drawable is looked up by name at runtime, so each name above must exist
                    // as a drawable resource in the app package.
                    int resID = getApplicationContext().getResources().getIdentifier(mDrawableName , "drawable",
                            getApplicationContext().getPackageName());

                    view2.setImageDrawable(getApplicationContext().getResources().getDrawable(resID));
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // no item is selected
                }
            });


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial press is checked. The event always goes on to super afterwards, so the
        // tapped view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);

                // getRawX/getRawY are screen coordinates, matching the global visible rect of the
                // focused field.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {

                    // Remove focus from the EditText
                    v.clearFocus();

                    //Hide keyboard
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void onClicked_delete(View src) {
        new AlertDialog.Builder(src.getContext())
                .setTitle(R.string.deleteBATmodeString)
                .setMessage(R.string.deleteMessageString)
                .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The connection opens only on confirmation, so cancelling touches no
                        // database.
                        mDbHelper = DatabaseAdapter.getInstance(getBaseContext());
                        mDbHelper.openConnection();

                        // The boolean result is ignored, so the screen closes whether or not a row
                        // matched.
                        mDbHelper.deleteItemRecord(Long.parseLong(row));

                        finish();
                    }
                })
                .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    public void onClicked_cancel(View src) {
        // Leaves without touching the database, so unsaved edits are discarded.
        finish();
    }

    public void onClicked_save(View src) {

        Boolean leave = false;

        Spinner pickSpinner = findViewById(R.id.editSpinner);
        // Stores the spinner's selected item id as text, for example "1" for the second entry.
        String pickedDevice = Long.toString(pickSpinner.getSelectedItemId());
        EditText pickedName = findViewById(R.id.editTextEditName);
        EditText pickedTelNumber = findViewById(R.id.editTextEditTelNumber);

        // The name is checked before the number, so when both are blank only the name message
        // appears. Whitespace-only input counts as blank.
        if (pickedName.getText().toString().trim().isEmpty()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.addBATmodeString));
            alertDialog.setMessage(getString(R.string.NameRequiredString));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } else if (pickedTelNumber.getText().toString().trim().isEmpty()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.addBATmodeString));
            alertDialog.setMessage(getString(R.string.phoneNumberRequiredString));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } else {

            mDbHelper = DatabaseAdapter.getInstance(getBaseContext());
            mDbHelper.openConnection();

            // Writes the trimmed name, the trimmed number and the type id; the row's position
            // column keeps its value.
            mDbHelper.updateItemRecord(Long.parseLong(row), ((EditText) findViewById(R.id.editTextEditName)).getText().toString().trim(),
                    ((EditText) findViewById(R.id.editTextEditTelNumber)).getText().toString().trim(),
                    pickedDevice);

            leave = true;
        }

        // Only a successful save closes the screen; after a validation dialog the user stays to
        // correct the form.
        if(leave) {
            finish();
        }

    }

}
