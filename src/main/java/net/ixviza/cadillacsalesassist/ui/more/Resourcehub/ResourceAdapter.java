/*
 * Serves a pager's pages from a fragment list and a title array matched by index. The page count
 * follows the fragment list alone, so the title array needs at least as many entries as there are
 * fragments.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the resource hub: one fragment per section, titled by the section names.
 */
public class ResourceAdapter extends FragmentPagerAdapter {
    private ArrayList<? extends Fragment> mFragments;
    private String[] mTitles;

    public ResourceAdapter(ArrayList<? extends Fragment> fragments, String[] titles, FragmentManager fm) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself rather than building a new fragment.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
