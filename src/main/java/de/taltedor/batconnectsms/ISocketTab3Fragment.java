package de.taltedor.batconnectsms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

/**
 * Fragment for Setup of BatConnectSms.
 */
public class ISocketTab3Fragment extends Fragment implements View.OnClickListener {

	/**
	 * This is the destination number for every command sent from this tab. It is set once in
	 * onCreateView.
	 */
	String mTelNumber;

	/**
	 * All nine buttons share onClick. If any of these IDs is missing from fragment_isocket_tab3,
	 * findViewById returns null and this method throws.
	 */
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView;

		// The fragment must be created with an arguments bundle. Every SMS this tab sends goes to
		// the number stored under "telNumber". If there is no bundle, this line throws. If the key
		// is missing, mTelNumber is null and that null is passed to sendTextSMS.
		mTelNumber = this.getArguments().getString("telNumber");

		rootView = inflater.inflate(R.layout.fragment_isocket_tab3, container, false);
		((ImageButton) rootView.findViewById(R.id.ButtonSetRestartTime)).setOnClickListener(this);
		((ImageButton) rootView.findViewById(R.id.ButtonSetRing)).setOnClickListener(this);
		((ImageButton) rootView.findViewById(R.id.ButtonSetPowerSate)).setOnClickListener(this);
		((ImageButton) rootView.findViewById(R.id.ButtonSetRingConfOn)).setOnClickListener(this);
		((ImageButton) rootView.findViewById(R.id.ButtonSetRingConfOff)).setOnClickListener(this);
		((ImageButton) rootView.findViewById(R.id.ButtonSetRingConf)).setOnClickListener(this);
		((ImageButton) rootView.findViewById(R.id.ButtonSetSmsConfOn)).setOnClickListener(this);
		((ImageButton) rootView.findViewById(R.id.ButtonSetSmsConfOff)).setOnClickListener(this);
		((ImageButton) rootView.findViewById(R.id.ButtonSetUms)).setOnClickListener(this);
		
		return rootView;
	}
	
	/**
	 * Each case builds its own dialogs. Any view ID without a case does nothing. Every path that
	 * sends an SMS asks for confirmation first.
	 */
	public void onClick (final View v) {
		switch (v.getId()) {
		case R.id.ButtonSetUms: {
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			LayoutInflater inflater = getActivity().getLayoutInflater();
			final View umsView;

			builder.setTitle(R.string.umsTitle);
			// Back and outside touches cannot dismiss this dialog. It closes only through OK or
			// Cancel.
			builder.setCancelable(false);
			// Inflate and set the layout for the dialog.
			// Pass null as the parent view because its going in the dialog layout.
			umsView = inflater.inflate(R.layout.ums_dialog, null);
			builder.setView(umsView)
			// Add action buttons
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					// The text is read when the confirmation is accepted, and it is not validated.
					// An empty field sends exactly "SALDOUMS=".
					final EditText ussdCode = (EditText) umsView.findViewById(R.id.editTextUms);

					// Sending takes two steps: the input dialog's OK only opens this confirmation,
					// and only its OK sends the SMS.
					new AlertDialog.Builder(getContext())
					.setTitle(R.string.sendSMS)
					.setIcon(R.drawable.ic_dialog_send)
					.setMessage(R.string.sendSMSString)
					.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int id) {
							FragmentActivity a = getActivity();

							// Nothing is sent unless the host activity is a RemoteActivity. If the
							// fragment has been detached, getActivity() returns null, so the check
							// fails and the confirmation closes without sending.
							if (a instanceof RemoteActivity) {
								((RemoteActivity) a).sendTextSMS(mTelNumber,"SALDOUMS=" + ussdCode.getText().toString());
							}
						}
					})
					.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int id) {
							// User cancelled the dialog
						}
					}).show();
				}
			})
			.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					// User cancelled the dialog
				}
			});
			// Create the AlertDialog
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		} //case
		case R.id.ButtonSetRestartTime: {
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			LayoutInflater inflater = getActivity().getLayoutInflater();
			final View timeView;

			builder.setTitle(R.string.restartTitle);
			builder.setIcon(R.drawable.ic_dialog_time);
			builder.setCancelable(false);
			// Inflate and set the layout for the dialog.
			// Pass null as the parent view because its going in the dialog layout.
			timeView = inflater.inflate(R.layout.restart_dialog, null);
			builder.setView(timeView)
			// Add action buttons
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					final EditText time = (EditText) timeView.findViewById(R.id.editTextRestart);

					// An empty or non-numeric entry, or a value above 600, only shows the
					// warning and sends nothing. The limit is inclusive: 600 is accepted, and so
					// are 0 and negative numbers.
					if (!time.getText().toString().matches("[-+]?\\d{1,9}") || Integer.parseInt(time.getText().toString()) > 600) { //warning
						// The warning offers only OK and sends nothing. To send a value, the user
						// has to reopen the restart dialog.
						new AlertDialog.Builder(timeView.getContext())
						.setTitle(R.string.warning)
						.setMessage(R.string.warningMessage)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
							public void onClick (DialogInterface dialog, int id) {
								// finish
							}
						}).show();
					} else {
						// Create the AlertDialog
						new AlertDialog.Builder(getContext())
						.setTitle(R.string.sendSMS)
						.setIcon(R.drawable.ic_dialog_send)
						.setMessage(R.string.sendSMSString)
						.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
							public void onClick (DialogInterface dialog, int id) {
								FragmentActivity a = getActivity();

								// The raw field text is sent, not the parsed number. For example,
								// "0600" passes the check as 600 but goes out as
								// "RESTARTTIME=0600".
								if (a instanceof RemoteActivity) {
									((RemoteActivity) a).sendTextSMS(mTelNumber,"RESTARTTIME=" + time.getText().toString());
								}
							}
						})
						.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
							public void onClick (DialogInterface dialog, int id) {
								// User cancelled the dialog
							}
						}).show();
					}
				}
			})
			.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					// User cancelled the dialog
				}
			});
			// Create the AlertDialog
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		} //case
		case R.id.ButtonSetRing: {
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			LayoutInflater inflater = getActivity().getLayoutInflater();
			final View spinnerView;

			builder.setTitle(R.string.ringTitle);
			builder.setCancelable(false);
			// Inflate and set the layout for the dialog.
			// Pass null as the parent view because its going in the dialog layout.
			spinnerView = inflater.inflate(R.layout.spinner_dialog, null);
			// Insert spinner and set adapter with contents.
			final Spinner spinner = (Spinner) spinnerView.findViewById(R.id.spinner);
			// A new spinner starts at position 0. Pressing OK without choosing an entry therefore
			// sends the position-0 command (NOACTION here).
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),R.array.ringActions,android.R.layout.simple_spinner_item);
			// Specify the layout to use when the list of choices appears
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Apply the adapter to the spinner
			spinner.setAdapter(adapter);

			builder.setView(spinnerView)
			// Add action buttons
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					new AlertDialog.Builder(getContext())
					.setTitle(R.string.sendSMS)
					.setIcon(R.drawable.ic_dialog_send)
					.setMessage(R.string.sendSMSString)
					.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int id) {
							FragmentActivity a = getActivity();

							if (a instanceof RemoteActivity) { //ring = 0,1,2
								String paramRing;
								// This looks up the same spinner from the dialog view, so it reads
								// the selection as it stands when the confirmation is accepted.
								final Spinner spinner = (Spinner) spinnerView.findViewById(R.id.spinner);

								// The command depends on the position in R.array.ringActions.
								// Position 1 sends SWITCH, 2 sends RESTART, and 0 or anything else
								// sends NOACTION. Reordering that array changes which command each
								// entry sends.
								if (spinner.getSelectedItemPosition() == 1) {
									paramRing = "SWITCH";
								} else if (spinner.getSelectedItemPosition() == 2) {
									paramRing = "RESTART";
								} else {
									paramRing = "NOACTION";
								}
								
								((RemoteActivity) a).sendTextSMS(mTelNumber,"RING=" + paramRing);
							}
						}
					})
					.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int id) {
							// User cancelled the dialog
						}
					}).show();
				}
			})
			.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					// User cancelled the dialog
				}
			});
			// Create the AlertDialog
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		} //case
		case R.id.ButtonSetPowerSate: {
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			LayoutInflater inflater = getActivity().getLayoutInflater();
			final View spinnerView;

			builder.setTitle(R.string.powerstateTitle);
			builder.setCancelable(false);
			// Inflate and set the layout for the dialog.
			// Pass null as the parent view because its going in the dialog layout.
			spinnerView = inflater.inflate(R.layout.spinner_dialog, null);
			// Insert spinner and set adapter with contents.
			final Spinner spinner = (Spinner) spinnerView.findViewById(R.id.spinner);
			// With no entry chosen, position 0 is selected, so the command sent is
			// POWERSTATE=REMEMBER.
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),R.array.powerstateActions,android.R.layout.simple_spinner_item);
			// Specify the layout to use when the list of choices appears
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Apply the adapter to the spinner
			spinner.setAdapter(adapter);

			builder.setView(spinnerView)
			// Add action buttons
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					new AlertDialog.Builder(getContext())
					.setTitle(R.string.sendSMS)
					.setIcon(R.drawable.ic_dialog_send)
					.setMessage(R.string.sendSMSString)
					.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int id) {
							FragmentActivity a = getActivity();

							if (a instanceof RemoteActivity) { //powerstate = 0,1,2
								String paramPowerState;
								final Spinner spinner = (Spinner) spinnerView.findViewById(R.id.spinner);

								// The command depends on the position in
								// R.array.powerstateActions. Position 1 sends ON, 2 sends OFF, and
								// 0 or anything else sends REMEMBER.
								if (spinner.getSelectedItemPosition() == 1) {
									paramPowerState = "ON";
								} else if (spinner.getSelectedItemPosition() == 2) {
									paramPowerState = "OFF";
								} else {
									paramPowerState = "REMEMBER";
								}
								
								((RemoteActivity) a).sendTextSMS(mTelNumber,"POWERSTATE=" + paramPowerState);
							}
						}
					})
					.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int id) {
							// User cancelled the dialog
						}
					}).show();
				}
			})
			.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					// User cancelled the dialog
				}
			});
			// Create the AlertDialog
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		} //case
		// The ring-confirm and SMS-confirm switches send fixed text. They skip the input dialog
		// and show only the send confirmation.
		case R.id.ButtonSetRingConfOn: {
			// Create the AlertDialog
			new AlertDialog.Builder(getContext())
			.setTitle(R.string.sendSMS)
			.setIcon(R.drawable.ic_dialog_send)
			.setMessage(R.string.sendSMSString)
			.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					FragmentActivity a = getActivity();

					if (a instanceof RemoteActivity) {
						((RemoteActivity) a).sendTextSMS(mTelNumber,"RINGCONFIRM=ON");
					}
				}
			})
			.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					// User cancelled the dialog
				}
			}).show();
			break;
		} //case
		case R.id.ButtonSetRingConfOff: {
			// Create the AlertDialog
			new AlertDialog.Builder(v.getContext())
			.setTitle(R.string.sendSMS)
			.setIcon(R.drawable.ic_dialog_send)
			.setMessage(R.string.sendSMSString)
			.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					FragmentActivity a = getActivity();

					if (a instanceof RemoteActivity) {
						((RemoteActivity) a).sendTextSMS(mTelNumber,"RINGCONFIRM=OFF");
					}
				}
			})
			.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					// User cancelled the dialog
				}
			}).show();
			break;
		} //case
		case R.id.ButtonSetRingConf: {
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			LayoutInflater inflater = getActivity().getLayoutInflater();
			final View spinnerView;

			builder.setTitle(R.string.ringconfirmTitle);
			builder.setCancelable(false);
			// Inflate and set the layout for the dialog.
			// Pass null as the parent view because its going in the dialog layout.
			spinnerView = inflater.inflate(R.layout.spinner_dialog, null);
			// Insert spinner and set adapter with contents.
			final Spinner spinner = (Spinner) spinnerView.findViewById(R.id.spinner);
			// With no entry chosen, position 0 is selected, so the command sent is
			// RINGCONFIRMTYPE=SMS.
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),R.array.ringconfirmActions,android.R.layout.simple_spinner_item);
			// Specify the layout to use when the list of choices appears
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Apply the adapter to the spinner
			spinner.setAdapter(adapter);

			builder.setView(spinnerView)
			// Add action buttons
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					new AlertDialog.Builder(getContext())
					.setTitle(R.string.sendSMS)
					.setIcon(R.drawable.ic_dialog_send)
					.setMessage(R.string.sendSMSString)
					.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int id) {
							FragmentActivity a = getActivity();

							if (a instanceof RemoteActivity) {
								String paramRing;
								final Spinner spinner = (Spinner) spinnerView.findViewById(R.id.spinner);

								// The command depends on the position in
								// R.array.ringconfirmActions. Only position 1 sends CALL; every
								// other position sends SMS.
								if (spinner.getSelectedItemPosition() == 1) {
									paramRing = "CALL";
								} else {
									paramRing = "SMS";
								}

								((RemoteActivity) a).sendTextSMS(mTelNumber,"RINGCONFIRMTYPE=" + paramRing);
							}
						}
					})
					.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int id) {
							// User cancelled the dialog
						}
					}).show();
				}
			})
			.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					// User cancelled the dialog
				}
			});
			// Create the AlertDialog
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		} //case
		case R.id.ButtonSetSmsConfOn: {
			// Create the AlertDialog
			new AlertDialog.Builder(v.getContext())
			.setTitle(R.string.sendSMS)
			.setIcon(R.drawable.ic_dialog_send)
			.setMessage(R.string.sendSMSString)
			.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					FragmentActivity a = getActivity();

					if (a instanceof RemoteActivity) {
						((RemoteActivity) a).sendTextSMS(mTelNumber,"SMSCONFIRM=ON");
					}
				}
			})
			.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					// User cancelled the dialog
				}
			}).show();
			break;
		} //case
		case R.id.ButtonSetSmsConfOff: {
			// Create the AlertDialog
			new AlertDialog.Builder(v.getContext())
			.setTitle(R.string.sendSMS)
			.setIcon(R.drawable.ic_dialog_send)
			.setMessage(R.string.sendSMSString)
			.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					FragmentActivity a = getActivity();

					if (a instanceof RemoteActivity) {
						((RemoteActivity) a).sendTextSMS(mTelNumber,"SMSCONFIRM=OFF");
					}
				}
			})
			.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int id) {
					// User cancelled the dialog
				}
			}).show();
			break;
		} //case
		} // switch
	} // onClick()
} // class
