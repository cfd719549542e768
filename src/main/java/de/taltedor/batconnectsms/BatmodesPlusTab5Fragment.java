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
 * Tab of six command buttons. Each one sends an SMS to mTelNumber only after a confirmation
 * dialog, and the command text is sent exactly as written, so rewording a string changes what the
 * recipient receives.
 */
public class BatmodesPlusTab5Fragment extends Fragment implements View.OnClickListener {
	String mTelNumber;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment must be created with an arguments bundle. If the "telNumber" key is absent,
		// mTelNumber is null and every send uses that null.
		mTelNumber = getArguments().getString("telNumber");
		View v = inflater.inflate(R.layout.fragment_batmodes_plus_tab5, container, false);

		ImageButton reset = v.findViewById(R.id.ButtonReset);
		reset.setOnClickListener(this);

		ImageButton kill = v.findViewById(R.id.ButtonKill);
		kill.setOnClickListener(this);

		ImageButton listPlus = v.findViewById(R.id.ButtonListPlus);
		listPlus.setOnClickListener(this);

		ImageButton setCredit = v.findViewById(R.id.ButtonSetCredit);
		setCredit.setOnClickListener(this);

		ImageButton getCredit = v.findViewById(R.id.ButtonGetCredit);
		getCredit.setOnClickListener(this);

		ImageButton executeUSSD = v.findViewById(R.id.ButtonExecuteUSSD);
		executeUSSD.setOnClickListener(this);


		return v;

	}

	/**
	 * Every branch ends in the same sendSMS confirmation. The three branches that need input first
	 * show an entry dialog, then chain the confirmation from its OK handler.
	 */
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.ButtonReset: {

			new AlertDialog.Builder(v.getContext())
					.setTitle(R.string.sendSMS)
					.setIcon(R.drawable.ic_dialog_send)
					.setMessage(R.string.sendSMSString)
					.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							FragmentActivity activity = getActivity();
							// The send only happens when the host is a RemoteActivity. If the
							// fragment is detached, getActivity() returns null, the check fails,
							// and nothing is sent without any error shown.
							if (activity instanceof RemoteActivity)
								((RemoteActivity) activity).sendTextSMS(mTelNumber, "Reset USG!");
						}
					})
					.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
						// Left empty because the button dismisses the dialog by itself, and no SMS
						// is sent.
						public void onClick(DialogInterface dialog, int whichButton) {

						}
					}).show();

			break;
		}


		case R.id.ButtonKill: {
			new AlertDialog.Builder(v.getContext())
					.setTitle(R.string.sendSMS)
					.setIcon(R.drawable.ic_dialog_send)
					.setMessage(R.string.sendSMSString)
					.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							FragmentActivity activity = getActivity();
							if (activity instanceof RemoteActivity)
							((RemoteActivity) activity).sendTextSMS(mTelNumber, "Kill Recorder!");
						}
					})
					.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

						}
					}).show();

			break;

		}

		case R.id.ButtonListPlus: {

			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			LayoutInflater inflater = getActivity().getLayoutInflater();

			builder.setTitle(R.string.addTitle);
			// Back press and outside taps are ignored, so this dialog closes only through OK or
			// Cancel.
			builder.setCancelable(false);

			final View dialogView = inflater.inflate(R.layout.phone_dialog, null);
			builder.setView(dialogView)

							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// The field is read when the second dialog is confirmed, not
									// here. The captured view keeps the text typed in the first
									// dialog.
									final EditText telNumber = dialogView.findViewById(R.id.editPhoneNumber);

									new AlertDialog.Builder(getContext())
											.setTitle(R.string.sendSMS)
											.setIcon(R.drawable.ic_dialog_send)
											.setMessage(R.string.sendSMSString)
											.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
													FragmentActivity activity = getActivity();
													if (activity instanceof RemoteActivity)
														((RemoteActivity) activity).sendTextSMS(mTelNumber, "Add Security Number: +" + telNumber.getText().toString() + "!" );
												}
											})
											.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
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
		}
			case R.id.ButtonSetCredit: {

				AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
				LayoutInflater inflater = getActivity().getLayoutInflater();

				builder.setTitle(R.string.umsTitle2);
				builder.setCancelable(false);

				final View dialogView = inflater.inflate(R.layout.ums_dialog2, null);
				builder.setView(dialogView)

						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Entering "*100#" sends "Set SIM-Card Credit USSD-Code to
								// *100#!".
								final EditText ussdCode = dialogView.findViewById(R.id.editTextUms);

								new AlertDialog.Builder(getContext())
										.setTitle(R.string.sendSMS)
										.setIcon(R.drawable.ic_dialog_send)
										.setMessage(R.string.sendSMSString)
										.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												FragmentActivity activity = getActivity();
												if (activity instanceof RemoteActivity)
													((RemoteActivity) activity).sendTextSMS(mTelNumber, "Set SIM-Card Credit USSD-Code to " + ussdCode.getText().toString() + "!");
											}
										})
										.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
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
			}

			case R.id.ButtonGetCredit: {

				new AlertDialog.Builder(v.getContext())
						.setTitle(R.string.sendSMS)
						.setIcon(R.drawable.ic_dialog_send)
						.setMessage(R.string.sendSMSString)
						.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								FragmentActivity activity = getActivity();
								if (activity instanceof RemoteActivity)
									((RemoteActivity) activity).sendTextSMS(mTelNumber, "Send SIM-Card Credit!");
							}
						})
						.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

							}
						}).show();

				break;
			}

			case R.id.ButtonExecuteUSSD: {

				AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
				LayoutInflater inflater = getActivity().getLayoutInflater();

				builder.setTitle(R.string.executeCodeDialog);
				builder.setCancelable(false);

				// Uses the same layout and editTextUms field as the Set Credit branch. Only the
				// title and the command prefix differ.
				final View dialogView = inflater.inflate(R.layout.ums_dialog2, null);
				builder.setView(dialogView)

						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								final EditText ussdCode = dialogView.findViewById(R.id.editTextUms);

								new AlertDialog.Builder(getContext())
										.setTitle(R.string.sendSMS)
										.setIcon(R.drawable.ic_dialog_send)
										.setMessage(R.string.sendSMSString)
										.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												FragmentActivity activity = getActivity();
												if (activity instanceof RemoteActivity)
													((RemoteActivity) activity).sendTextSMS(mTelNumber, "Execute USSD-Code " + ussdCode.getText().toString() + "!");
											}
										})
										.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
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
			}

		}

	}
}
