/*
 * Supplies the pages of a tabbed pager: each of the first four positions gets a new tab fragment
 * carrying the phone number as its "telNumber" argument. The constructor stores the page count and
 * the number, getCount reports that count, and getItem builds a fresh fragment whenever the pager
 * asks for a page.
 */
package de.taltedor.batconnectsms;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ISocketPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page count reported to the pager. Only positions 0 to 3 produce a fragment, so a count above
     * 4 would make getItem return null for the extra pages.
     */
    int mNumOfTabs;
    String mTelNumber;

    public ISocketPagerAdapter(FragmentManager fm, int NumOfTabs, String telNumber) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        mTelNumber = telNumber;
    }

    @Override
    public Fragment getItem(int position) {

        // Each page gets its own Bundle, because the fragments read the number from their
        // arguments rather than from this adapter.
        switch (position) {
            case 0:
                ISocketTab1Fragment tab1 = new ISocketTab1Fragment();
                Bundle args = new Bundle();
                args.putString("telNumber", mTelNumber);
                tab1.setArguments(args);
                return tab1;
            case 1:
                ISocketTab2Fragment tab2 = new ISocketTab2Fragment();
                Bundle args2 = new Bundle();
                args2.putString("telNumber", mTelNumber);
                tab2.setArguments(args2);
                return tab2;
            case 2:
                ISocketTab3Fragment tab3 = new ISocketTab3Fragment();
                Bundle args3 = new Bundle();
                args3.putString("telNumber", mTelNumber);
                tab3.setArguments(args3);
                return tab3;
            case 3:
                ISocketTab4Fragment tab4 = new ISocketTab4Fragment();
                Bundle args4 = new Bundle();
                args4.putString("telNumber", mTelNumber);
                tab4.setArguments(args4);
                return tab4;
            // Any position outside 0 to 3 yields null.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Returns the count passed to the constructor unchanged.
        return mNumOfTabs;
    }
}
