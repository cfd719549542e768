package de.taltedor.batconnectsms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * Second iSocket tab: asks the socket for its status or its SIM credit, confirmed and sent like
 * the commands of the first tab.
 */
public class ISocketTab2Fragment extends ISocketTab1Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mTelNumber = getArguments().getString("telNumber");
        View rootView = inflater.inflate(R.layout.fragment_isocket_tab2, container, false);
        ((ImageButton) rootView.findViewById(R.id.ButtonStatus)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ButtonGetCredit)).setOnClickListener(this);

        return rootView;
    }

    @Override
    String command(int viewId) {
        switch (viewId) {
            case R.id.ButtonStatus:
                return "STATUS";
            case R.id.ButtonGetCredit:
                // The USSD code it asks with is set by ISocketTab3Fragment's SALDOUMS command.
                return "SALDO";
            default:
                return null;
        }
    }

}
