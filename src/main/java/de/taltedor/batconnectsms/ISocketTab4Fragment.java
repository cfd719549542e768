/*
 * Turns button taps into SMS commands sent to the number passed in under the "telNumber" argument.
 * onCreateView stores that number in mTelNumber and routes all nine buttons to onClick, which
 * switches on the view id. The add and remove buttons open a phone-entry dialog, then a
 * confirmation dialog, and build the command from a prefix plus the typed number. The other
 * buttons go straight to confirmation and send a fixed command. Each send goes through the host
 * activity's sendTextSMS, and nothing is sent if the host is not a RemoteActivity.
 */
package de.taltedor.batconnectsms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * Acts as its own click listener, so one onClick handles all nine buttons. A new button needs both
 * a setOnClickListener(this) call in onCreateView and a case in the switch.
 */
public class ISocketTab4Fragment extends Fragment implements View.OnClickListener {

    /**
     * Destination for every command this tab sends. It is read again each time the view is
     * created, and it is read when a confirmation is accepted, not when the dialog opens.
     */
    String mTelNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Requires the fragment to be created with an arguments Bundle, since getArguments()
        // returns null otherwise. A Bundle without the "telNumber" key gives null here, and that
        // null is then passed to every sendTextSMS call.
        mTelNumber = getArguments().getString("telNumber");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching here would add it twice.
        View rootView = inflater.inflate(R.layout.fragment_isocket_tab4, container, false);
        ((ImageButton) rootView.findViewById(R.id.ButtonAddAlarm)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ButtonRemoveAlarm)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ButtonClearAlarm)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ButtonAddSec)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ButtonRemoveSec)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ButtonClearSec)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ButtonSecOn)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ButtonSecOff)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ButtonBoss)).setOnClickListener(this);

        // The same rootView is returned after all nine listeners are registered, so the buttons
        // are live as soon as the view appears.
        return rootView;
    }

    @Override
    public void onClick(final View v) {
        // Each case builds and shows its own dialogs, and no state is kept between taps. Tapping
        // twice simply opens two independent dialog chains.
        switch (v.getId()) {

            // Add-alarm flow: a phone-entry dialog, then a confirmation, then the SMS. Typing
            // 12345 and confirming both dialogs sends "ALERTNUMBER+12345" to mTelNumber.
            case R.id.ButtonAddAlarm: {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(v.getContext());
                // Get the layout inflater
                LayoutInflater inflater = getActivity().getLayoutInflater();
                builder.setTitle(R.string.addTitle);
                // Back and outside taps do not close the entry dialog, so only OK or cancel can
                // end it.
                builder.setCancelable(false);
                //// Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                final View dialogView = inflater.inflate(R.layout.phone_dialog, null);
                builder.setView(dialogView)
                        // Add action buttons
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            // Runs after the entry dialog closes. The dialogView reference is
                            // captured, so the EditText can still be found and its text read.
                            public void onClick(DialogInterface dialog, int id) {
                                // --> Send SMS
                                EditText telEdit = (EditText) dialogView.findViewById(R.id.editPhoneNumber);
                                // Confirmation is a second, separate dialog. Cancelling here drops
                                // the typed number without sending anything.
                                new AlertDialog.Builder(getContext())
                                        .setTitle(R.string.sendSMS)
                                        .setIcon(R.drawable.ic_dialog_send)
                                        .setMessage(R.string.sendSMSString)
                                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                                            // Reads the EditText at confirmation time, so the
                                            // number sent is exactly what was typed. An empty
                                            // field still sends the bare prefix "ALERTNUMBER+".
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The activity is looked up when the button is
                                                // tapped. If the fragment is no longer attached,
                                                // getActivity() returns null, the instanceof check
                                                // fails, and nothing is sent.
                                                FragmentActivity activity = getActivity();
                                                // instanceof also rejects null, so this single check
                                                // covers both a detached fragment and a host of
                                                // another type.
                                                if (activity instanceof RemoteActivity) {
                                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "ALERTNUMBER+" + telEdit.getText().toString());
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Do nothing
                                            }
                                        })
                                        .show();
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            // Cancel only dismisses the entry dialog. No confirmation appears and
                            // no SMS goes out.
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                builder.create();
                // show() builds a dialog from the configured builder and displays it on screen.
                builder.show();
                break;
            }

            // Same two-dialog flow as the add-alarm case, with the prefix "SECNUMBER+" instead.
            // Typing 12345 sends "SECNUMBER+12345".
            case R.id.ButtonAddSec: {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(v.getContext());
                // Get the layout inflater
                LayoutInflater inflater = getActivity().getLayoutInflater();
                builder.setTitle(R.string.addTitle);
                builder.setCancelable(false);
                //// Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                final View dialogView = inflater.inflate(R.layout.phone_dialog, null);
                builder.setView(dialogView)
                        // Add action buttons
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            // The number is again read only after the confirmation is accepted,
                            // not when OK is tapped here.
                            public void onClick(DialogInterface dialog, int id) {
                                // --> Send SMS
                                EditText telEdit = (EditText) dialogView.findViewById(R.id.editPhoneNumber);
                                new AlertDialog.Builder(getContext())
                                        .setTitle(R.string.sendSMS)
                                        .setIcon(R.drawable.ic_dialog_send)
                                        .setMessage(R.string.sendSMSString)
                                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                FragmentActivity activity = getActivity();
                                                if (activity instanceof RemoteActivity) {
                                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "SECNUMBER+" + telEdit.getText().toString());
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Do nothing
                                            }
                                        })
                                        .show();
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                builder.create();
                builder.show();
                break;
            }


            // Goes straight to confirmation with no entry dialog, and sends the fixed text
            // "MAKEMEBOSS" to mTelNumber.
            case R.id.ButtonBoss:
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                            // Same host check as the other sends, so confirming while detached has
                            // no effect.
                            public void onClick(DialogInterface dialog, int which) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "MAKEMEBOSS");
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing
                            }
                        })
                        .show();

                break;

            // Fixed command "ALERTNUMBER-ALL". It has the form of the remove-alarm command, with
            // "ALL" where a phone number would go, and needs no input.
            case R.id.ButtonClearAlarm:
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "ALERTNUMBER-ALL");
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing
                            }
                        })
                        .show();

                break;

            // Fixed command "SECNUMBER-ALL". It has the form of the remove-sec command, with "ALL"
            // in place of a number.
            case R.id.ButtonClearSec:
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "SECNUMBER-ALL");
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing
                            }
                        })
                        .show();

                break;


            // Remove-alarm flow, matching the add-alarm case but with a minus sign. Typing 12345
            // sends "ALERTNUMBER-12345".
            case R.id.ButtonRemoveAlarm: {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(v.getContext());
                // Get the layout inflater
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // Uses the same addTitle string as the add dialogs, so the entry dialog looks the
                // same for adding and removing. Only the button pressed decides the sign in the
                // command.
                builder.setTitle(R.string.addTitle);
                builder.setCancelable(false);
                //// Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                final View dialogView = inflater.inflate(R.layout.phone_dialog, null);
                builder.setView(dialogView)
                        // Add action buttons
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // --> Send SMS
                                EditText telEdit = (EditText) dialogView.findViewById(R.id.editPhoneNumber);
                                new AlertDialog.Builder(getContext())
                                        .setTitle(R.string.sendSMS)
                                        .setIcon(R.drawable.ic_dialog_send)
                                        .setMessage(R.string.sendSMSString)
                                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                FragmentActivity activity = getActivity();
                                                if (activity instanceof RemoteActivity) {
                                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "ALERTNUMBER-" + telEdit.getText().toString());
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Do nothing
                                            }
                                        })
                                        .show();
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                builder.create();
                builder.show();
                break;
            }

            // Remove-sec flow, matching the add-sec case but with a minus sign. Typing 12345 sends
            // "SECNUMBER-12345".
            case R.id.ButtonRemoveSec: {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(v.getContext());
                // Get the layout inflater
                LayoutInflater inflater = getActivity().getLayoutInflater();
                builder.setTitle(R.string.addTitle);
                builder.setCancelable(false);
                //// Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                final View dialogView = inflater.inflate(R.layout.phone_dialog, null);
                builder.setView(dialogView)
                        // Add action buttons
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // --> Send SMS
                                EditText telEdit = (EditText) dialogView.findViewById(R.id.editPhoneNumber);
                                new AlertDialog.Builder(getContext())
                                        .setTitle(R.string.sendSMS)
                                        .setIcon(R.drawable.ic_dialog_send)
                                        .setMessage(R.string.sendSMSString)
                                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                FragmentActivity activity = getActivity();
                                                if (activity instanceof RemoteActivity) {
                                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "SECNUMBER-" + telEdit.getText().toString());
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Do nothing
                                            }
                                        })
                                        .show();
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                builder.create();
                builder.show();
                break;
            }

            // Fixed command "SECLIST=OFF", sent after a single confirmation. It pairs with
            // ButtonSecOn, which sends "SECLIST=ON".
            case R.id.ButtonSecOff:
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "SECLIST=OFF");
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing
                            }
                        })
                        .show();

                break;

            // Fixed command "SECLIST=ON". It differs from the ButtonSecOff case only in the value
            // after the equals sign.
            case R.id.ButtonSecOn:
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "SECLIST=ON");
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing
                            }
                        })
                        .show();

                break;

            // Clicks from any view not listed above are ignored. Only the nine buttons registered
            // in onCreateView use this listener.
            default:
                break;

        }
    }

}
