/*
 * Supplies the two tabs of a ViewPager, with the act-now page at position 0 and the act-later page
 * at position 1, along with their titles. It keeps a reference to the current fragment for each
 * page so callers can reach them through the two getters. Those references are set both when
 * getItem creates a fragment and when instantiateItem returns one. mNumOfTabs and tabTitles must
 * stay the same length, since getPageTitle indexes the array by position.
 */
package com.evrabex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evrabex.fragment.FragmentActLater;
import com.evrabex.fragment.FragmentActNow;

public class ActionableTabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Latest fragment seen for each page; each is null until the pager first builds that page.
     */
    FragmentActNow fragmentActNow;
    FragmentActLater fragmentActLater;

    Context context;

    int mNumOfTabs = 2;
    private String tabTitles[] = new String[]{"ACT NOW","ACT LATER"};
    public ActionableTabPagerAdapter(FragmentManager fm,Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Returns the fragment last instantiated for that page, or null before that page exists.
     */
    public FragmentActNow getFragmentActNow()
    {
        System.out.println(">>>>>>>>>>>>>>ADP.actionable Table<<<<<<<<<<<<<<<<<<<");
        return  fragmentActNow;
    }

    public  FragmentActLater getFragmentActLater()
    {
        return  fragmentActLater;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position)
    {
        // Any position other than 0 or 1 returns null; getCount limits the pager to those two
        // positions.
        Fragment myFragment = null;
        switch (position)
        {
            case 0:
                fragmentActNow = FragmentActNow.newInstance();
                myFragment = fragmentActNow;
                break;
            case 1:
                fragmentActLater = FragmentActLater.newInstance();
                myFragment = fragmentActLater;
                break;

            default:
                break;
        }

        return myFragment;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass can hand back a fragment restored from saved state without calling
        // getItem, so the references are refreshed here to point at the fragment actually shown.
        Object item = super.instantiateItem(container, position);
        if (item instanceof FragmentActNow) {
            fragmentActNow = (FragmentActNow) item;
        } else if (item instanceof FragmentActLater) {
            fragmentActLater = (FragmentActLater) item;
        }
        return item;
    }
    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
