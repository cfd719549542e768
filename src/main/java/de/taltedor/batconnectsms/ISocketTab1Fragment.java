/*
 * The fragment keeps the device number it is given and listens to its own buttons. A click goes
 * through command(), which turns the view id into SMS text. A confirmation dialog is shown next,
 * and only its OK button passes the number and text to the hosting RemoteActivity's sendTextSMS.
 * ISocketTab2Fragment inherits onClick and the dialog, and replaces only the layout, the buttons
 * and command(). mTelNumber is set in onCreateView and read later in the OK callback.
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
 * First iSocket tab: switches the socket on or off or restarts it. Every command is confirmed
 * first, and the hosting RemoteActivity does the sending. ISocketTab2Fragment shares the
 * confirmation.
 */
public class ISocketTab1Fragment extends Fragment implements View.OnClickListener {

    /**
     * Package-private so that ISocketTab2Fragment, which replaces onCreateView, can set it too; it
     * must be set before any button can be clicked.
     */
    String mTelNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fragment must be created with arguments holding "telNumber"; without arguments
        // getArguments() gives null and this line throws.
        mTelNumber = getArguments().getString("telNumber");
        // attachToRoot is false because the fragment's host adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_isocket_tab1, container, false);
        ((ImageButton) rootView.findViewById(R.id.ButtonPowerOn)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ButtonPowerOff)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ButtonRestart)).setOnClickListener(this);

        return rootView;
    }

    /**
     * The SMS text of the button with this id, or null for any other view.
     */
    String command(int viewId) {
        // Only ids of this tab's buttons give text, so a subclass that overrides this never sends
        // these commands from its own buttons.
        switch (viewId) {
            case R.id.ButtonPowerOn:
                return "ON";
            case R.id.ButtonPowerOff:
                return "OFF";
            case R.id.ButtonRestart:
                return "RESTART";
            default:
                return null;
        }
    }

    @Override
    public void onClick(final View v) {
        final String command = command(v.getId());
        // A view with no command opens no dialog and sends nothing.
        if (command == null) return;
        new AlertDialog.Builder(v.getContext())
                .setTitle(R.string.sendSMS)
                .setIcon(R.drawable.ic_dialog_send)
                .setMessage(R.string.sendSMSString)
                .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
                    // The command captured at click time is the one sent, even if other buttons
                    // are clicked while the dialog is open.
                    public void onClick(DialogInterface dialog, int which) {
                        FragmentActivity activity = getActivity();
                        // getActivity() is null once the fragment is detached; instanceof is then
                        // false, so OK sends nothing.
                        if (activity instanceof RemoteActivity) {
                            ((RemoteActivity) activity).sendTextSMS(mTelNumber, command);
                        }
                    }
                })
                .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
                    // Cancelling only closes the dialog, so no SMS is sent.
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                })
                .show();
    }

}
