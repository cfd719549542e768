/*
 * Shows the control screen for one remote device. From the name, number and device type in the
 * launching intent it builds a tab strip and pager for that device type, and below them it lists
 * the SMS exchanged with that number. onCreate picks one of four tab layouts by exact device
 * string, then calls preAsync. preAsync attaches an empty cursor adapter to the history list and
 * starts UpdateTask, which queries the SMS content provider off the UI thread and hands the cursor
 * back to that adapter. sendTextSMS sends a message and shows toasts from its sent and delivered
 * reports through two receivers kept in fields; each later send swaps those receivers out and
 * onDestroy unregisters them. LoadMessageHistory runs a similar query on the calling thread and
 * installs a fresh adapter over the list.
 */
package de.taltedor.batconnectsms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Expects the string extras "name", "telNumber" and "device". The tab set and the help menu both
 * branch on the same four device strings, so a new device type needs a branch in onCreate and
 * another in onOptionsItemSelected.
 */
public class RemoteActivity extends AppCompatActivity {

    /**
     * Display name from the "name" extra; only used in the action bar title.
     */
    private String name;
    /**
     * Phone number from the "telNumber" extra; it is handed to the pager adapter and is the key
     * for the history query.
     */
    private String telNumber;
    /**
     * Device type from the "device" extra, compared by exact equals against four literals; any
     * other value leaves the tab strip and pager empty.
     */
    private String device;

    /**
     * Adapter of the history list, created with no cursor in preAsync. UpdateTask.onPostExecute
     * swaps its cursor in, so preAsync must create it before the task is started.
     */
    public SimpleCursorAdapter historyCursorAdapter;

    // The report receivers of the last send. The next send replaces them, and onDestroy releases
    // them.
    private BroadcastReceiver sentReceiver, deliveredReceiver;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote);

        // getExtras is null when the intent carries no extras, and the getString calls below would
        // then throw, so the starting intent must always supply all three strings.
        Intent intent = this.getIntent();
        Bundle b = intent.getExtras();

        name = b.getString("name");
        telNumber = b.getString("telNumber");
        device = b.getString("device");

        // getSupportActionBar is null when the theme gives no action bar, so this line needs a
        // theme that has one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // set the title of the Action Bar
        this.getSupportActionBar().setTitle(name+" ("+device+")");


        // Each branch follows one pattern. It adds icon tabs and tints the first LTGRAY as the
        // selected look and the rest WHITE. It then creates that device's pager adapter with the
        // tab count and the number, and links pager and tabs in both directions.
        if (device.equals("BATmode S/2S/3S")){

            // Add tabs to TabLayout manually
            final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_bat));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_info));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_connect));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_settings1));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_settings2));
            // GRAVITY_FILL spreads the five tabs evenly across the full width.
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            // Tab 0 gets the selected tint directly here. Adding the first tab to an empty
            // TabLayout selects it before the listener below exists, so onTabSelected never runs
            // for it.
            tabLayout.getTabAt(0).getIcon().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(1).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(2).getIcon().setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(3).getIcon().setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(4).getIcon().setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN);

            final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
            // The adapter receives the number of tabs just added (5 here) and the phone number the
            // pages address.
            final BatmodesPagerAdapter adapter = new BatmodesPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), telNumber);
            viewPager.setAdapter(adapter);
            // Page swipes select the matching tab, which in turn fires onTabSelected below.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            // Tab taps move the pager; together with the page-change listener this keeps tab and
            // page in step whichever side changes first.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The newly selected tab's icon is shown light grey.
                    tab.getIcon().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Clears tab 0's tint on every unselect as well as the leaving tab's, because
                    // tab 0 was tinted at setup without a select event. A cleared icon shows
                    // without the WHITE filter it got at setup.
                    TabLayout tabLayout1 = (TabLayout) findViewById(R.id.tab_layout);
                    tabLayout1.getTabAt(0).getIcon().clearColorFilter();
                    tab.getIcon().clearColorFilter();
                }

                // Reselecting needs no change: the tab is already tinted and the pager already
                // shows its page.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

        }
        else if (device.equals("BATmode S+/2S+/3S+")){

            // Add tabs to TabLayout manually
            final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            // Same five icons as the branch above; only the pager adapter class differs.
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_bat));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_info));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_connect));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_settings1));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_settings2));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            tabLayout.getTabAt(0).getIcon().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(1).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(2).getIcon().setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(3).getIcon().setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(4).getIcon().setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN);

            final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
            // BatmodesPlusPagerAdapter is built here with the same count of 5.
            final BatmodesPlusPagerAdapter adapter = new BatmodesPlusPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), telNumber);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tab.getIcon().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TabLayout tabLayout1 = (TabLayout) findViewById(R.id.tab_layout);
                    tabLayout1.getTabAt(0).getIcon().clearColorFilter();
                    tab.getIcon().clearColorFilter();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

        }
        else if (device.equals("iSocket")){

            // Add tabs to TabLayout manually
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            // Four tabs; the first uses the home icon instead of the bat icon used above.
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_home));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_info));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_settings1));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_settings2));
            tabLayout.getTabAt(0).getIcon().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(1).getIcon().setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(2).getIcon().setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(3).getIcon().setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN);
            // Set after tinting here; the order doesn't matter because both act on tabs already
            // added.
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
            // This adapter receives a tab count of 4.
            final ISocketPagerAdapter adapter = new ISocketPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), telNumber);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tab.getIcon().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TabLayout tabLayout1 = (TabLayout) findViewById(R.id.tab_layout);
                    tabLayout1.getTabAt(0).getIcon().clearColorFilter();
                    tab.getIcon().clearColorFilter();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
        else if (device.equals("DRH-301 v3/v4 Master")){

            // Add tabs to TabLayout manually
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            // Only three tabs, so the adapter below receives a count of 3.
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_home));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_settings1));
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_tab_settings2));
            tabLayout.getTabAt(0).getIcon().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(1).getIcon().setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(2).getIcon().setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
            final GsmOnePagerAdapter adapter = new GsmOnePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), telNumber);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tab.getIcon().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TabLayout tabLayout1 = (TabLayout) findViewById(R.id.tab_layout);
                    tabLayout1.getTabAt(0).getIcon().clearColorFilter();
                    tab.getIcon().clearColorFilter();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });


        }



        // Runs after the tab setup for every device value, unmatched ones included, so the history
        // list always gets its adapter and its query.
        preAsync(telNumber);
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_remote, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

    /**
     * Only the help item is handled here. It starts a help screen through an implicit intent
     * action chosen by device string, and each action must be declared by some activity or
     * startActivity throws ActivityNotFoundException.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_help) {

            if (device.equals("BATmode S/2S/3S")){
                Intent mainIntent = new Intent("de.taltedor.batconnectsms.HelpBATmodesActivity");
                startActivity(mainIntent);
                return true;
            }
            else if (device.equals("BATmode S+/2S+/3S+")){
                Intent mainIntent = new Intent("de.taltedor.batconnectsms.HelpBATmodesPlusActivity");
                startActivity(mainIntent);
                return true;
            }
            else if (device.equals("iSocket")){
                Intent mainIntent = new Intent("de.taltedor.batconnectsms.HelpISocketActivity");
                startActivity(mainIntent);
                return true;
            }
            else if (device.equals("DRH-301 v3/v4 Master")){
                Intent mainIntent = new Intent("de.taltedor.batconnectsms.HelpGsmoneActivity");
                startActivity(mainIntent);
                return true;
            }

        }

        // Other items, and help with an unmatched device string, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {

        // Both receivers are assigned together in sendTextSMS, so a non-null sentReceiver means
        // deliveredReceiver is registered too. With no send yet there is nothing to unregister.
        if (sentReceiver != null) {
            unregisterReceiver(sentReceiver);
            unregisterReceiver(deliveredReceiver);
        }
        // The receivers are released before the superclass tears the activity down.
        super.onDestroy();

    }

	/**
	 * Sends one text to phoneNumber and reports progress as toasts. The platform fires sentPI once
	 * the send attempt ends and deliveredPI when a delivery report returns. Both receivers are
	 * registered on this activity, so reports arriving after onDestroy produce no toast.
	 */
	public void sendTextSMS(final String phoneNumber, final String message) {

		// These two action strings are the only link between the pending intents and the intent
		// filters below, so they must match exactly.
		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";

		// Request code 0 and an Intent that differs only by this action make every call return the
		// same PendingIntent, so the reports of all sends share one action.
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(
				SENT), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
				new Intent(DELIVERED), 0);

		// Both reports of every send arrive under the same two actions, so one receiver for each
		// is enough: the last send's pair is replaced.
		if (sentReceiver != null) {
			unregisterReceiver(sentReceiver);
			unregisterReceiver(deliveredReceiver);
		}

		// ---when the SMS has been sent---
		registerReceiver(sentReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// getResultCode holds the status the platform set on the sent broadcast; a code
				// not listed in this switch shows no toast.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
                    Toast.makeText(arg0, R.string.commandSendString,
							Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    Toast.makeText(arg0, R.string.genericFailureString, Toast.LENGTH_SHORT)
                            .show();
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
                    Toast.makeText(arg0, R.string.noServiceString, Toast.LENGTH_SHORT)
                            .show();
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
                    Toast.makeText(arg0, R.string.noPDUString, Toast.LENGTH_SHORT)
                            .show();
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
                    Toast.makeText(arg0, R.string.RadioOffString, Toast.LENGTH_SHORT)
                            .show();
					break;
				}
			}
		}, new IntentFilter(SENT));

		// ---when the SMS has been delivered---
		registerReceiver(deliveredReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// Only RESULT_OK and RESULT_CANCELED produce a toast; any other result code is
				// ignored.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
                    Toast.makeText(getBaseContext(), R.string.commandDeliveredString,
							Toast.LENGTH_SHORT).show();
					break;
				case Activity.RESULT_CANCELED:
                    Toast.makeText(getBaseContext(), R.string.commandNotDelivered,
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}, new IntentFilter(DELIVERED));

		SmsManager sms = SmsManager.getDefault();
		// A null service-centre address uses the default one. The call returns at once, and its
		// outcome arrives later through the two pending intents.
		sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);

	}

    /**
     * Attaches an empty adapter to the history list at once, so the list exists before any data
     * does. It then starts UpdateTask to load the rows for number in the background, and the
     * task's cursor is swapped into historyCursorAdapter.
     */
    public void preAsync(final String number) {

        // columns and uiIds pair by position: body to incoming text, date to incoming date, body
        // to outgoing text, date to outgoing date, date to delivery icon. The icon slot only needs
        // some column, because the binder reads type and status itself.
        final String[] columns = new String[]{"body", "date", "body", "date", "date"};
        final int[] uiIds = new int[]{R.id.textviewMessageIn, R.id.textViewDateIn,
                R.id.textviewMessage, R.id.textViewDate, R.id.imageViewDeliver};

        // With a null cursor the list stays empty until changeCursor is called.
        historyCursorAdapter = new SimpleCursorAdapter(this, R.layout.historylayout, null, columns, uiIds, CursorAdapter.FLAG_AUTO_REQUERY);

        // The binder takes over every mapped view in the row and decides by the row's type value
        // whether the incoming or the outgoing views show content. Returning true stops the
        // adapter from binding that view itself.
        historyCursorAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            public boolean setViewValue(View view, Cursor cursor, int i) {

                // Indices are looked up on every bind. The cursor must include type and status
                // columns, or these lookups give -1 and the getString calls fail.
                int cType = cursor.getColumnIndex("type");
                int cStatus = cursor.getColumnIndex("status");
                String typeString = cursor.getString(cType);
                String delStatusString = cursor.getString(cStatus);

                // Rows with type "1" show their body on the incoming side; all other types blank
                // it.
                if (view.getId() == R.id.textviewMessageIn) {

                    TextView textView = (TextView) view;

                    if (typeString.equals("1")) {
                        textView.setText(cursor.getString(i));
                    } else {
                        textView.setText("");
                    }
                    return true;
                } else if (view.getId() == R.id.textViewDateIn) {

                    TextView textView = (TextView) view;
                    // The date column holds epoch milliseconds as text; parseLong throws on a
                    // non-numeric value.
                    long timestamp = Long.parseLong(cursor.getString(i));
                    Date date = new Date(timestamp);
                    // Fallback format for anything older than yesterday: two-digit day, month and
                    // year, two spaces, then hours and minutes.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy  HH:mm");
                    sdf.setTimeZone(TimeZone.getDefault());

                    String sDate = null;
                    // isToday tests the timestamp's calendar day in the default time zone.
                    if (DateUtils.isToday(timestamp)) {
                        DateFormat df = new SimpleDateFormat("HH:mm");
                        sDate = getString(R.string.today) + " " + df.format(date);
                    } else if (DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS)) {
                        DateFormat df = new SimpleDateFormat("HH:mm");
                        sDate = getString(R.string.yesterday) + " " + df.format(date);
                    } else {
                        sDate = sdf.format(date);
                    }

                    // The date is formatted for every row but only shown for type "1" rows.
                    if (typeString.equals("1")) {
                        textView.setText(sDate);
                    } else {
                        textView.setText("");
                    }

                    return true;
                } else if (view.getId() == R.id.textviewMessage) {

                    TextView textView = (TextView) view;

                    // Every type except "1" shows the body on the outgoing side; the "2" and "5"
                    // branches give the same result as the final else.
                    if (typeString.equals("1")) {
                        textView.setText("");
                    } else if (typeString.equals("2")) {
                        textView.setText(cursor.getString(i));
                    } else if (typeString.equals("5")) {
                        textView.setText(cursor.getString(i));
                    } else {
                        textView.setText(cursor.getString(i));
                    }

                    return true;
                } else if (view.getId() == R.id.textViewDate) {

                    TextView textView = (TextView) view;
                    long timestamp = Long.parseLong(cursor.getString(i));
                    Date date = new Date(timestamp);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy  HH:mm");
                    sdf.setTimeZone(TimeZone.getDefault());

                    String sDate = null;
                    if (DateUtils.isToday(timestamp)) {
                        DateFormat df = new SimpleDateFormat("HH:mm");
                        sDate = getString(R.string.today) + " " + df.format(date);
                    } else if (DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS)) {
                        DateFormat df = new SimpleDateFormat("HH:mm");
                        sDate = getString(R.string.yesterday) + " " + df.format(date);
                    } else {
                        sDate = sdf.format(date);
                    }

                    // Mirror of the incoming date view: blank for type "1", the formatted date for
                    // all other types.
                    if (typeString.equals("1")) {
                        textView.setText("");
                    }  else if (typeString.equals("2")) {
                        textView.setText(sDate);
                    }
                    else if (typeString.equals("5")) {
                        textView.setText(sDate);
                    }
                    else {
                        textView.setText(sDate);
                    }

                    return true;
                } else if (view.getId() == R.id.imageViewDeliver) {

                    ImageView imgView = (ImageView) view;

                    // Incoming rows show no delivery icon.
                    if (typeString.equals("1")) {
                        imgView.setImageDrawable(null);
                    } else if (typeString.equals("2")) {

                        // For type "2" the status text chooses the icon: "-1" and "32" show check,
                        // "0" shows checkcheck, "64" shows alert, and any other value shows none.
                        if (delStatusString.equals("-1")) {

                            // From Lollipop on, getDrawable takes a theme so the drawable resolves
                            // against the view's theme; older releases only have the one-argument
                            // form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                //code for Lollipop and above
                                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.check, view.getContext().getTheme());
                                imgView.setImageDrawable(img);

                            } else {
                                //code for below Lollipop
                                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.check);
                                imgView.setImageDrawable(img);

                            }


                        } else if (delStatusString.equals("0")) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                //code for Lollipop and above
                                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.checkcheck, view.getContext().getTheme());
                                imgView.setImageDrawable(img);

                            } else {
                                //code for below Lollipop
                                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.checkcheck);
                                imgView.setImageDrawable(img);

                            }


                        } else if (delStatusString.equals("32")) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                //code for Lollipop and above
                                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.check, view.getContext().getTheme());
                                imgView.setImageDrawable(img);

                            } else {
                                //code for below Lollipop
                                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.check);
                                imgView.setImageDrawable(img);

                            }


                        } else if (delStatusString.equals("64")) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                //code for Lollipop and above
                                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.alert, view.getContext().getTheme());
                                imgView.setImageDrawable(img);

                            } else {
                                //code for below Lollipop
                                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.alert);
                                imgView.setImageDrawable(img);

                            }


                        } else {
                            imgView.setImageDrawable(null);
                        }
                    } else if (typeString.equals("5")) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //code for Lollipop and above
                            Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.alert, view.getContext().getTheme());
                            imgView.setImageDrawable(img);

                        } else {
                            //code for below Lollipop
                            Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.alert);
                            imgView.setImageDrawable(img);

                        }


                    }

                    else {

                        // Any type other than 1, 2 and 5 shows check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //code for Lollipop and above
                            Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.check, view.getContext().getTheme());
                            imgView.setImageDrawable(img);

                        } else {
                            //code for below Lollipop
                            Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.check);
                            imgView.setImageDrawable(img);

                        }


                    }
                    return true;
                }
                // Views not matched above fall back to the adapter's default binding.
                return false;
            }
        });

        // The layout must contain listViewHistory, or findViewById returns null and setAdapter
        // throws.
        final ListView listView = (ListView) this.findViewById(R.id.listViewHistory);
        listView.setAdapter(historyCursorAdapter);

        // The task holds a reference to this activity; its onPostExecute touches
        // historyCursorAdapter and the views after the query completes.
        new UpdateTask().execute(number);

    }

    /**
     * Loads the history on the calling thread and replaces the list's adapter with a new one bound
     * to the result. It differs from UpdateTask in running synchronously, having LIMIT 1 in its
     * selection text and showing dates without today or yesterday labels.
     */
    public void LoadMessageHistory(String number) {

        Cursor cursor = null;
        String selection = "";
        String[] selectionArgs = {""};

        // Numbers longer than 10 characters are matched by substring. A leading "0" is dropped, or
        // a leading "+" together with the next two characters. For example "+4912345678901"
        // becomes "12345678901" and "0123456789012" becomes "123456789012".
        if (number.length() > 10) {

            String shortnumber = number;
            if (number.startsWith("0")) {
                shortnumber = number.substring(1);
            } else if (number.startsWith("+")) {
                shortnumber = number.substring(3);
            }

            // LIKE with % on both sides matches the shortened number anywhere in the stored
            // address.
            selection = "address" + " LIKE ? AND (type = '1' OR type = '2'  OR type = '5') LIMIT 1";
            selectionArgs[0] = "%" + shortnumber + "%";

        } else {

            // Ten characters or fewer: the stored address must equal number exactly.
            selection = "address" + " = ? AND (type = '1' OR type = '2'  OR type = '5') LIMIT 1";
            selectionArgs[0] = number;
        }

        // The root sms URI covers all message boxes; the type filter in the selection keeps only
        // types 1, 2 and 5.
        Uri inboxURI = Uri.parse("content://sms");

        // List required columns
        String[] reqCols = new String[]{"_id", "address", "date", "body", "type", "status"};

        // Get Content Resolver object, which will deal with Content Provider
        ContentResolver cr = getContentResolver();

        // No sort order is passed, so rows come in the provider's default order.
        cursor = cr.query(inboxURI, reqCols, selection, selectionArgs, null, null);

        // moveToFirst is false for an empty result, which leads to the no-message branch below.
        if (cursor.moveToFirst()) {

            // Indices are computed once for this cursor and captured by the binder, unlike
            // preAsync's binder, which looks them up on each bind.
            final int cType = cursor.getColumnIndex("type");
            final int cStatus = cursor.getColumnIndex("status");
            // Use Cursor Binding to display message history ListView
            final String[] columns = new String[]{"body", "date", "body", "date", "date"};
            final int[] uiIds = new int[]{R.id.textviewMessageIn, R.id.textViewDateIn,
                    R.id.textviewMessage, R.id.textViewDate, R.id.imageViewDeliver};

            // This adapter keeps cursor open while it is shown; a later call of this method closes
            // it through the changeCursor(null) further down.
            final SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(this, R.layout.historylayout, cursor, columns, uiIds, CursorAdapter.FLAG_AUTO_REQUERY);

            cursorAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                public boolean setViewValue(View view, Cursor cursor, int i) {

                    String typeString = cursor.getString(cType);
                    String delStatusString = cursor.getString(cStatus);

                    if (view.getId() == R.id.textviewMessageIn) {

                        TextView textView = (TextView) view;

                        if (typeString.equals("1")) {
                            textView.setText(cursor.getString(i));
                        } else {
                            textView.setText("");
                        }
                        return true;
                    } else if (view.getId() == R.id.textViewDateIn) {

                        TextView textView = (TextView) view;
                        long timestamp = Long.parseLong(cursor.getString(i));
                        Date date = new Date(timestamp);
                        // Dates here always use the full day, month and year format, with no today
                        // or yesterday label.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy  HH:mm");
                        sdf.setTimeZone(TimeZone.getDefault());
                        String formattedDate = sdf.format(date);

                        if (typeString.equals("1")) {
                            textView.setText(formattedDate);
                        } else {
                            textView.setText("");
                        }

                        return true;
                    } else if (view.getId() == R.id.textviewMessage) {

                        TextView textView = (TextView) view;

                        if (typeString.equals("1")) {
                            textView.setText("");
                        } else if (typeString.equals("2")) {
                            textView.setText(cursor.getString(i));
                        } else if (typeString.equals("5")) {
                            textView.setText(cursor.getString(i));
                        }
                        else {
                            textView.setText(cursor.getString(i));
                        }

                        return true;
                    } else if (view.getId() == R.id.textViewDate) {

                        TextView textView = (TextView) view;
                        long timestamp = Long.parseLong(cursor.getString(i));
                        Date date = new Date(timestamp);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy  HH:mm");
                        sdf.setTimeZone(TimeZone.getDefault());
                        String formattedDate = sdf.format(date);

                        if (typeString.equals("1")) {
                            textView.setText("");
                        }  else if (typeString.equals("2")) {
                            textView.setText(formattedDate);
                        }
                        else if (typeString.equals("5")) {
                            textView.setText(formattedDate);
                        }
                        else {
                            textView.setText(formattedDate);
                        }

                        return true;
                    } else if (view.getId() == R.id.imageViewDeliver) {

                        ImageView imgView = (ImageView) view;

                        if (typeString.equals("1")) {
                            // setImageResource(0) clears the icon.
                            imgView.setImageResource(0);
                        } else if (typeString.equals("2")) {

                            if (delStatusString.equals("-1")) {

                                // The drawable is found by name at bind time. getIdentifier
                                // returns 0 if no drawable has that name, and getDrawable(0) then
                                // throws Resources.NotFoundException.
                                final int bid = getApplicationContext().getResources().getIdentifier("check", "drawable", getApplicationContext().getPackageName());

                                imgView.setImageDrawable(getApplicationContext().getResources().getDrawable(bid));
                            } else if (delStatusString.equals("0")) {

                                final int bid = getApplicationContext().getResources().getIdentifier("checkcheck", "drawable", getApplicationContext().getPackageName());

                                imgView.setImageDrawable(getApplicationContext().getResources().getDrawable(bid));
                            } else if (delStatusString.equals("32")) {

                                final int bid = getApplicationContext().getResources().getIdentifier("check", "drawable", getApplicationContext().getPackageName());

                                imgView.setImageDrawable(getApplicationContext().getResources().getDrawable(bid));
                            } else if (delStatusString.equals("64")) {

                                final int bid = getApplicationContext().getResources().getIdentifier("alert", "drawable", getApplicationContext().getPackageName());

                                imgView.setImageDrawable(getApplicationContext().getResources().getDrawable(bid));
                            } else {
                                imgView.setImageResource(0);
                            }
                        } else if (typeString.equals("5")) {

                            // Type "5" rows always show alert here too, whatever their status.
                            final int bid = getApplicationContext().getResources().getIdentifier("alert", "drawable", getApplicationContext().getPackageName());

                            imgView.setImageDrawable(getApplicationContext().getResources().getDrawable(bid));

                        } else {
                            // Any other type shows check, as in preAsync's binder.
                            final int bid = getApplicationContext().getResources().getIdentifier("check", "drawable", getApplicationContext().getPackageName());

                            imgView.setImageDrawable(getApplicationContext().getResources().getDrawable(bid));

                        }
                        return true;
                    }
                    return false;
                }
            });

            final ListView listView = (ListView) this.findViewById(R.id.listViewHistory);
            // The replaced adapter's cursor is closed.
            ((SimpleCursorAdapter) listView.getAdapter()).changeCursor(null);
            // The new adapter replaces historyCursorAdapter on the list; historyCursorAdapter
            // itself is left in the field.
            listView.setAdapter(cursorAdapter);

            TextView textView = (TextView) this.findViewById(R.id.noMessageText);

            // INVISIBLE hides the placeholder text but keeps its layout space.
            textView.setVisibility(View.INVISIBLE);

        }else{
            // With an empty result the cursor is closed here, and the list keeps its previous
            // adapter and rows.
            cursor.close();
            TextView textView = (TextView) this.findViewById(R.id.noMessageText);

            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the history query for one number off the UI thread and delivers the cursor to
     * historyCursorAdapter on the UI thread. execute takes exactly one string, which is read as
     * params[0].
     */
    private class UpdateTask extends AsyncTask<String, Void, Cursor> {

        /**
         * Nothing to prepare: preAsync already attached the empty adapter.
         */
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Cursor doInBackground(String... params) {

            Cursor finalCursor = null;
            String selection = "";
            String[] selectionArgs = {""};
            // Only the first parameter is used.
            String number = params[0];

            // Same number matching as LoadMessageHistory, but without a row limit, so every
            // matching message is returned.
            if (number.length() > 10) {
                String shortnumber = number;
                if (number.startsWith("0")) {
                    shortnumber = number.substring(1);
                } else if (number.startsWith("+")) {
                    shortnumber = number.substring(3);
                }
                selection = "address LIKE ? AND (type = '1' OR type = '2'  OR type = '5')";
                selectionArgs[0] = "%" + shortnumber + "%";
            } else {
                selection = "address = ? AND (type = '1' OR type = '2'  OR type = '5')";
                selectionArgs[0] = number;
            }

            Uri inboxURI = Uri.parse("content://sms");

            // List required columns
            String[] reqCols = new String[]{"_id", "address", "date", "body", "type", "status"};

            // Get Content Resolver object, which will deal with Content Provider
            ContentResolver cr = getContentResolver();

            // Runs on the background thread. The cursor is returned open, and onPostExecute either
            // hands it to the adapter or closes it.
            finalCursor = cr.query(inboxURI, reqCols, selection, selectionArgs, null, null);

            return finalCursor;
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);

            // Runs on the UI thread. An empty cursor is closed, not given to the adapter; only
            // the no-message text is shown.
            if (cursor.moveToFirst()) {

                // changeCursor closes any cursor the adapter held before, so repeated runs don't
                // leave open cursors behind.
                historyCursorAdapter.changeCursor(cursor);

                TextView textView = (TextView) findViewById(R.id.noMessageText);
                // Hides the no-message text once at least one row exists.
                textView.setVisibility(View.INVISIBLE);

            } else {
                cursor.close();
                TextView textView = (TextView) findViewById(R.id.noMessageText);
                // Shows the no-message text while the list keeps whatever it showed before, which
                // is empty on the first run.
                textView.setVisibility(View.VISIBLE);
            }

        }
    }

}
