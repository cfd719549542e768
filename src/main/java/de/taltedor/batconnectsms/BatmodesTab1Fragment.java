/*
 * Turns taps on six image buttons into text-message commands for the phone number passed in
 * through the fragment arguments. onCreateView stores that number and makes the fragment the click
 * listener of every button, and onClick picks a branch by view id. Each branch ends in a
 * confirmation dialog whose OK hands a composed string to the hosting activity's sendTextSMS. The
 * start-with-periods, sun and calibration branches first collect input in their own dialog and
 * read those widgets again only when the final OK is tapped. Dialogs are asynchronous, so onClick
 * returns long before anything is sent.
 */
package de.taltedor.batconnectsms;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.ToggleButton;

/**
 * The fragment is the listener for all six buttons, so one onClick serves them all and tells them
 * apart only by view id.
 */
public class BatmodesTab1Fragment extends Fragment implements View.OnClickListener {

    /**
     * Destination for every message sent from this tab. It is filled in onCreateView and read
     * lazily inside the dialog callbacks, so it must be set before any button can be tapped.
     */
    String mTelNumber;
    String message;

    /**
     * Needs an arguments bundle; getArguments() returns null when none was set, and the chained
     * getString would then throw. A missing "telNumber" key yields null, which is stored and later
     * passed unchanged to sendTextSMS.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mTelNumber = getArguments().getString("telNumber");

        // attachToRoot is false because the Fragment machinery adds the returned view to the
        // container itself; attaching here too would add it twice.
        View view = inflater.inflate(R.layout.fragment_batmodes_tab1, container, false);
        ((ImageButton) view.findViewById(R.id.ButtonPlay)).setOnClickListener(this);
        ((ImageButton) view.findViewById(R.id.ButtonStop)).setOnClickListener(this);
        ((ImageButton) view.findViewById(R.id.ButtonSetCalibration)).setOnClickListener(this);
        ((ImageButton) view.findViewById(R.id.ButtonPlayEins)).setOnClickListener(this);
        ((ImageButton) view.findViewById(R.id.ButtonPlayZwei)).setOnClickListener(this);
        ((ImageButton) view.findViewById(R.id.ButtonPlaySun)).setOnClickListener(this);

        // The listeners stay with these button instances for the life of the returned view.
        return view;
    }

    /**
     * No branch sends anything directly. Each one builds one or two dialogs, and only the positive
     * button of the last confirmation dialog composes and sends the command. Because show() does
     * not block, every case reaches its break right away.
     */
    public void onClick(final View view) {

        switch (view.getId()) {
            // Plain start command with no parameters: a single confirmation, then a fixed text.
            case R.id.ButtonPlay:
                new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // call back to the parent to send the SMS
                                FragmentActivity activity = getActivity();
                                // getActivity() returns null once the fragment is detached, and
                                // instanceof is false for null. So a confirmation answered after
                                // detaching, or a host of another type, quietly sends nothing.
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "Start Monitoring!");
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            // An empty listener still gives a Cancel button; AlertDialog dismisses
                            // itself after any button click.
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .show();
                break;
            // Start with one time window. The user edits two time labels in a dialog, taps OK, and
            // then confirms the send in a second dialog.
            case R.id.ButtonPlayEins:
                // Uhrzeiten mit einem Button einstellen
                final AlertDialog.Builder dialogOnePeriod = new AlertDialog.Builder(view.getContext());
                // Uses the activity's inflater because the layout is inflated before the dialog
                // exists, so there is no parent view to take it from.
                LayoutInflater inflaterOnePeriod = this.getActivity().getLayoutInflater();

                dialogOnePeriod.setTitle(R.string.enterPeriod);
                dialogOnePeriod.setIcon(R.drawable.ic_dialog_time);
                // Not cancelable, so back presses and outside taps are ignored. The dialog closes
                // only through OK or Cancel.
                dialogOnePeriod.setCancelable(false);

                // The null root means the layout's root layout params are not applied; the dialog
                // supplies the container once setView is called.
                final View viewOnePeriod = inflaterOnePeriod.inflate(R.layout.play_one_period_dialog, null);

                // The button labels are both the display and the only storage of the chosen times.
                // The send code reads them back as text, so they must stay in HH:MM form.
                final Button from = (Button) viewOnePeriod.findViewById(R.id.buttonFrom);
                final Button to = (Button) viewOnePeriod.findViewById(R.id.buttonTo);

                from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Writes the picked time back zero-padded. For example, hour 7 and minute
                        // 5 become "07:05", which keeps the two-digit layout that the
                        // picker-opening line below slices apart.
                        TimePickerDialog.OnTimeSetListener callBack = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hour, int minute) {
                                from.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            }
                        };
                        // Seeds the picker from the current label: characters 0–1 give the hour
                        // and everything from index 3 gives the minute, so "21:30" opens at 21 and
                        // 30. The final true selects the 24-hour view. The label text coming from
                        // the layout has to follow this form too.
                        TimePickerDialog timeDialog = new TimePickerDialog(v.getContext(), TimePickerDialog.THEME_HOLO_LIGHT, callBack, Integer.parseInt(from.getText().toString().substring(0, 2)), Integer.parseInt(from.getText().toString().substring(3)), true);
                        timeDialog.show();
                    }
                });

                // Same picker round-trip as the start button, writing into the end label.
                to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        TimePickerDialog.OnTimeSetListener callBack = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hour, int minute) {
                                to.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            }
                        };
                        TimePickerDialog timeDialog = new TimePickerDialog(v.getContext(), TimePickerDialog.THEME_HOLO_LIGHT, callBack, Integer.parseInt(to.getText().toString().substring(0, 2)), Integer.parseInt(to.getText().toString().substring(3)), true);
                        timeDialog.show();
                    }
                });

                // The outer OK only opens the confirmation dialog; the labels are read later, when
                // that dialog's OK is tapped.
                dialogOnePeriod.setView(viewOnePeriod)
                        // Add action buttons
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The outer dialog is dismissed by its own OK, but the captured
                                // label buttons still hold their text, so the inner callback can
                                // read them.
                                new AlertDialog.Builder(viewOnePeriod.getContext())
                                        .setTitle(R.string.sendSMS)
                                        .setMessage(R.string.sendSMSString)
                                        .setIcon(R.drawable.ic_dialog_send)
                                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                // call back to the parent to send the SMS
                                                FragmentActivity activity = getActivity();
                                                // Times are sent exactly as the labels show them,
                                                // with no ordering check. From "21:00" to "03:30"
                                                // gives "Start Monitoring: 21:00-03:30!".
                                                if (activity instanceof RemoteActivity) {
                                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "Start Monitoring: " + from.getText().toString() + "-" + to.getText().toString() + "!");
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        })
                                        .show();
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                dialogOnePeriod.create();
                // Dialog creation and display happen here; the preceding code only configured the
                // builder.
                dialogOnePeriod.show();
                break;

            // Start with two time windows. The flow matches the single-window branch but uses four
            // labels.
            case R.id.ButtonPlayZwei:
                // Uhrzeiten mit einem Button einstellen
                final AlertDialog.Builder dialogTwoPeriods = new AlertDialog.Builder(view.getContext());
                LayoutInflater inflaterTwoPeriods = this.getActivity().getLayoutInflater();

                dialogTwoPeriods.setTitle(R.string.enterPeriods);
                dialogTwoPeriods.setIcon(R.drawable.ic_dialog_time);
                dialogTwoPeriods.setCancelable(false);

                // Inflated with a null root for the same reason as the single-window layout.
                final View viewTwoPeriods = inflaterTwoPeriods.inflate(R.layout.play_two_period_dialog, null);

                // Four label buttons hold the start and end of the first and second window. The
                // send code reads them by reference, so their text is the whole state of this
                // dialog.
                final Button from1 = (Button) viewTwoPeriods.findViewById(R.id.buttonFrom1);
                final Button to1 = (Button) viewTwoPeriods.findViewById(R.id.buttonTo1);
                final Button from2 = (Button) viewTwoPeriods.findViewById(R.id.buttonFrom2);
                final Button to2 = (Button) viewTwoPeriods.findViewById(R.id.buttonTo2);

                // The four listeners differ only in the button they capture. Each opens a picker
                // seeded from its own label and writes the result back to that same label.
                from1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        TimePickerDialog.OnTimeSetListener callBack = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hour, int minute) {
                                from1.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            }
                        };
                        // Parsing depends on the label being two digits, a separator, then the
                        // minutes, as written by the callback above.
                        TimePickerDialog timeDialog = new TimePickerDialog(v.getContext(), TimePickerDialog.THEME_HOLO_LIGHT, callBack, Integer.parseInt(from1.getText().toString().substring(0, 2)), Integer.parseInt(from1.getText().toString().substring(3)), true);
                        timeDialog.show();
                    }
                });

                to1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        TimePickerDialog.OnTimeSetListener callBack = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hour, int minute) {
                                to1.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            }
                        };
                        TimePickerDialog timeDialog = new TimePickerDialog(v.getContext(), TimePickerDialog.THEME_HOLO_LIGHT, callBack, Integer.parseInt(to1.getText().toString().substring(0, 2)), Integer.parseInt(to1.getText().toString().substring(3)), true);
                        timeDialog.show();
                    }
                });

                from2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        TimePickerDialog.OnTimeSetListener callBack = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hour, int minute) {
                                from2.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            }
                        };
                        TimePickerDialog timeDialog = new TimePickerDialog(v.getContext(), TimePickerDialog.THEME_HOLO_LIGHT, callBack, Integer.parseInt(from2.getText().toString().substring(0, 2)), Integer.parseInt(from2.getText().toString().substring(3)), true);
                        timeDialog.show();
                    }
                });


                to2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        TimePickerDialog.OnTimeSetListener callBack = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hour, int minute) {
                                to2.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            }
                        };
                        TimePickerDialog timeDialog = new TimePickerDialog(v.getContext(), TimePickerDialog.THEME_HOLO_LIGHT, callBack, Integer.parseInt(to2.getText().toString().substring(0, 2)), Integer.parseInt(to2.getText().toString().substring(3)), true);
                        timeDialog.show();
                    }
                });

                // OK here only moves on to the send confirmation; nothing is validated for the
                // two-window form.
                dialogTwoPeriods.setView(viewTwoPeriods)
                        // Add action buttons
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Uses the inflated view's context because the outer dialog is
                                // already closing when this runs.
                                new AlertDialog.Builder(viewTwoPeriods.getContext())
                                        .setTitle(R.string.sendSMS)
                                        .setIcon(R.drawable.ic_dialog_send)
                                        .setMessage(R.string.sendSMSString)
                                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                // call back to the parent to send the SMS
                                                FragmentActivity activity = getActivity();
                                                // With windows 20:00–22:00 and 04:00–06:00 the text
                                                // is "Start Monitoring: 20:00-22:00 and
                                                // 04:00-06:00!".
                                                if (activity instanceof RemoteActivity) {
                                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "Start Monitoring: " + from1.getText().toString() + "-" + to1.getText().toString() + " and " + from2.getText().toString() + "-" + to2.getText().toString() + "!");
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        })
                                        .show();
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                dialogTwoPeriods.create();
                dialogTwoPeriods.show();
                break;

            // Start with two typed minute offsets, each paired with a toggle that adds a leading
            // minus. Unlike the time branches, this input is checked before the confirmation
            // appears.
            case R.id.ButtonPlaySun:
                final AlertDialog.Builder dialogSunrise = new AlertDialog.Builder(view.getContext());
                LayoutInflater inflaterSunRise = this.getActivity().getLayoutInflater();

                dialogSunrise.setTitle(R.string.enterTimes);
                dialogSunrise.setIcon(R.drawable.ic_dialog_time);
                // Not cancelable, so the only exits are OK, which validates, and Cancel.
                dialogSunrise.setCancelable(false);

                // Inflated with a null root, like the other input dialogs in this method.
                final View sunView = inflaterSunRise.inflate(R.layout.play_sun_dialog, null);
                final EditText minutesFrom = (EditText) sunView.findViewById(R.id.editTextSunFrom);
                final EditText minutesTo = (EditText) sunView.findViewById(R.id.editTextSunTo);
                final ToggleButton toggleButtonFrom = (ToggleButton) sunView.findViewById(R.id.toggleButtonFrom);
                final ToggleButton toggleButtonTo = (ToggleButton) sunView.findViewById(R.id.toggleButtonTo);

                dialogSunrise.setView(sunView)
                        // Add action buttons
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Both offsets are read when OK is tapped. The confirmation only
                                // appears when both are whole numbers of at most 360; otherwise,
                                // empty or not a number included, the warning dialog is shown and
                                // nothing is sent.
                                if (minutesFrom.getText().toString().matches("[-+]?\\d{1,9}") && minutesTo.getText().toString().matches("[-+]?\\d{1,9}")
                                        && Integer.parseInt(minutesFrom.getText().toString()) <= 360 && Integer.parseInt(minutesTo.getText().toString()) <= 360) {
                                    // The 1–9 digit limit keeps Integer.parseInt from overflowing,
                                    // so the parse cannot throw once the pattern has matched. A
                                    // typed sign is accepted, so "+30" and "-30" both pass the
                                    // upper bound.
                                    new AlertDialog.Builder(sunView.getContext())
                                            .setTitle(R.string.sendSMS)
                                            .setMessage(R.string.sendSMSString)
                                            .setIcon(R.drawable.ic_dialog_send)
                                            .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                    // call back to the parent to send the SMS
                                                    FragmentActivity activity = getActivity();
                                                    if (activity instanceof RemoteActivity) {
                                                        // A checked toggle prefixes "-" to the typed text.
                                                        // With From checked and "30", and To unchecked and
                                                        // "45", the text is "Start Monitoring: -30/45!".
                                                        String fromSunPlusMinus = toggleButtonFrom.isChecked() ? "-" : "";
                                                        String toSunPlusMinus = toggleButtonTo.isChecked() ? "-" : "";
                                                        ((RemoteActivity) activity).sendTextSMS(mTelNumber, "Start Monitoring: " + fromSunPlusMinus + minutesFrom.getText().toString() + "/" + toSunPlusMinus + minutesTo.getText().toString() + "!");
                                                    }
                                                }
                                            })
                                            .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                }
                                            })
                                            .show();
                                } else {
                                    // The input dialog has already closed because its OK was
                                    // tapped, so after this warning the user has to reopen it from
                                    // the button and type again.
                                    new AlertDialog.Builder(sunView.getContext())
                                            .setTitle(R.string.warning)
                                            .setMessage(R.string.warningMessage)
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                }
                                            })
                                            .show();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                dialogSunrise.create();
                dialogSunrise.show();
                break;

            // Mirror of the plain start branch: one confirmation, then a fixed stop text.
            case R.id.ButtonStop:
                new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // call back to the parent to send the SMS
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "Stop Monitoring!");
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .show();
                break;

            // Calibration. Three spinners and four text fields are shown, and on confirmation they
            // are mapped to a slash-separated command in one of two lengths.
            case R.id.ButtonSetCalibration:
                // Kalibrierung
                AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
                LayoutInflater inflater = this.getActivity().getLayoutInflater();

                dialog.setTitle(R.string.setCalibrationDialog);
                dialog.setIcon(R.drawable.ic_dialog_calib);
                // Not cancelable, so the preset values below are sent only through an explicit OK
                // and confirmation.
                dialog.setCancelable(false);

                // Final so the nested listeners and callbacks can look up its child views by id
                // long after this method returns.
                final View viewSetCalibration = inflater.inflate(R.layout.set_calibration_dialog, null);

                // Channel spinner
                Spinner chSpinner = (Spinner) viewSetCalibration.findViewById(R.id.spinnerChannel);
                // Entries come from string-array resources. Only the selected position, never the
                // label, is turned into the values sent later, so changing the order of the array
                // changes what is sent.
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.channels, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                chSpinner.setAdapter(adapter);

                // Integrated spinner
                final Spinner intSpinner = (Spinner) viewSetCalibration.findViewById(R.id.spinnerIntegrated);
                ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getContext(), R.array.integrated, android.R.layout.simple_spinner_item);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                intSpinner.setAdapter(adapter2);
                // Preselects the second entry, so the SPL field starts enabled. The item-selected
                // listener also runs for this initial selection once the spinner is laid out.
                intSpinner.setSelection(1);

                // Cable spinner
                final Spinner cableSpinner = (Spinner) viewSetCalibration.findViewById(R.id.spinnerCableType);
                ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(getContext(), R.array.cableTypes, android.R.layout.simple_spinner_item);
                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cableSpinner.setAdapter(adapter3);
                // Position 0 together with the preset length "2" is exactly the case in which the
                // send code uses the short command form.
                cableSpinner.setSelection(0);

                // Keeps the SPL field in step with the integrated choice. Position 0 disables it,
                // because the send code then sends a fixed value instead of the field's text.
                intSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {

                        // Looked up on each selection rather than captured; the result is the same
                        // field that referenceLevelSPL refers to below.
                        EditText etReferenceLeveSPL = (EditText) viewSetCalibration.findViewById(R.id.editTextReferenceLevelSPL);
                        if (position == 0) etReferenceLeveSPL.setEnabled(false);
                        else etReferenceLeveSPL.setEnabled(true);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                        // Without a selection the field is disabled, like position 0.
                        EditText etReferenceLeveSPL = (EditText) viewSetCalibration.findViewById(R.id.editTextReferenceLevelSPL);
                        etReferenceLeveSPL.setEnabled(false);

                    }

                });

                final EditText referenceLevelFS = (EditText) viewSetCalibration.findViewById(R.id.editTextReferenceLevelFS);
                final EditText referenceLevelSPL = (EditText) viewSetCalibration.findViewById(R.id.editTextReferenceLevelSPL);
                final EditText triggerThreshold = (EditText) viewSetCalibration.findViewById(R.id.editTextTriggerThreshold);
                final EditText cableLength = (EditText) viewSetCalibration.findViewById(R.id.editTextCableLength);

                // Presets the fields every time the dialog opens. Nothing typed earlier is kept,
                // because a fresh view is inflated on each tap.
                referenceLevelFS.setText("-20.0");
                referenceLevelSPL.setText("90.0");
                triggerThreshold.setText("37.0");
                // Later compared as an exact string against "2", so "2.0" or " 2" counts as a
                // non-default length and selects the long command form.
                cableLength.setText("2");

                dialog.setView(viewSetCalibration)
                        // Add action buttons
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Built on the fragment's context. getContext() is null after
                                // detaching, but by then getActivity() would be null too and
                                // nothing would be sent anyway.
                                new AlertDialog.Builder(getContext())
                                        .setTitle(R.string.sendSMS)
                                        .setIcon(R.drawable.ic_dialog_send)
                                        .setMessage(R.string.sendSMSString)
                                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                // call back to the parent to send the SMS
                                                FragmentActivity activity = getActivity();
                                                if (activity instanceof RemoteActivity) {
                                                    String channel;
                                                    // Positions 0, 1 and 2 map to "1", "2" and "3"; any
                                                    // other position, including one past the array's
                                                    // end, maps to "4".
                                                    Spinner chSpinner = (Spinner) viewSetCalibration.findViewById(R.id.spinnerChannel);
                                                    if (chSpinner.getSelectedItemPosition() == 0) channel = "1";
                                                    else if (chSpinner.getSelectedItemPosition() == 1) channel = "2";
                                                    else if (chSpinner.getSelectedItemPosition() == 2) channel = "3";
                                                    else channel = "4";
                                                    String referenceSPL;
                                                    String integrated;
                                                    // Read again at send time, so the selection current
                                                    // when the user confirmed is what counts.
                                                    Spinner intSpinner = (Spinner) viewSetCalibration.findViewById(R.id.spinnerIntegrated);
                                                    // At position 0 the typed SPL value is ignored and
                                                    // "96.0" is sent in its place, which is why the
                                                    // listener above disables that field.
                                                    if (intSpinner.getSelectedItemPosition() == 0) {
                                                        integrated = "0";
                                                        // This fixed value replaces whatever text the
                                                        // disabled SPL field still holds.
                                                        referenceSPL = "96.0";
                                                    }
                                                    else {
                                                        integrated = "1";
                                                        // Sent as typed; unlike the sun branch, none of the
                                                        // calibration fields are checked for numbers or
                                                        // ranges.
                                                        referenceSPL = referenceLevelSPL.getText().toString();
                                                    }
                                                    String cableType;
                                                    Spinner cableSpinner = (Spinner) viewSetCalibration.findViewById(R.id.spinnerCableType);
                                                    // Position 0 gives "0" and every other position
                                                    // gives "1". With all presets, the short text "Set
                                                    // calibration 1/1/-20.0/90.0/37.0!" is sent;
                                                    // changing only the length to 5 gives "Set
                                                    // calibration 1/1/-20.0/90.0/37.0/5/0!".
                                                    if (cableSpinner.getSelectedItemPosition() == 0)
                                                        cableType = "0";
                                                    else
                                                        cableType = "1";
                                                    // default cable settings are left out of the message
                                                    if("0".equals(cableType) && "2".equals(cableLength.getText().toString())) {
                                                        ((RemoteActivity) activity).sendTextSMS(mTelNumber, "Set calibration " + channel + "/" + integrated + "/" + referenceLevelFS.getText().toString() + "/" + referenceSPL + "/" + triggerThreshold.getText().toString() + "!");
                                                    }
                                                    else
                                                        ((RemoteActivity) activity).sendTextSMS(mTelNumber, "Set calibration " + channel + "/" + integrated + "/" + referenceLevelFS.getText().toString() + "/" + referenceSPL + "/" + triggerThreshold.getText().toString() + "/" + cableLength.getText().toString() + "/" + cableType + "!");
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        })
                                        .show();
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                dialog.create();
                // The calibration dialog appears with its presets; the SPL field's enabled state
                // follows once the spinner reports its preset selection.
                dialog.show();
                break;

        }
    }
}
