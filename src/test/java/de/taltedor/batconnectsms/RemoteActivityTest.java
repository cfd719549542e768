/*
 * Each test opens RemoteActivity for one device type, walks the dialogs a user sees and checks the
 * exact SMS text that ShadowSmsManager last recorded. Commands that take input need two ok()
 * calls: one for the input dialog and one for the send confirmation. A refused input shows a
 * warning dialog instead. lastSms() is cleared before each test by AppTest, so it stays null while
 * nothing has been sent.
 */
package de.taltedor.batconnectsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RemoteActivityTest extends AppTest {

    /**
     * Every assertSent checks this as the destination.
     */
    static final String NUMBER = "0301234567";

    /** Selects a tab by the tab strip. */
    static void tab(RemoteActivity remote, int position) {
        ((TabLayout) remote.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Idling lets the tab switch finish before the new tab's buttons are looked up.
        idle();
    }

    static void tap(RemoteActivity remote, int button) {
        remote.findViewById(button).performClick();
        idle();
    }

    /**
     * Fills a field of the latest dialog, which is the one just opened.
     */
    static void type(int field, String text) {
        ((EditText) dialog().findViewById(field)).setText(text);
    }

    static void assertSent(String text) {
        assertEquals(NUMBER, lastSms().getDestinationAddress());
        assertEquals(text, lastSms().getText());
    }

    @Test
    public void batmodeSendsAPeriodAndASecurityNumber() {
        RemoteActivity remote = remote("BATmode S/2S/3S", NUMBER);
        tap(remote, R.id.ButtonPlayEins);
        AlertDialog period = dialog();
        period.findViewById(R.id.buttonFrom).performClick();
        idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only the start is picked (21:05); the end keeps its shown default, 06:00.
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The period dialog's OK leads to the send confirmation, which ok() accepts.
        period.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ok();
        assertSent("Start Monitoring: 21:05-06:00!");

        tab(remote, 4);
        tap(remote, R.id.ButtonListPlus);
        // The number is typed without a plus and is sent as "+4930123".
        type(R.id.editPhoneNumber, "4930123");
        ok();
        ok();
        assertSent("Add Security Number: +4930123!");
    }

    @Test
    public void batmodePlusSendsTheStatusMailAddress() {
        RemoteActivity remote = remote("BATmode S+/2S+/3S+", NUMBER);
        tab(remote, 1);
        tap(remote, R.id.ButtonStatusMailTo);
        // The "@" of the address is sent as "(at)".
        type(R.id.editTextMail, "a@b.de");
        ok();
        ok();
        assertSent("Send Mail to a(at)b.de!");
    }

    @Test
    public void iSocketAsksForCreditAndSendsThePickedPowerState() {
        RemoteActivity remote = remote("iSocket", NUMBER);
        tab(remote, 1);
        tap(remote, R.id.ButtonGetCredit);
        ok();
        assertSent("SALDO");

        tab(remote, 2);
        tap(remote, R.id.ButtonSetPowerSate);
        ((Spinner) dialog().findViewById(R.id.spinner)).setSelection(2);
        ok();
        ok();
        assertSent("POWERSTATE=OFF");
    }

    @Test
    public void drh301SendsThePasswordAndCallOn() {
        RemoteActivity remote = remote("DRH-301 v3/v4 Master", NUMBER);
        tab(remote, 1);
        tap(remote, R.id.ButtonReset);
        // The password sits between "#08#" and the closing "#".
        type(R.id.editPassword, "1234");
        ok();
        ok();
        assertSent("#08#1234#");

        tab(remote, 2);
        tap(remote, R.id.ButtonCallOn);
        ok();
        assertSent("#09#1#");
    }

    @Test
    public void tooLargeOrEmptySunOffsetOrRestartTimeWarnsAndSendsNothing() {
        for (String device : new String[]{"BATmode S/2S/3S", "BATmode S+/2S+/3S+"}) {
            RemoteActivity batmode = remote(device, NUMBER);
            // 361 minutes and an empty field must both be refused for BATmode S and for BATmode
            // S+.
            for (String minutes : new String[]{"361", ""}) {
                tap(batmode, R.id.ButtonPlaySun);
                type(R.id.editTextSunTo, minutes);
                ok();
                // The warning replaces the send confirmation; ok() only closes it.
                assertEquals(batmode.getString(R.string.warningMessage), shadowOf(dialog()).getMessage());
                ok();
            }
        }

        RemoteActivity iSocket = remote("iSocket", NUMBER);
        tab(iSocket, 2);
        // For the iSocket restart time, 601 and an empty field must be refused.
        for (String time : new String[]{"601", ""}) {
            tap(iSocket, R.id.ButtonSetRestartTime);
            type(R.id.editTextRestart, time);
            ok();
            assertEquals(iSocket.getString(R.string.warningMessage), shadowOf(dialog()).getMessage());
            ok();
        }
        // None of the refused inputs sent an SMS.
        assertNull(lastSms());
    }

    @Test
    public void calibrationLeavesTheDefaultCableOut() {
        RemoteActivity remote = remote("BATmode S+/2S+/3S+", NUMBER);
        tap(remote, R.id.ButtonSetCalibration);
        ok();
        ok();
        // With the dialog's defaults the text has five values and no cable part.
        assertSent("Set calibration 1/1/-20.0/90.0/37.0!");

        tap(remote, R.id.ButtonSetCalibration);
        ((Spinner) dialog().findViewById(R.id.spinnerChannel)).setSelection(3);
        ((Spinner) dialog().findViewById(R.id.spinnerIntegrated)).setSelection(0);
        type(R.id.editTextCableLength, "5");
        ok();
        ok();
        // Channel position 3 is sent as 4 and integrated position 0 as 0. A cable length of 5 adds
        // "/5/0", and the fourth value becomes 96.0 with these choices.
        assertSent("Set calibration 4/0/-20.0/96.0/37.0/5/0!");
    }

    @Test
    public void sentAndDeliveryReportsShowOneToastEach() throws Exception {
        RemoteActivity remote = remote("iSocket", NUMBER);
        for (int send = 0; send < 2; send++) {
            tap(remote, R.id.ButtonPowerOn);
            ok();
        }
        assertSent("ON");
        // After two sends only two receivers are registered, so repeated sends do not add more.
        assertEquals(2, shadowOf(remote.getApplication()).getRegisteredReceivers().size());

        // A sent report with RESULT_OK gives exactly one toast, the command-sent text.
        lastSms().getSentIntent().send(remote, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(remote.getString(R.string.commandSendString), ShadowToast.getTextOfLatestToast());
        // A delivery report with RESULT_CANCELED shows the not-delivered text.
        lastSms().getDeliveryIntent().send(remote, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(remote.getString(R.string.commandNotDelivered), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpShowsTheCommandsOfEachDeviceType() {
        // Each help text must contain a command of its device type, quoted.
        String[][] devices = {{"BATmode S/2S/3S", "\"Start Monitoring!\""}, {"BATmode S+/2S+/3S+", "\"Send Battery Info!\""},
                {"iSocket", "\"POWERSTATE=OFF\""}, {"DRH-301 v3/v4 Master", "\"#27#\""}};
        for (String[] device : devices) {
            RemoteActivity remote = remote(device[0], NUMBER);
            shadowOf(remote).clickMenuItem(R.id.action_help);
            Intent help = shadowOf(remote).getNextStartedActivity();
            // The help intent is resolved through the package manager, which checks that it leads
            // to HelpActivity.
            assertEquals(HelpActivity.class.getName(),
                    remote.getPackageManager().resolveActivity(help, 0).activityInfo.name);

            HelpActivity screen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
            String text = ((TextView) screen.findViewById(R.id.helpText)).getText().toString();
            // The message names the device and shows the text when the check fails.
            assertTrue(device[0] + ": " + text, text.contains(device[1]));
        }
    }
}
