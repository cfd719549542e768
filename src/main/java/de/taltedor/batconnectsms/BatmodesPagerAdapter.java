/*
 * Supplies the tab pages of a swipeable pager for one device. Each position from 0 to 4 builds a
 * fresh fragment and hands it the phone number under the "telNumber" argument key. Positions 0 and
 * 4 use the Batmodes tab fragments, while 1 to 3 reuse the Plus tab fragments. The page count is
 * whatever the caller passes, so it must not exceed five, because any other position yields null.
 */
package de.taltedor.batconnectsms;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class BatmodesPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String mTelNumber;

    public BatmodesPagerAdapter(FragmentManager fm, int numOfTabs , String telNumber) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.mTelNumber = telNumber;

    }

    /**
     * FragmentStatePagerAdapter may drop pages and call this again to recreate them, so the number
     * goes into the arguments bundle that travels with each new instance rather than into a field.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle args;

        switch (position) {
            case 0:
                BatmodesTab1Fragment tab1 = new BatmodesTab1Fragment();
                args = new Bundle();
                args.putString("telNumber", mTelNumber);
                tab1.setArguments(args);
                return tab1;
            case 1:
                BatmodesPlusTab2Fragment tab2 = new BatmodesPlusTab2Fragment();
                args = new Bundle();
                args.putString("telNumber", mTelNumber);
                tab2.setArguments(args);
                return tab2;
            case 2:
                BatmodesPlusTab3Fragment tab3 = new BatmodesPlusTab3Fragment();
                args = new Bundle();
                args.putString("telNumber", mTelNumber);
                tab3.setArguments(args);
                return tab3;
            case 3:
                BatmodesPlusTab4Fragment tab4 = new BatmodesPlusTab4Fragment();
                args = new Bundle();
                args.putString("telNumber", mTelNumber);
                tab4.setArguments(args);
                return tab4;
            case 4:
                BatmodesTab5Fragment tab5 = new BatmodesTab5Fragment();
                args = new Bundle();
                args.putString("telNumber", mTelNumber);
                tab5.setArguments(args);
                return tab5;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
