/*
 * Shows a tab of six image buttons, each of which opens a dialog chain that ends in a yes/no
 * confirmation. On confirmation it builds a plain-text command and passes it, with the stored
 * phone number, to the host activity's sendTextSMS when that host is a RemoteActivity. Three
 * buttons first collect input: one or two time periods picked through TimePickerDialogs, two
 * signed minute offsets, or calibration settings from spinners and text fields. Input lives only
 * in the views of the dialog built for that click, captured as final locals. onCreateView must run
 * before any click, since it stores the recipient number and wires the buttons.
 */
package de.taltedor.batconnectsms;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.ToggleButton;

public class BatmodesPlusTab1Fragment extends Fragment implements View.OnClickListener {	
	
	/**
	 * Recipient for every SMS this tab sends, copied from the "telNumber" argument; if the Bundle
	 * lacks that key, getString yields null and null is what gets passed to sendTextSMS.
	 */
	String mTelNumber;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Needs the fragment to have been given an arguments Bundle; getArguments() returns null
    	// otherwise and this call throws.
    	mTelNumber = getArguments().getString("telNumber");
    	
    	// attachToRoot is false because the fragment framework adds the returned view to the
    	// container itself.
    	View rootView = inflater.inflate(R.layout.fragment_batmodes_plus_tab1, container, false);
    	
    	ImageButton button;
    	
    	// One variable is reused for all six buttons; each routes its click to this fragment's
    	// onClick, which tells them apart by view id.
    	button = (ImageButton)rootView.findViewById(R.id.ButtonPlay);
		button.setOnClickListener(this);
		button = (ImageButton)rootView.findViewById(R.id.ButtonStop);
		button.setOnClickListener(this);
		button = (ImageButton)rootView.findViewById(R.id.ButtonSetCalibration);
		button.setOnClickListener(this);
		button = (ImageButton)rootView.findViewById(R.id.ButtonPlayEins);
		button.setOnClickListener(this);
		button = (ImageButton)rootView.findViewById(R.id.ButtonPlayZwei);
		button.setOnClickListener(this);
		button = (ImageButton)rootView.findViewById(R.id.ButtonPlaySun);
		button.setOnClickListener(this);

    	return rootView;
    }
  
	@Override
	public void onClick(View v) {
		LayoutInflater inflater;
		AlertDialog.Builder adb;
		// Each click builds fresh dialogs, so nothing entered in an earlier dialog carries over to
		// the next one.
		switch(v.getId()) {
			case R.id.ButtonPlay:
				// Plain start needs no input, only the confirmation; OK sends the fixed text
				// "Start Monitoring!".
				new AlertDialog.Builder(v.getContext())
				.setTitle(R.string.sendSMS)
				.setIcon(R.drawable.ic_dialog_send)
				.setMessage(R.string.sendSMSString)
				.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface di, int i) {
						// The activity is looked up when OK is pressed; if the fragment is
						// detached (null) or hosted elsewhere, instanceof fails and nothing is
						// sent, without any message.
						FragmentActivity activity = getActivity();
						if(activity instanceof RemoteActivity) {
							((RemoteActivity)activity).sendTextSMS(mTelNumber, "Start Monitoring!");
						}
						return;
					}})
				.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface di, int i) {
						return;
					}})
				.show();				
				break;
				
			case R.id.ButtonStop:
				// Same flow as the start button, but OK sends "Stop Monitoring!".
				new AlertDialog.Builder(v.getContext())
				.setTitle(R.string.sendSMS)
				.setIcon(R.drawable.ic_dialog_send)
				.setMessage(R.string.sendSMSString)
				.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface di, int i) {
						FragmentActivity activity = getActivity();
						if(activity instanceof RemoteActivity) {
							((RemoteActivity)activity).sendTextSMS(mTelNumber, "Stop Monitoring!");
						}
						return;
					}})
				.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface di, int i) {
						return;
					}})
				.show();
				break;
				
			case R.id.ButtonPlayEins:
				// One-period start: a time dialog whose OK opens the send confirmation.
				adb = new AlertDialog.Builder(v.getContext());
			    inflater = getActivity().getLayoutInflater();
			    adb.setTitle(R.string.enterPeriod);
			    adb.setIcon(R.drawable.ic_dialog_time);
			    // Not cancelable, so back or a tap outside does not dismiss it; only OK or Cancel
			    // closes it.
			    adb.setCancelable(false);
			    // Inflated with a null parent because the AlertDialog, not a view group here,
			    // hosts this view.
			    final View dialogView = inflater.inflate(R.layout.play_one_period_dialog, null);
			    
			    // The button labels double as the stored times in "HH:MM" form; they are the only
			    // place the chosen period is kept.
			    final Button from = (Button) dialogView.findViewById(R.id.buttonFrom);
			    final Button to = (Button) dialogView.findViewById(R.id.buttonTo);
			    
			    from.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The picker starts at the time parsed from the current label: characters
						// 0–1 give the hour and everything from index 3 the minutes, so "07:30"
						// opens at 7 and 30. The final true selects 24-hour mode. A label not in
						// that form makes parseInt throw NumberFormatException.
						final TimePickerDialog timePickerDialog = new TimePickerDialog(v.getContext(), TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
					        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
					            // "%02d" zero-pads, e.g. hour 9 and minute 5 become "09:05", which
					            // keeps the label parseable the next time the picker opens.
					            from.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
					        }
					    }, Integer.parseInt(from.getText().toString().substring(0, 2)), Integer.parseInt(from.getText().toString().substring(3)), true);
						timePickerDialog.show();
					}
				});
			    
			    // The end-time button works exactly like the start-time button, on its own label.
			    to.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						TimePickerDialog timePickerDialog = new TimePickerDialog(v.getContext(), TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
					        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
					            to.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
					        }
					    }, Integer.parseInt(to.getText().toString().substring(0, 2)), Integer.parseInt(to.getText().toString().substring(3)), true);
						timePickerDialog.show();
					}
				});

				// OK only opens a second confirmation; the labels are read when that
				// confirmation's OK is pressed, so the SMS carries whatever they show then.
				adb.setView(dialogView)
				   .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int id) {
				    	   new AlertDialog.Builder(dialogView.getContext())
				    	    .setTitle(R.string.sendSMS)
				    	    .setIcon(R.drawable.ic_dialog_send)
				    	    .setMessage(R.string.sendSMSString)
				    	    .setIcon(R.drawable.ic_dialog_send)
				    	    .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
				    	        public void onClick(DialogInterface dialog, int which) {
				    	        	// Example: labels "22:00" and "04:30" send "Start Monitoring:
				    	        	// 22:00-04:30!".
				    	        	FragmentActivity activity = getActivity();
				    				if(activity instanceof RemoteActivity) {
				    					((RemoteActivity)activity).sendTextSMS(mTelNumber, "Start Monitoring: " + from.getText().toString() + "-" + to.getText().toString() + "!");
				    				}
				    	        	return;
				    	        }})
				    	    .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				    	        public void onClick(DialogInterface dialog, int which) {
				    	        	return;
				    	        }})
				    	    .show();
				       }
				   })
				   .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int id) {
				    	   return;
				    	   }
				   });
				
				adb.create();
				adb.show();
				break;
				
			// Two-period start: four time buttons with the same "HH:MM" parse and format rules as
			// the one-period dialog.
			case R.id.ButtonPlayZwei:
				adb = new AlertDialog.Builder(v.getContext());
			    inflater = getActivity().getLayoutInflater();
			    adb.setTitle(R.string.enterPeriods);
			    adb.setIcon(R.drawable.ic_dialog_time);
			    adb.setCancelable(false);
			    final View dialogView2 = inflater.inflate(R.layout.play_two_period_dialog, null);
			    
			    final Button from1 = (Button) dialogView2.findViewById(R.id.buttonFrom1);
			    final Button to1 = (Button) dialogView2.findViewById(R.id.buttonTo1);
			    final Button from2 = (Button) dialogView2.findViewById(R.id.buttonFrom2);
			    final Button to2 = (Button) dialogView2.findViewById(R.id.buttonTo2);
			    
			    // Each of the four listeners captures only its own button, so picking a time
			    // changes just that label.
			    from1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						TimePickerDialog timePickerDialog = new TimePickerDialog(v.getContext(), TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
					        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
					            from1.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
					        }
					    }, Integer.parseInt(from1.getText().toString().substring(0, 2)), Integer.parseInt(from1.getText().toString().substring(3)), true);
						timePickerDialog.show();						
					}
				});
			    to1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						TimePickerDialog timePickerDialog = new TimePickerDialog(v.getContext(), TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
					        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
					            to1.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
					        }
					    }, Integer.parseInt(to1.getText().toString().substring(0, 2)), Integer.parseInt(to1.getText().toString().substring(3)), true);
						timePickerDialog.show();						
					}
				});
			    from2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						TimePickerDialog timePickerDialog = new TimePickerDialog(v.getContext(), TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
					        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
					            from2.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
					        }
					    }, Integer.parseInt(from2.getText().toString().substring(0, 2)), Integer.parseInt(from2.getText().toString().substring(3)), true);
						timePickerDialog.show();						
					}
				});
			    to2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						TimePickerDialog timePickerDialog = new TimePickerDialog(v.getContext(), TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
					        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
					            to2.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
					        }
					    }, Integer.parseInt(to2.getText().toString().substring(0, 2)), Integer.parseInt(to2.getText().toString().substring(3)), true);
						timePickerDialog.show();						
					}
				});

				adb.setView(dialogView2)
				   .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int id) {
				    	   new AlertDialog.Builder(dialogView2.getContext())
			    	    	.setTitle(R.string.sendSMS)
		    	    	    .setIcon(R.drawable.ic_dialog_send)
					        .setMessage(R.string.sendSMSString)
					        .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        	// Example: 20:00–23:00 and 03:00–05:00 send "Start Monitoring:
					        	// 20:00-23:00 and 03:00-05:00!".
					        	FragmentActivity activity = getActivity();
					    		if(activity instanceof RemoteActivity) {
					    			((RemoteActivity)activity).sendTextSMS(mTelNumber, "Start Monitoring: " + from1.getText().toString() + "-" + to1.getText().toString() + " and " + from2.getText().toString() + "-" + to2.getText().toString() + "!");
					    		}
					        	return;
					        }})
					    .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        	return;
					        }})
					    .show();
				       }
				   })
				   .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int id) {
				    	   return;
				    	   }
				   });
				adb.create();
				adb.show();
				break;

			// Minute-offset start: two number fields plus two toggles that decide the sign of each
			// value.
			case R.id.ButtonPlaySun: 
				adb = new AlertDialog.Builder(v.getContext());
				inflater = getActivity().getLayoutInflater();
			    adb.setTitle(R.string.enterTimes);
			    adb.setIcon(R.drawable.ic_dialog_time);
			    adb.setCancelable(false);
			    final View dialogView3 = inflater.inflate(R.layout.play_sun_dialog, null);
			    
			    // Read only inside the OK handler below, after the user has finished typing.
			    final EditText minutesFrom = (EditText) dialogView3.findViewById(R.id.editTextSunFrom);
			    final EditText minutesTo = (EditText) dialogView3.findViewById(R.id.editTextSunTo);
			    final ToggleButton toggleButtonFrom = (ToggleButton) dialogView3.findViewById(R.id.toggleButtonFrom);
			    final ToggleButton toggleButtonTo = (ToggleButton) dialogView3.findViewById(R.id.toggleButtonTo);
			    
			    adb.setView(dialogView3).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    		public void onClick(DialogInterface dialog, int id) {
			    			// Both minute values must be whole numbers of at most 360. If either is
			    			// empty, not a number or larger, only a warning is shown and no
			    			// confirmation or SMS follows.
			    			if(minutesFrom.getText().toString().matches("[-+]?\\d{1,9}") && minutesTo.getText().toString().matches("[-+]?\\d{1,9}")
			    					&& Integer.parseInt(minutesFrom.getText().toString()) <= 360 && Integer.parseInt(minutesTo.getText().toString()) <= 360 ) {
			    				// Reached only when both fields pass the check above; only then is
			    				// the send confirmation offered.
			    				new AlertDialog.Builder(dialogView3.getContext())
				    	    	.setTitle(R.string.sendSMS)
				    	    	.setMessage(R.string.sendSMSString)			    	    	
				    	    	.setIcon(R.drawable.ic_dialog_send)
				    	    	.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
				    	        	public void onClick(DialogInterface dialog, int which) {
				    	        		FragmentActivity activity = getActivity();
				    	        		if(activity instanceof RemoteActivity) {
				    	        			String timeFrom, timeTo;
				    	        			// A checked toggle puts "-" before the typed number.
				    	        			// Example: from checked with "30", to unchecked with
				    	        			// "45" sends "Start Monitoring: -30/45!". The text is
				    	        			// copied as typed, so an entered "+15" stays "+15".
				    	        			if(toggleButtonFrom.isChecked()) timeFrom = "-"; else timeFrom = "";
				    	        			if(toggleButtonTo.isChecked()) timeTo = "-"; else timeTo = "";
				    	        			((RemoteActivity)activity).sendTextSMS(mTelNumber, "Start Monitoring: " + timeFrom + minutesFrom.getText().toString() + "/" + timeTo +minutesTo.getText().toString() + "!");
				    	        		}
				    	            	return;
				    	        	}})
				    	    	.setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				    	        public void onClick(DialogInterface dialog, int which) {
				    	        	return;
				    	        }})
				    	    	.show();
			    			} else {
			    				// Failed input only brings up this warning; the time dialog is
			    				// already closed, so the user must press the button again to
			    				// retry.
			    				new AlertDialog.Builder(dialogView3.getContext())
			    				.setTitle(R.string.warning)
			    				.setMessage(R.string.warningMessage)
			    				.setIcon(android.R.drawable.ic_dialog_alert)
			    				.setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
			    					public void onClick(DialogInterface dialog, int which) {
			    						return;
			    				}})
			    				.show();
			    			}
			    		}})
				    .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int id) {
				    	   return;
				       }});
				adb.create();
				adb.show();
			    break;
		
			// Calibration: three spinners and four text fields, turned on confirmation into one
			// "Set calibration" command.
			case R.id.ButtonSetCalibration:
				adb = new AlertDialog.Builder(v.getContext());
				inflater = getActivity().getLayoutInflater();
				adb.setTitle(R.string.setCalibrationDialog);
				adb.setIcon(R.drawable.ic_dialog_calib);
				adb.setCancelable(false);
				final View viewSetCalibration = inflater.inflate(R.layout.set_calibration_dialog, null);
			    
				Spinner spinner = (Spinner) viewSetCalibration.findViewById(R.id.spinnerChannel);
			    // Create an ArrayAdapter using the string array and a default spinner layout
				ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.channels, android.R.layout.simple_spinner_item);
				// Specify the layout to use when the list of choices appears
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Apply the adapter to the spinner
				spinner.setAdapter(adapter);
				
				spinner = (Spinner) viewSetCalibration.findViewById(R.id.spinnerIntegrated);
			    // Create an ArrayAdapter using the string array and a default spinner layout
				adapter = ArrayAdapter.createFromResource(getContext(), R.array.integrated, android.R.layout.simple_spinner_item);
				// Specify the layout to use when the list of choices appears
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Apply the adapter to the spinner
				spinner.setAdapter(adapter);
				// The integrated spinner starts at position 1, the case in which the SPL reference
				// field is used.
				spinner.setSelection(1);
				
				spinner = (Spinner) viewSetCalibration.findViewById(R.id.spinnerCableType);
			    // Create an ArrayAdapter using the string array and a default spinner layout
				adapter = ArrayAdapter.createFromResource(getContext(), R.array.cableTypes, android.R.layout.simple_spinner_item);
				// Specify the layout to use when the list of choices appears
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Apply the adapter to the spinner
				spinner.setAdapter(adapter);
				// Cable type starts at position 0; together with the default length "2" this gives
				// the short command form.
				spinner.setSelection(0);
				
				// Same spinner as above, fetched again to attach the listener that ties it to the
				// SPL field.
				spinner = (Spinner) viewSetCalibration.findViewById(R.id.spinnerIntegrated);
				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
					@Override
					public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
						EditText editTextReferenceLevelSPL;
						// Looked up through the captured dialog view each time, since no field
						// reference is held outside this dialog.
						editTextReferenceLevelSPL = (EditText) viewSetCalibration.findViewById(R.id.editTextReferenceLevelSPL);
						// Position 0 means the fixed level "96.0" is sent, so the SPL field is
						// disabled; any other position lets the user edit it.
						if (position == 0) {
							editTextReferenceLevelSPL.setEnabled(false);
						} else {
							editTextReferenceLevelSPL.setEnabled(true);
						}
						
					}
				
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						EditText editTextReferenceLevelSPL;
						editTextReferenceLevelSPL = (EditText) viewSetCalibration.findViewById(R.id.editTextReferenceLevelSPL);
						// With no selection the field is disabled, as for position 0.
						editTextReferenceLevelSPL.setEnabled(false);						
					}
				});
				
        		// Final so the confirmation handler can read them after the user has edited them.
        		final EditText referenceLevelFS = (EditText) viewSetCalibration.findViewById(R.id.editTextReferenceLevelFS);
        		final EditText referenceLevelSPL = (EditText) viewSetCalibration.findViewById(R.id.editTextReferenceLevelSPL);
        		final EditText triggerThreshold = (EditText) viewSetCalibration.findViewById(R.id.editTextTriggerThreshold);
        		final EditText cableLength = (EditText) viewSetCalibration.findViewById(R.id.editTextCableLength);

				// Default values; the user may overwrite them before pressing OK.
				referenceLevelFS.setText("-20.0");
				referenceLevelSPL.setText("90.0");
				triggerThreshold.setText("37.0");
				cableLength.setText("2");
				
				// Set the setCalibration Dialog Box 
				adb.setView(viewSetCalibration)
				   .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int id) {
				    	   // Built on the fragment's context, unlike the other flows, which use
				    	   // the dialog view's context.
				    	   new AlertDialog.Builder(getContext())
					       .setTitle(R.string.sendSMS)
					       .setIcon(R.drawable.ic_dialog_send)
					       .setMessage(R.string.sendSMSString)
					       .setPositiveButton(R.string.OKString, new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int which) {
					        	   FragmentActivity activity = getActivity();
					        	   if(activity instanceof RemoteActivity) {
				        	   		// Positions 0, 1 and 2 map to channels "1", "2" and "3"; any
				        	   		// other position, including no selection, falls through to
				        	   		// "4".
				        	   		Spinner spinner = (Spinner) viewSetCalibration.findViewById(R.id.spinnerChannel);					        	   		
				        	   		String chan;
				        	   		if (spinner.getSelectedItemPosition() == 0) { 
				        	   			chan = "1";
				        	   		}	else if (spinner.getSelectedItemPosition() == 1) {
				        	   			chan = "2";
				        	   		} else if (spinner.getSelectedItemPosition() == 2) {
				        	   			chan = "3";
				        	   		} else {
				        	   			chan = "4";
				        	   		}				        	   		
				        	   		String integrated, level;
				        	   		spinner = (Spinner) viewSetCalibration.findViewById(R.id.spinnerIntegrated);
				        	   		// Position 0 sends integrated "0" with the fixed level "96.0"
				        	   		// and ignores the SPL field; any other position sends "1" with
				        	   		// the SPL text as typed.
				        	   		if (spinner.getSelectedItemPosition() == 0) {
				        	   			integrated = "0";
				        	   			level = "96.0";
						        	} else {
						        		integrated = "1";
						        		level = referenceLevelSPL.getText().toString();
					        	   	}
				        	   		// Position 0 gives cable type "0", every other position "1".
				        	   		// Example with the defaults (channel position 0, integrated
				        	   		// position 1): "Set calibration 1/1/-20.0/90.0/37.0!". Length
				        	   		// "5" with type 0 instead sends "Set calibration
				        	   		// 1/1/-20.0/90.0/37.0/5/0!". The length check compares text
				        	   		// exactly, so "2.0" or "02" also produce the long form.
				        	   		String cableType;
				        	   		spinner = (Spinner) viewSetCalibration.findViewById(R.id.spinnerCableType);
				        	   		if (spinner.getSelectedItemPosition() == 0) {
				        	   			cableType = "0";
				        	   		} else {
				        	   			cableType = "1";
				        	   		}
				        	   		
				        	   		// Default cable type and length use the short command form
				        	   		if("0".equals(cableType) && "2".equals(cableLength.getText().toString())) {
					        	   		((RemoteActivity)activity).sendTextSMS(mTelNumber, "Set calibration " + chan + "/" + integrated + "/" + referenceLevelFS.getText().toString() + "/" + level + "/" + triggerThreshold.getText().toString() + "!");
				        	   		} else {
				        	   			((RemoteActivity)activity).sendTextSMS(mTelNumber, "Set calibration " + chan + "/" + integrated + "/" + referenceLevelFS.getText().toString() + "/" + level + "/" + triggerThreshold.getText().toString() + "/" + cableLength.getText().toString() + "/" + cableType + "!");
				        	   		}
					            } 
					        	return;
					        }})
					    .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        	return;
					        }})
					    .show();
				       }
				   })
				   .setNegativeButton(R.string.cancelString, new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int id) {
				    	   return;
				       }
				   });
				// show() builds and displays its own dialog from the builder, so the dialog
				// returned by create() here is not the one the user sees.
				adb.create();
				adb.show();
				break;
		}
	}
}
