/*
 * Shows a tab of six buttons in three on/off pairs, each sending a fixed text message to the
 * number from the "telNumber" argument after the user confirms. onCreateView stores the number and
 * registers this fragment as click listener, and onClick picks the message by view id. In each
 * pair, the On button sends a text ending in "#1#" and the Off button the same text ending in
 * "#0#". Every send goes through the host activity's sendTextSMS and is skipped when the host is
 * not a RemoteActivity.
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

public class GsmOneTab3Fragment extends Fragment implements View.OnClickListener {
    /**
     * Target number read by each send. It is set once from the arguments and is null if they hold
     * no "telNumber".
     */
    String mTelNumber;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Requires arguments to have been set on the fragment, since getArguments() returns null
        // otherwise.
        mTelNumber = getArguments().getString("telNumber");
        // attachToRoot is false because the fragment system attaches the returned view to
        // container.
        final View v =  inflater.inflate(R.layout.fragment_gsm_one_tab3, container, false);

        // Clicks are handled by this fragment.
        ImageButton imageButton = (ImageButton) v.findViewById(R.id.ButtonSetSmsSwitchOn);
        // All six buttons use this fragment as listener. A button registered here without a
        // matching case in onClick would do nothing when clicked.
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) v.findViewById(R.id.ButtonSetSmsSwitchOff);
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) v.findViewById(R.id.ButtonSmsPowerOn);
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) v.findViewById(R.id.ButtonSmsPowerOff);
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) v.findViewById(R.id.ButtonCallOn);
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) v.findViewById(R.id.ButtonCallOff);
        imageButton.setOnClickListener(this);

        return v;
    }


    @Override
    public void onClick(View v){
        // Each case only shows a confirmation dialog, so no message is sent until its OK is
        // pressed.
        switch (v.getId()) {
            case R.id.ButtonSetSmsSwitchOn:
                // Confirmation built from the clicked view's context. OK sends "#03#1#", and
                // Cancel just closes the dialog.
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Looked up at click time. A detached fragment gets null, and
                                // instanceof is false for null, so nothing is sent.
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#03#1#");
                                }
                            }
                        }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {

                    // No work is needed, because AlertDialog dismisses itself when any button is
                    // pressed.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
                break;
            case R.id.ButtonSetSmsSwitchOff:
                // Off counterpart of ButtonSetSmsSwitchOn, sending "#03#0#".
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#03#0#");
                                }
                            }
                        }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
                break;
            case R.id.ButtonSmsPowerOn:
                // Sends "#05#1#". ButtonSmsPowerOff sends the same text with a trailing 0.
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#05#1#");
                                }
                            }
                        }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
                break;
            case R.id.ButtonSmsPowerOff:
                // Off counterpart of ButtonSmsPowerOn, sending "#05#0#".
                new AlertDialog.Builder(v.getContext())
                                .setTitle(R.string.sendSMS)
                                .setIcon(R.drawable.ic_dialog_send)
                                .setMessage(R.string.sendSMSString)
                                .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        FragmentActivity activity = getActivity();
                                        if (activity instanceof RemoteActivity) {
                                            ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#05#0#");
                                        }
                                    }
                                }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                break;
            case R.id.ButtonCallOn:
                // Sends "#09#1#". ButtonCallOff differs only in the last field.
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#09#1#");
                                }
                            }
                        }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
                break;
            case R.id.ButtonCallOff:
                // Off counterpart of ButtonCallOn, sending "#09#0#".
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                // As in the other cases, a host that is not a RemoteActivity means
                                // confirming sends nothing.
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#09#0#");
                                }
                            }
                        }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
                break;
        }
    }
}
