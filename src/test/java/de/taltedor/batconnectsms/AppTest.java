package de.taltedor.batconnectsms;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * What every screen test needs: the phone's SMS store (stand-in), a fresh device database, and
 * the steps a user takes on the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void phone() {
        Robolectric.setupContentProvider(SmsStoreProvider.class, "sms");
        // RemoteActivity's history query then runs at once; its result still goes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    @After
    public void closeDatabase() {
        DatabaseAdapter.getInstance(RuntimeEnvironment.getApplication()).openConnection().closeConnection();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Saves a device through AddActivity, as a user does. */
    static AddActivity addDevice(String name, String telNumber, int type) {
        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.editTextEditName)).setText(name);
        ((EditText) add.findViewById(R.id.editTextEditTelNumber)).setText(telNumber);
        ((Spinner) add.findViewById(R.id.editSpinner)).setSelection(type);
        add.findViewById(R.id.buttonSave).performClick();
        idle();
        return add;
    }

    /** RemoteActivity with the extras MainActivity gives it. */
    static RemoteActivity remote(String device, String telNumber) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteActivity.class)
                .putExtra("name", "Box").putExtra("telNumber", telNumber).putExtra("device", device);
        RemoteActivity remote = Robolectric.buildActivity(RemoteActivity.class, intent).setup().get();
        idle();
        return remote;
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }
}
