/*
 * Gives a broadcast receiver with a helper that formats the current time as readable text. It also
 * declares a SharedPreferences field and has an empty onReceive.
 */
package de.taltedor.batconnectsms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SMSLog extends BroadcastReceiver {
  private SharedPreferences preferences;

  /**
   * Formats the current time with the pattern "MMM dd yyyy HH:mm" and the default locale. The
   * month abbreviation follows the device language, and the hour uses the 24-hour clock.
   */
  public String getreadabledate () {
    Long tsLong = System.currentTimeMillis();
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.getDefault());
    String dateString = sdf.format(new Date(tsLong));
    return dateString;
  }

  @Override
  public void onReceive(Context context, Intent intent) {

  }
}
