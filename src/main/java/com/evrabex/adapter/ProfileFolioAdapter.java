/*
 * Supplies a two-tab pager: a client profile page built with the menu callback from the
 * constructor, and a folio details page. getItem builds a fresh fragment for position 0 or 1 and
 * keeps the latest one in a field; tabTitles gives each page its title by position, so its length
 * must match PAGE_COUNT.
 */
package com.evrabex.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evrabex.callback.ClientProfileMenuInterface;
import com.evrabex.fragment.ClientFolioFragment;
import com.evrabex.fragment.ClientProfileFragment;

public class ProfileFolioAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    ClientFolioFragment clientFoliFragment;
    ClientProfileFragment clientProfileFragment;
    private String tabTitles[] = new String[]{"Profile", "Folio Details"};
    ClientProfileMenuInterface clientProfileMenuInterface;

    public ProfileFolioAdapter(FragmentManager fm, ClientProfileMenuInterface clientProfileMenuInterface) {
        super(fm);
        this.clientProfileMenuInterface = clientProfileMenuInterface;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the page's fragment is not already held by the
        // FragmentManager, so these fields hold whichever instance was created last.
        switch (position) {
            case 0:
                clientProfileFragment = ClientProfileFragment.newInstance(clientProfileMenuInterface);
                return clientProfileFragment;
            case 1:
                clientFoliFragment = ClientFolioFragment.newInstance();
                return clientFoliFragment;
        }
        return null;
    }
}
