/*
 * Supplies a two-page ViewPager: page 0 is a ChartFragment built from the currentValue string, and
 * page 1 is a ClientListFragment, titled DONUT VIEW and LIST VIEW. getItem runs only when the
 * FragmentPagerAdapter needs to create a page, and each call replaces the stored chartFragment or
 * listFragment reference.
 */
package com.evrabex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evrabex.fragment.ChartFragment;
import com.evrabex.fragment.ClientListFragment;

/**
 * Adapter for the viewpager to switch chart and list view
 */
public class ChartListPagerAdapter extends FragmentPagerAdapter {
    String currentValue;
    ClientListFragment listFragment;
    ChartFragment chartFragment;
    public ChartListPagerAdapter(FragmentManager fm, String currentValue) {
        super(fm);
        this.currentValue=currentValue;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch(position){
            case 0:
                chartFragment = ChartFragment.newInstance(currentValue);
                fragment =  chartFragment;
                break;
            case 1:
                listFragment = new ClientListFragment();
                fragment = listFragment;
                break;
        }

        return  fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = null;

        switch (position){
            case 0:
                title = "DONUT VIEW";
                break;
            case 1:
                title = "LIST VIEW";
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        // Must match the two cases in getItem and getPageTitle; any other position returns null
        // from both.
        return 2;
    }
}
