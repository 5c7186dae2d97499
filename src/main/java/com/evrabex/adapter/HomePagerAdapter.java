package com.evrabex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evrabex.fragment.FragmentActionable;
import com.evrabex.fragment.FragmentInsight;
import com.evrabex.fragment.FragmentMyPortfolia;
import com.evrabex.fragment.FragmentMySip;
import com.evrabex.fragment.FragmentOfaRecommendation;
import com.evrabex.fragment.FragmentOnlineTxnClient;
import com.evrabex.fragment.FragmentTransact;

/**
 * The type Home pager adapter.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    /**
     * The number of titles fixes which layout getItem uses: exactly two titles, or any other
     * count. The engagement pages follow them.
     */
    private String[] tabTitles;

    private FragmentTransact fragmentTransact;
    private FragmentMyPortfolia fragmentMyPortfolia;
    private FragmentMySip fragmentMySip;
    private FragmentOnlineTxnClient fragmentTxnClient;
    private FragmentInsight fragmentInsight;
    /** Pages that follow the titles given, in either layout: the knowledge box and recommendations. */
    private static final String[] ENGAGEMENT_TITLES = {"KNOWLEDGE BOX", "RECOMMENDATIONS"};


    /**
     * Instantiates a new Home pager adapter.
     *
     * @param fm        the fm
     * @param context   the context
     * @param tabTitles the tab titles
     */
    public HomePagerAdapter(FragmentManager fm, Context context, String[] tabTitles) {
        super(fm);
        this.tabTitles = tabTitles;
    }


    /**
     * Gets fragment my portfolia.
     *
     * @return the fragment my portfolia
     */
    public FragmentMyPortfolia getFragmentMyPortfolia() {
        // Null until getItem has built the portfolio page. Each build replaces it, so it holds the
        // last instance the pager asked for.
        return fragmentMyPortfolia;
    }

    @Override
    public int getCount() {
        return tabTitles.length + ENGAGEMENT_TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {

        System.out.println("inside the Fragment getItem method");
        if (position >= tabTitles.length) {
            if (position == tabTitles.length) {
                fragmentInsight = FragmentInsight.newInstance();
                return fragmentInsight;
            }
            return FragmentOfaRecommendation.newInstance();
        }
        Fragment fragmentReturn = null;
        // With two titles the pages are portfolio then SIP. Otherwise they are transact,
        // portfolio, online transactions, SIP, act now and later. Positions past 4 return null.
        switch (position) {
            case 0:
                if (tabTitles.length == 2) {
                    // FragmentPagerAdapter calls getItem only when it holds no fragment for the
                    // position, so this field is refreshed whenever that page is recreated.
                    fragmentMyPortfolia = FragmentMyPortfolia.newInstance();
                    System.out.println("inside the Fragment getItem method 2");
                    fragmentReturn = fragmentMyPortfolia;
                } else

                {
                    fragmentTransact = FragmentTransact.newInstance();
                    System.out.println("inside the Fragment getItem method 1");
                    fragmentReturn = fragmentTransact;
                }
                break;
            case 1:
                if (tabTitles.length == 2) {
                    fragmentMySip = FragmentMySip.newInstance();
                    System.out.println("inside the Fragment getItem method 3");
                    fragmentReturn = fragmentMySip;
                } else {
                    fragmentMyPortfolia = FragmentMyPortfolia.newInstance();
                    System.out.println("inside the Fragment getItem method 2");
                    fragmentReturn = fragmentMyPortfolia;
                }

                break;
            case 2:
                fragmentTxnClient = FragmentOnlineTxnClient.newInstance();
                System.out.println("inside the Fragment getItem method 3");
                fragmentReturn = fragmentTxnClient;
                break;
            case 3:
                fragmentMySip = FragmentMySip.newInstance();
                System.out.println("inside the Fragment getItem method 3");
                fragmentReturn = fragmentMySip;
                break;
            case 4:
                fragmentReturn = FragmentActionable.newInstance();
                break;
        }
        return fragmentReturn;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < tabTitles.length ? tabTitles[position] : ENGAGEMENT_TITLES[position - tabTitles.length];
    }
}
