/*
 * Shows a tab of six image buttons, each of which becomes a text command for the device whose
 * number arrives in the fragment arguments. onCreateView reads that number and routes every button
 * to the single onClick, which switches on the view id. Three buttons only ask for confirmation
 * before sending a fixed command. The other three first open an input dialog, then a confirmation,
 * and build the command from the typed text. Every send goes through the hosting RemoteActivity's
 * sendTextSMS, so nothing is sent when the fragment is hosted by another activity or detached.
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
 * The fragment is its own click listener, so one onClick method serves all six buttons.
 */
public class BatmodesTab5Fragment extends Fragment implements View.OnClickListener {

    /**
     * Target number read from the "telNumber" argument in onCreateView; every command built in
     * onClick is addressed to it.
     */
    String mTelNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Needs arguments set when the fragment was created: a null bundle throws here, while a
        // missing key only leaves mTelNumber null.
        mTelNumber = getArguments().getString("telNumber");

        // Layout laden
        View view = inflater.inflate(R.layout.fragment_batmodes_tab5, container, false);

        // Zuordnung der View Objekte zum Fragment
        ImageButton mButtonReset = view.findViewById(R.id.ButtonReset);
        // All buttons share this fragment as listener, so adding a button means registering it
        // here and adding a matching case to onClick. The button references stay local because
        // only their ids matter afterwards.
        mButtonReset.setOnClickListener(this);

        ImageButton mButtonKill = view.findViewById(R.id.ButtonKill);
        mButtonKill.setOnClickListener(this);

        ImageButton mButtonListPlus = view.findViewById(R.id.ButtonListPlus);
        mButtonListPlus.setOnClickListener(this);

        ImageButton mButtonSetCredit = view.findViewById(R.id.ButtonSetCredit);
        mButtonSetCredit.setOnClickListener(this);

        ImageButton mButtonGetCredit = view.findViewById(R.id.ButtonGetCredit);
        mButtonGetCredit.setOnClickListener(this);

        ImageButton mButtonExecuteUSSD = view.findViewById(R.id.ButtonExecuteUSSD);
        mButtonExecuteUSSD.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View src) {
        // Dispatches on the clicked view's id; an id with no case does nothing.
        switch (src.getId()) {
            case R.id.ButtonReset:
                // Reset needs only a confirmation: OK sends the fixed text "Reset USG!", and
                // cancel closes the dialog without sending.
                new AlertDialog.Builder(src.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                FragmentActivity activity = getActivity();
                                // getActivity() returns null once the fragment is detached, and
                                // instanceof is false for null. A late OK press or a different
                                // host activity therefore sends nothing instead of throwing.
                                if (activity instanceof RemoteActivity) {
                                    RemoteActivity callingActivity = (RemoteActivity)activity;
                                    callingActivity.sendTextSMS(mTelNumber, "Reset USG!");
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
                break;
            case R.id.ButtonKill:
                // Same confirm-then-send pattern as Reset, with the fixed text "Kill Recorder!".
                new AlertDialog.Builder(src.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    RemoteActivity callingActivity = (RemoteActivity)activity;
                                    callingActivity.sendTextSMS(mTelNumber, "Kill Recorder!");
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
                break;
            case R.id.ButtonListPlus:
                // Two-step flow: an input dialog for the number to add, then on its OK a
                // confirmation dialog. Only that confirmation's OK sends anything.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(src.getContext());
                LayoutInflater inflater = getActivity().getLayoutInflater();

                dialogBuilder.setTitle(R.string.addTitle);
                // Not cancelable, so back or an outside tap cannot dismiss it; the user has to
                // pick OK or cancel.
                dialogBuilder.setCancelable(false);
                // Declared final so the OK listener below can still look up the EditText inside
                // this view after the input dialog has closed.
                final View view = inflater.inflate(R.layout.phone_dialog, null);

                dialogBuilder.setView(view).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Only the field reference is taken here; its text is read later, when the
                        // confirmation's OK is pressed.
                        final EditText telNumber = view.findViewById(R.id.editPhoneNumber);

                        new AlertDialog.Builder(getContext())
                                .setTitle(R.string.sendSMS)
                                .setIcon(R.drawable.ic_dialog_send)
                                .setMessage(R.string.sendSMSString)
                                .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        FragmentActivity activity = getActivity();
                                        if (activity instanceof RemoteActivity) {
                                            RemoteActivity callingActivity = (RemoteActivity)activity;
                                            // The typed digits get a plus sign in front: typing
                                            // 123 sends "Add Security Number: +123!". The field is
                                            // not checked, so an empty entry sends "Add Security
                                            // Number: +!".
                                            callingActivity.sendTextSMS(mTelNumber, "Add Security Number: +"
                                                    + telNumber.getText().toString() + "!");
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                    }
                }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                dialogBuilder.create();
                dialogBuilder.show();

                break;
            case R.id.ButtonSetCredit:
                // Set-credit flow, with the same two steps as ListPlus. The input layout
                // ums_dialog2 and its editTextUms field are shared with the ExecuteUSSD case; only
                // the title and the command prefix differ.
                AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(src.getContext());
                LayoutInflater inflater2 = getActivity().getLayoutInflater();

                dialogBuilder2.setTitle(R.string.umsTitle2);
                // As with the number dialog, only OK or cancel can close this input dialog.
                dialogBuilder2.setCancelable(false);
                final View view2 = inflater2.inflate(R.layout.ums_dialog2, null);

                dialogBuilder2.setView(view2).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        final EditText ussdCode = view2.findViewById(R.id.editTextUms);

                        new AlertDialog.Builder(getContext())
                                .setTitle(R.string.sendSMS)
                                .setIcon(R.drawable.ic_dialog_send)
                                .setMessage(R.string.sendSMSString)
                                .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        FragmentActivity activity = getActivity();
                                        if (activity instanceof RemoteActivity) {
                                            RemoteActivity callingActivity = (RemoteActivity)activity;
                                            // The entered code is wrapped as it stands: entering
                                            // *100# sends "Set SIM-Card Credit USSD-Code to
                                            // *100#!".
                                            callingActivity.sendTextSMS(mTelNumber, "Set SIM-Card Credit USSD-Code to "
                                                    + ussdCode.getText().toString() + "!");
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                    }
                }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                dialogBuilder2.create();
                dialogBuilder2.show();
                break;
            case R.id.ButtonGetCredit:
                // Get-credit needs no input: the confirmation's OK sends the fixed "Send SIM-Card
                // Credit!".
                new AlertDialog.Builder(src.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    RemoteActivity callingActivity = (RemoteActivity)activity;
                                    callingActivity.sendTextSMS(mTelNumber, "Send SIM-Card Credit!");
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
                break;
            case R.id.ButtonExecuteUSSD:
                // Third input flow. It reuses ums_dialog2 and shows the executeCodeDialog title.
                AlertDialog.Builder dialogBuilder3 = new AlertDialog.Builder(src.getContext());
                LayoutInflater inflater3 = getActivity().getLayoutInflater();

                dialogBuilder3.setTitle(R.string.executeCodeDialog);
                dialogBuilder3.setCancelable(false);
                final View view3 = inflater3.inflate(R.layout.ums_dialog2, null);

                dialogBuilder3.setView(view3).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        final EditText ussdCode = view3.findViewById(R.id.editTextUms);

                        new AlertDialog.Builder(getContext())
                                .setTitle(R.string.sendSMS)
                                .setIcon(R.drawable.ic_dialog_send)
                                .setMessage(R.string.sendSMSString)
                                .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        FragmentActivity activity = getActivity();
                                        if (activity instanceof RemoteActivity) {
                                            RemoteActivity callingActivity = (RemoteActivity)activity;
                                            // Entering *101# sends "Execute USSD-Code *101#!". The
                                            // text is sent neither trimmed nor checked.
                                            callingActivity.sendTextSMS(mTelNumber, "Execute USSD-Code "
                                                    + ussdCode.getText().toString() + "!");
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                    }
                }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                dialogBuilder3.create();
                dialogBuilder3.show();
                break;
        }
    }
}
