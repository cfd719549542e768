package de.taltedor.batconnectsms;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Help screen of one device type, chosen by the action RemoteActivity starts it with.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // BATmode S and S+ send the same commands.
        String action = getIntent().getAction();
        int help = R.string.help_batmodes;
        if (action.endsWith("HelpISocketActivity")) help = R.string.help_isocket;
        else if (action.endsWith("HelpGsmoneActivity")) help = R.string.help_gsmone;
        ((TextView) findViewById(R.id.helpText)).setText(help);
    }
}
