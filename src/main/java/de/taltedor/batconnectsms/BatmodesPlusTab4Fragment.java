/*
 * Sends device control commands by SMS to the number in the fragment's "telNumber" argument:
 * reboot, shutdown, and switching status SMS and status mail on or off. onCreateView reads the
 * number and registers the fragment on six buttons. onClick maps each id to a fixed command text
 * behind a confirmation dialog, and that dialog's OK passes the text to the hosting
 * RemoteActivity's sendTextSMS. Shutdown alone goes through two dialogs, a warning and then the
 * same send confirmation, so that command needs two OK presses.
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
import android.widget.ImageButton;

/**
 * A fragment containing a simple view.
 */
public class BatmodesPlusTab4Fragment extends Fragment implements View.OnClickListener {

    /**
     * Target number for every command. It is set in onCreateView and read inside the dialog
     * listeners when OK is pressed.
     */
    String mTelNumber;

    /**
     * Empty public constructor, so all input, including the number, has to come through the
     * arguments bundle.
     */
    public BatmodesPlusTab4Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Requires a "telNumber" entry in the arguments. Reading it here refills the field each
        // time the view is created.
        mTelNumber = getArguments().getString("telNumber");
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_batmodes_plus_tab4, container, false);

        // A single variable serves all six lookups, since only the click registration is needed
        // afterwards. Each id registered here has a matching case in onClick.
        ImageButton button;
        button = (ImageButton) rootView.findViewById(R.id.ButtonReboot);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonEnableStatusSms);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonDisableSms);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonShutdown);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonEnableMail);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonDisableMail);
        button.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // No command is sent on the click itself. Each case shows a dialog, and the sending
        // happens in the positive-button listener.
        switch (v.getId()) {
            case R.id.ButtonReboot:
                // Reboot gets only the single send confirmation, unlike shutdown below.
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // getActivity is evaluated at OK time. If the fragment is
                                        // no longer attached it returns null, and the instanceof
                                        // test skips the send instead of failing the cast.
                                        FragmentActivity ac = getActivity();
                                        if (ac instanceof RemoteActivity)
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Reboot!");
                                    }
                                })
                        .setNegativeButton(R.string.cancelString,
                                new DialogInterface.OnClickListener() {
                                    // An empty listener, so Cancel closes the dialog without
                                    // sending.
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                })
                        .show();
                break;
            case R.id.ButtonShutdown:
                // ask for confirmation before the SMS dialog
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.shutdown)
                        .setMessage(R.string.shutdownString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                            // OK on the warning does not send anything. It only opens the second,
                            // standard send confirmation.
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Built on the fragment's context, because this code runs inside
                                // the warning dialog's listener after that dialog has been
                                // dismissed.
                                new AlertDialog.Builder(getContext())
                                        .setTitle(R.string.sendSMS)
                                        .setIcon(R.drawable.ic_dialog_send)
                                        .setMessage(R.string.sendSMSString)
                                        .setPositiveButton(R.string.OKString,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        // The same activity check as the other cases, but
                                                        // reached only after both dialogs were confirmed.
                                                        FragmentActivity ac = getActivity();
                                                        if (ac instanceof RemoteActivity)
                                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Shutdown!");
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
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            // Cancel on the warning ends the flow here; the send dialog is never
                            // built.
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                break;
            // Plain confirmation sending "Enable Status-SMS!".
            case R.id.ButtonEnableStatusSms:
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
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Enable Status-SMS!");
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
            // Despite the id name ButtonDisableSms, this case sends "Disable Status-SMS!", the
            // counterpart of the enable case above.
            case R.id.ButtonDisableSms:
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
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Disable Status-SMS!");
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
            // The mail pair mirrors the SMS pair and sends "Enable Status-Mail!" here.
            case R.id.ButtonEnableMail:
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
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Enable Status-Mail!");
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
            // Sends "Disable Status-Mail!", the counterpart of the enable-mail case.
            case R.id.ButtonDisableMail:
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
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Disable Status-Mail!");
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
            // Any other id is ignored.
            default:
                break;
        }
    }
}
