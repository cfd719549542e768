/*
 * Shows a tab of buttons that each send a fixed text message to a stored phone number, or open the
 * dialer for it. onCreateView reads the number from the fragment arguments into mTelNumber and
 * routes clicks from six image buttons to onClick, which picks the action by view id. Each SMS
 * path first shows a confirmation dialog, and that dialog's OK handler passes mTelNumber and the
 * command text to the host RemoteActivity's sendTextSMS. The restart path chains two dialogs: the
 * first collects a value, the second confirms, and the typed text is spliced into the command.
 */
package de.taltedor.batconnectsms;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

public class GsmOneTab1Fragment extends Fragment implements View.OnClickListener {
    /**
     * Target number, set once in onCreateView from the "telNumber" argument and read later by
     * every send and by the dial intent; it stays null if the arguments Bundle has no such key.
     */
    String mTelNumber;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Requires that an arguments Bundle was set on the fragment before its view is created,
        // because getArguments() returns null when none was given.
        mTelNumber = getArguments().getString("telNumber");
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        final View v =  inflater.inflate(R.layout.fragment_gsm_one_tab1, container, false);

        // Clicks are handled by this fragment.
        ImageButton imageButton = (ImageButton) v.findViewById(R.id.ButtonPowerOn);
        // All six buttons share this fragment as listener, and onClick tells them apart by id, so
        // a new button needs both a registration here and a case in onClick.
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) v.findViewById(R.id.ButtonPowerOff);
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) v.findViewById(R.id.ButtonStatus);
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) v.findViewById(R.id.ButtonCall);
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) v.findViewById(R.id.ButtonSignal);
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) v.findViewById(R.id.ButtonRestart);
        imageButton.setOnClickListener(this);

        return v;
    }

    private void showCustomDialog(String Text, DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(Text);

        builder.setPositiveButton("OK", listener);
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    @Override
    public void onClick(View v){
        // Except for ButtonCall, each case only shows a dialog; the SMS goes out later from that
        // dialog's OK handler, so nothing is sent unless the user confirms.
        switch (v.getId()) {
            case R.id.ButtonPowerOn:
                // The confirmation dialog is built from the clicked view's context; on OK it sends
                // the fixed text "#01#0#". The other simple cases differ only in this text.
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The activity is looked up when OK is pressed. If the fragment is
                                // detached, getActivity() is null and instanceof yields false for
                                // null, so the send is skipped; the same happens when the host is
                                // not a RemoteActivity.
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#01#0#");
                                }
                            }
                        }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {

                    // Cancel needs no work because AlertDialog dismisses itself on any button
                    // press.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
                break;
            case R.id.ButtonPowerOff:
                // Same confirm-then-send flow, sending "#02#0#".
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#02#0#");
                                }
                            }
                        }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
                break;
            case R.id.ButtonCall:
                try {
                    // ACTION_DIAL only opens a dialer with the number filled in, and the user
                    // still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // For example, a stored number "12345" becomes the URI "tel:12345".
                    intent.setData(Uri.parse("tel:" + mTelNumber));
                    // If no installed app handles dialing, startActivity throws
                    // ActivityNotFoundException, and the catch below ends the click with no
                    // visible effect.
                    startActivity(intent);
                } catch (ActivityNotFoundException e){};
                break;
            case R.id.ButtonSignal:
                // Same flow, sending "#27#".
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#27#");
                                }
                            }
                        }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
                break;
            case R.id.ButtonStatus:
                // Same flow, sending "#07#0#". This case comes after ButtonSignal even though the
                // buttons are registered in a different order, which does not matter to a switch.
                new AlertDialog.Builder(v.getContext())
                        .setTitle(R.string.sendSMS)
                        .setIcon(R.drawable.ic_dialog_send)
                        .setMessage(R.string.sendSMSString)
                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                FragmentActivity activity = getActivity();
                                if (activity instanceof RemoteActivity) {
                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#07#0#");
                                }
                            }
                        }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();

                break;
            case R.id.ButtonRestart:
                // The restart command needs a value from the user, so a dialog with an input field
                // comes first, and only its OK opens the usual send confirmation.
                final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                builder.setTitle(R.string.restartTitle);
                builder.setIcon(R.drawable.ic_dialog_time);
                // Not cancelable, so Back or a tap outside does not close it, and the user must
                // choose OK or Cancel.
                builder.setCancelable(false);

                final View dialogView = inflater.inflate(R.layout.restart_gsmone_dialog, null);
                builder.setView(dialogView)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // dialogView is final so this nested listener can reach the input
                                // field. The field is found here, but its text is read only when
                                // the second dialog's OK is pressed.
                                final EditText timeInput = (EditText) dialogView.findViewById(R.id.editTextRestart);

                                new AlertDialog.Builder(getContext())
                                        .setTitle(R.string.sendSMS)
                                        .setIcon(R.drawable.ic_dialog_send)
                                        .setMessage(R.string.sendSMSString)
                                        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                FragmentActivity activity = getActivity();
                                                // The typed text is inserted as is between fixed
                                                // parts. Typing 30 sends "#12#0#30#1#", and an empty
                                                // field sends "#12#0##1#".
                                                if (activity instanceof RemoteActivity) {
                                                    ((RemoteActivity) activity).sendTextSMS(mTelNumber, "#12#0#" +
                                                            timeInput.getText().toString() + "#1#");
                                                }
                                            }
                                        }).setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {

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
                // show() on the builder creates the dialog and displays it.
                builder.show();

                break;
        }

    }
}
