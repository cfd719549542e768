/*
 * Supplies the pages of a tabbed pager for one device. Positions 0 to 2 each get a new tab
 * fragment whose arguments carry the telephone number under "telNumber". getCount returns the tab
 * count given to the constructor, and getItem returns null for any position above 2.
 */
package de.taltedor.batconnectsms;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class GsmOnePagerAdapter extends FragmentStatePagerAdapter{

    /**
     * Page count reported by getCount, taken unchanged from the constructor.
     */
    int mNumOfTabs;
    String mTelNumber;

    public GsmOnePagerAdapter(FragmentManager fm, int NumOfTabs, String TelNumber) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.mTelNumber = TelNumber;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        Bundle bundle;
        // A new fragment and argument bundle are built on each call, so no fragment instance is
        // shared between pages.
        switch (position) {
            case 0:
                fragment = new GsmOneTab1Fragment();
                bundle = new Bundle();
                bundle.putString("telNumber", mTelNumber);
                fragment.setArguments(bundle);
                return fragment;
            case 1:
                fragment = new GsmOneTab2Fragment();
                bundle = new Bundle();
                bundle.putString("telNumber", mTelNumber);
                fragment.setArguments(bundle);
                return fragment;
            case 2:
                fragment = new GsmOneTab3Fragment();
                bundle = new Bundle();
                bundle.putString("telNumber", mTelNumber);
                fragment.setArguments(bundle);
                return fragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
