/*
 * Supplies the pager's pages: position 0 gets a blank fragment, position 1 a detail page chosen by
 * the tab-name string, and position 2 investor details. The page count is whatever number the
 * caller passes in, not derived from the switch.
 */
package com.evrabex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evrabex.fragment.InvestorDetailFragment;
import com.evrabex.fragment.SchemeDetailFragment;

public class SchemeInvesterTabAdapter extends FragmentStatePagerAdapter {
    String showTabNameFactsheet;
    int mNumOfTabs;

    public SchemeInvesterTabAdapter(FragmentManager fm, int NoofTabs, String showTabNameFactsheet) {
        super(fm);
        this.mNumOfTabs = NoofTabs;
        this.showTabNameFactsheet = showTabNameFactsheet;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                Fragment fragment = new Fragment();
                return fragment;
            case 1:
                // Compared without case, so "Scheme" or "SCHEME" also pick scheme details;
                // showTabNameFactsheet must be non-null here or this call throws.
                if (showTabNameFactsheet.equalsIgnoreCase("scheme")) {
                    SchemeDetailFragment schemeFragmentTab2 = new SchemeDetailFragment();
                    return schemeFragmentTab2;
                } else if (showTabNameFactsheet.equalsIgnoreCase("investment")) {
                    InvestorDetailFragment investorFactSheetDetail = new InvestorDetailFragment();
                    return investorFactSheetDetail;
                }
                // any other tab name falls back to the scheme details
                return new SchemeDetailFragment();
            case 2:
                InvestorDetailFragment investorDetailFragment = new InvestorDetailFragment();
                return investorDetailFragment;
        }
        // Reached for any position outside 0 to 2, for instance when the count passed in is larger
        // than three.
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
