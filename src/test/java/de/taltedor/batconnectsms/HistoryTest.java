/*
 * These tests write messages into the SmsStoreProvider table through the content resolver. They
 * then open RemoteActivity for one number and check which messages its history list shows and how
 * each row looks.
 */
package de.taltedor.batconnectsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

public class HistoryTest extends AppTest {

    /** A message in the phone's SMS store. */
    static void sms(String address, String body, int type, int status, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("type", type);
        values.put("status", status);
        values.put("date", date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms"), values);
    }

    static ListView history(RemoteActivity remote) {
        return remote.findViewById(R.id.listViewHistory);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBothSidesOfTheHistoryOfAShortNumber() {
        // The clock the app reads under Robolectric
        long now = ShadowSystem.currentTimeMillis();
        // The sent message is one millisecond newer than the reply. The third message comes from
        // another number and must not be listed.
        sms("0301234567", "Status: on", 1, -1, now - 1);
        sms("0301234567", "STATUS", 2, 0, now);
        sms("0307654321", "from another number", 1, -1, now);

        RemoteActivity remote = remote("iSocket", "0301234567");
        ListView list = history(remote);
        // Only the two messages of the device's number are listed.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.INVISIBLE, remote.findViewById(R.id.noMessageText).getVisibility());

        // Position 0 is the newer sent message, so the list shows the newest first.
        View sent = list.getAdapter().getView(0, null, list);
        assertEquals("STATUS", text(sent, R.id.textviewMessage));
        // A sent row leaves the incoming text empty, and a received row leaves the outgoing text
        // empty.
        assertEquals("", text(sent, R.id.textviewMessageIn));
        ImageView delivered = sent.findViewById(R.id.imageViewDeliver);
        // Status 0 (complete) is shown with the checkcheck image.
        assertEquals(R.drawable.checkcheck, shadowOf(delivered.getDrawable()).getCreatedFromResId());

        View received = list.getAdapter().getView(1, null, list);
        assertEquals("Status: on", text(received, R.id.textviewMessageIn));
        assertEquals("", text(received, R.id.textviewMessage));
        // A message from today shows the today word and the time as HH:MM.
        assertTrue(text(received, R.id.textViewDateIn).matches(remote.getString(R.string.today) + " \\d\\d:\\d\\d"));
    }

    @Test
    public void matchesALongNumberWithoutItsPrefix() {
        sms("030123456789", "Status: on", 1, -1, ShadowSystem.currentTimeMillis());

        // The device is saved with +49, while the phone stored the sender with a leading 0; the
        // two must still match.
        RemoteActivity remote = remote("iSocket", "+4930123456789");
        assertEquals(1, history(remote).getAdapter().getCount());
    }

    @Test
    public void showsNoMessagesWithoutHistory() {
        sms("0307654321", "from another number", 1, -1, ShadowSystem.currentTimeMillis());

        RemoteActivity remote = remote("iSocket", "0301234567");
        assertEquals(0, history(remote).getAdapter().getCount());
        // The no-messages text appears only when the list is empty.
        assertEquals(View.VISIBLE, remote.findViewById(R.id.noMessageText).getVisibility());
    }
}
