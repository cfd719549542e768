/*
 * Turns each of nine image buttons on one tab into a fixed text command, sent by SMS to the phone
 * number given in the fragment's arguments. onCreateView reads that number into mTelNumber,
 * inflates the tab layout and registers the fragment itself as click listener on every button.
 * onClick then switches on the clicked view's id. Each case shows a confirmation dialog, and only
 * that dialog's positive button hands the command string to the hosting activity's sendTextSMS,
 * and only when that activity is a RemoteActivity. The mail-to button first shows a dialog that
 * asks for an address, which is folded into the command text.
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
 * A fragment containing a simple view.
 */
public class BatmodesPlusTab2Fragment extends Fragment implements View.OnClickListener {

    /**
     * Destination number for every command on this tab. It is set in onCreateView from the
     * "telNumber" argument and read later by the dialog listeners at the moment OK is pressed, so
     * the value in the field then is the one that is used.
     */
    String mTelNumber;

    /**
     * Empty public constructor, as the framework recreates fragments through it. The phone number
     * therefore has to arrive through the arguments bundle and not through a constructor
     * parameter.
     */
    public BatmodesPlusTab2Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments bundle must carry the number under the key "telNumber". Reading it on each
        // view creation fills the field again after the fragment has been recreated.
        mTelNumber = getArguments().getString("telNumber");
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_batmodes_plus_tab2, container, false);

        // One variable is reused for all nine lookups, since only the listener registration
        // matters and no reference is kept. Every id registered here needs a matching case in
        // onClick, or a click on it falls to the default and does nothing.
        ImageButton button;
        button = (ImageButton) rootView.findViewById(R.id.ButtonStatusSms);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonStatusMail);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonStatusMailTo);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonMac);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonWifiIp);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonLanIp);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonCalibration);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonCondition);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonBattery);
        button.setOnClickListener(this);

        return rootView;
    }

    /**
     * Nothing is sent at click time. Each case only builds and shows a dialog, and the SMS goes
     * out later from that dialog's positive-button callback, so one tap on Cancel or outside the
     * dialog sends nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ButtonStatusSms:
                // All the plain cases use this same dialog: title, icon and message come from
                // resources, OK sends and Cancel dismisses. Only the command text differs, here
                // "Send Status!".
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // getActivity is read when OK is pressed, not when the
                                        // dialog was built. If the fragment is detached by then it
                                        // returns null, the instanceof test fails and nothing is
                                        // sent. The test also keeps the cast from throwing when
                                        // another activity type hosts this fragment.
                                        FragmentActivity ac = getActivity();
                                        if (ac instanceof RemoteActivity)
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Send Status!");
                                    }
                                })
                        .setNegativeButton(R.string.cancelString,
                                new DialogInterface.OnClickListener() {
                                    // An empty listener, so pressing Cancel only closes the
                                    // dialog.
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                })
                        .show();
                break;
            // Same confirmation as the status case, differing only in the command text "Send
            // Mail!".
            case R.id.ButtonStatusMail:
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        FragmentActivity ac = getActivity();
                                        if (ac instanceof RemoteActivity)
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Send Mail!");
                                    }
                                })
                        .setNegativeButton(R.string.cancelString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                })
                        .show();
                break;
            // Two-step flow. A first dialog collects a mail address, and its OK opens the usual
            // send confirmation; the address is taken into the command only at that second OK.
            case R.id.ButtonStatusMailTo:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
                // The inflater is taken from the activity because onCreateView's inflater
                // parameter is out of scope here, so getActivity must be non-null when this button
                // is clicked.
                final LayoutInflater inflater = getActivity().getLayoutInflater();
                alertDialogBuilder.setTitle(R.string.enterMail);
                alertDialogBuilder.setIcon(R.drawable.ic_dialog_mail);
                // Not cancelable, so Back or a touch outside does not close the address dialog;
                // the user has to pick OK or Cancel.
                alertDialogBuilder.setCancelable(false);

                // Inflated with a null parent because the dialog hosts this view. The final
                // reference lets the nested listeners find the input field later.
                final View view = inflater.inflate(R.layout.mail_dialog, null);
                alertDialogBuilder.setView(view)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    // The EditText is looked up when the first OK is pressed, but
                                    // its text is read only inside the inner OK listener. The text
                                    // sent is whatever the field holds at that second press.
                                    public void onClick(DialogInterface dialog, int id) {
                                        // get the entered mail address
                                        final EditText mail = (EditText) view.findViewById(R.id.editTextMail);
                                        // The send confirmation is built on the fragment's context
                                        // and opens after the address dialog's OK, which closes
                                        // that first dialog.
                                        new AlertDialog.Builder(getContext())
                                                .setTitle(R.string.sendSMS)
                                                .setIcon(R.drawable.ic_dialog_send)
                                                .setMessage(R.string.sendSMSString)
                                                .setPositiveButton(R.string.OKString,
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,
                                                                                int id) {
                                                                FragmentActivity ac = getActivity();
                                                                // Every "@" in the entered text becomes "(at)"
                                                                // before it goes into the command. For example, x@y
                                                                // gives "Send Mail to x(at)y!", and an empty field
                                                                // gives "Send Mail to !".
                                                                if (ac instanceof RemoteActivity)
                                                                    ((RemoteActivity) ac).sendTextSMS(mTelNumber,
                                                                        "Send Mail to " + mail.getText().toString().replace("@", "(at)") + "!");

                                                            }
                                                        })
                                                .setNegativeButton(R.string.cancelString,
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,
                                                                                int id) {
                                                            }
                                                        })
                                                .show();
                                    }
                                })
                        .setNegativeButton(R.string.cancelString,
                                new DialogInterface.OnClickListener() {
                                    // Cancel on the address dialog ends the flow before any send
                                    // dialog is built.
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                alertDialogBuilder.create();

                // show it
                alertDialogBuilder.show();

                break;
            // Plain confirmation again, sending "Send MAC!".
            case R.id.ButtonMac:
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        FragmentActivity ac = getActivity();
                                        if (ac instanceof RemoteActivity)
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Send MAC!");
                                    }
                                })
                        .setNegativeButton(R.string.cancelString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                })
                        .show();
                break;
            // Plain confirmation sending "Send WIFI-IP!"; the text is passed to sendTextSMS
            // unchanged.
            case R.id.ButtonWifiIp:
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        FragmentActivity ac = getActivity();
                                        if (ac instanceof RemoteActivity)
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Send WIFI-IP!");
                                    }
                                })
                        .setNegativeButton(R.string.cancelString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                })
                        .show();
                break;
            // Plain confirmation sending "Send LAN-IP!".
            case R.id.ButtonLanIp:
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        FragmentActivity ac = getActivity();
                                        if (ac instanceof RemoteActivity)
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Send LAN-IP!");
                                    }
                                })
                        .setNegativeButton(R.string.cancelString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                })
                        .show();
                break;
            // Plain confirmation sending "Send Calibration!".
            case R.id.ButtonCalibration:
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        FragmentActivity ac = getActivity();
                                        if (ac instanceof RemoteActivity)
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Send Calibration!");
                                    }
                                })
                        .setNegativeButton(R.string.cancelString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                })
                        .show();
                break;
            // Plain confirmation sending "Send Condition!".
            case R.id.ButtonCondition:
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        FragmentActivity ac = getActivity();
                                        if (ac instanceof RemoteActivity)
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Send Condition!");
                                    }
                                })
                        .setNegativeButton(R.string.cancelString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                })
                        .show();
                break;
            // Plain confirmation sending "Send Battery Info!". This is the last of the nine ids
            // registered in onCreateView.
            case R.id.ButtonBattery:
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        FragmentActivity ac = getActivity();
                                        if (ac instanceof RemoteActivity)
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Send Battery Info!");
                                    }
                                })
                        .setNegativeButton(R.string.cancelString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                })
                        .show();
                break;
            // Any other id is ignored without a dialog.
            default:
                break;
        }
    }
}
