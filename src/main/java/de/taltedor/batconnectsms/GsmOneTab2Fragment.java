/*
 * Shows a tab of four buttons that send fixed-format text messages to the number from the
 * "telNumber" argument, each only after a confirmation dialog. onCreateView stores the number in
 * mTelNumber and makes this fragment the click listener, and onClick selects the message by button
 * id. ButtonReset first asks for a password in a non-cancelable dialog, then shows the
 * confirmation and builds the message from the typed text. Sending goes through the host
 * activity's sendTextSMS and only happens when that host is a RemoteActivity.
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

public class GsmOneTab2Fragment extends Fragment implements View.OnClickListener {
    /**
     * Target number for every message in this tab. It is read at send time, so it must be set in
     * onCreateView before any button can be clicked.
     */
    String mTelNumber;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Requires an arguments Bundle on the fragment, because getArguments() is null when none
        // was set. A missing "telNumber" key leaves mTelNumber null.
        mTelNumber = getArguments().getString("telNumber");
        final View v =  inflater.inflate(R.layout.fragment_gsm_one_tab2, container, false);

        // Clicks are handled by this fragment.
        ImageButton imageButton = (ImageButton) v.findViewById(R.id.ButtonSetMaster);
        // The four buttons share this fragment as listener, and onClick separates them by view id.
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) v.findViewById(R.id.ButtonReset);
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) v.findViewById(R.id.ButtonSetEnglish);
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) v.findViewById(R.id.ButtonSetGerman);
        imageButton.setOnClickListener(this);

        return v;
    }


    @Override
    public void onClick(View v){
        // Cases are listed in a different order from the button registration, which a switch
        // ignores.
        switch (v.getId()) {
            case R.id.ButtonReset:
                // Reset needs a password, so it chains an input dialog and then the send
                // confirmation.
                final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                builder.setTitle(R.string.passwordTitle);
                // Back and outside taps cannot close the password dialog, so only OK or Cancel
                // dismisses it.
                builder.setCancelable(false);

                // Inflated with a null parent because setView places it inside the dialog's own
                // layout.
                final View dialogView = inflater.inflate(R.layout.password_dialog, null);
                builder.setView(dialogView)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Found when the password dialog's OK is pressed, but its text is
                                // read only when the confirmation's OK is pressed.
                                final EditText passwordInput = (EditText) dialogView.findViewById(R.id.editPassword);

                                new AlertDialog.Builder(getContext())
                                        .setTitle(R.string.sendSMS)
                                        .setIcon(R.drawable.ic_dialog_send)
                                        .setMessage(R.string.sendSMSString)
                                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // getActivity() is null once the fragment is
                                                // detached, and instanceof on null is false, so the
                                                // send is then skipped.
                                                FragmentActivity activity = getActivity();
                                                // The password is inserted unchanged: typing 1234
                                                // sends "#08#1234#", and an empty field sends
                                                // "#08##".
                                                if (activity instanceof RemoteActivity) {
                                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#08#" + passwordInput.getText().toString() +
                                                            "#");
                                                }
                                            }
                                        }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {

                                    // Empty on purpose, because AlertDialog dismisses itself on
                                    // any button.
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();

                            }
                        })
                        .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                builder.create();
                builder.show();

                break;
            case R.id.ButtonSetGerman:
                // Sends "#39#1#". ButtonSetEnglish sends the same text with 0 as the last field.
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#39#1#");
                                }
                            }
                        }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
                break;
            case R.id.ButtonSetEnglish:
                // Sends "#39#0#". It is the counterpart of ButtonSetGerman and differs only in the
                // last field.
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#39#0#");
                                }
                            }
                        }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
                break;
            case R.id.ButtonSetMaster:
                // Sends "#00#", the only message in this tab with no field after the leading
                // number.
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#00#");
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
