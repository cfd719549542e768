/*
 * Sends one of four network commands by SMS to the number passed in the fragment's "telNumber"
 * argument: start or stop a WIFI hotspot, and connect or disconnect WWAN. onCreateView stores the
 * number and registers the fragment as click listener on the four buttons. onClick maps the
 * clicked id to a fixed command string and shows a confirmation dialog. Only that dialog's OK
 * passes the string to the hosting RemoteActivity's sendTextSMS.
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
public class BatmodesPlusTab3Fragment extends Fragment implements View.OnClickListener {

    /**
     * Target number, filled in onCreateView and read by the OK listeners when they fire.
     */
    String mTelNumber;

    /**
     * Empty public constructor, so the number can reach this fragment only through the arguments
     * bundle.
     */
    public BatmodesPlusTab3Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments must contain "telNumber"; reading it on each view creation restores the
        // field after the fragment is recreated.
        mTelNumber = getArguments().getString("telNumber");
        View rootView = inflater.inflate(R.layout.fragment_batmodes_plus_tab3, container, false);

        // Each of the four ids registered here has its own case in onClick.
        ImageButton button;
        button = (ImageButton) rootView.findViewById(R.id.ButtonWifiOn);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonWifiOff);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonWwanOn);
        button.setOnClickListener(this);
        button = (ImageButton) rootView.findViewById(R.id.ButtonWwanOff);
        button.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The case order differs from the registration order; only the pairing of each id with its
        // command text matters.
        switch (v.getId()) {
            case R.id.ButtonWifiOff:
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // The activity is fetched at OK time. A null or
                                        // non-RemoteActivity host fails the instanceof test, so no
                                        // SMS is sent and the cast cannot throw.
                                        FragmentActivity ac = getActivity();
                                        if (ac instanceof RemoteActivity)
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Stop WIFI-Hotspot!");
                                    }
                                })
                        .setNegativeButton(R.string.cancelString,
                                new DialogInterface.OnClickListener() {
                                    // An empty listener, so Cancel just closes the dialog.
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                    }
                                })
                        .show();
                break;
            // The counterpart of the off case above; the button pairs differ only in the command
            // text, here "Start WIFI-Hotspot!".
            case R.id.ButtonWifiOn:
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
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Start WIFI-Hotspot!");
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
            // WWAN commands use the words "Disconnect" and "Connect" rather than "Stop" and
            // "Start".
            case R.id.ButtonWwanOff:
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
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Disconnect WWAN!");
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
            case R.id.ButtonWwanOn:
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
                                            ((RemoteActivity) ac).sendTextSMS(mTelNumber, "Connect WWAN!");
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
