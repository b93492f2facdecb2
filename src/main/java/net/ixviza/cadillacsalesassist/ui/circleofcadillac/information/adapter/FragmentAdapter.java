/*
 * Supplies the pages of a ViewPager from a fragment list passed in by the caller, and labels them
 * with fixed titles by position. The list is held rather than copied, so its size and order decide
 * the pages.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 资讯页的三个标签页：推荐、凯迪动态、行业资讯（顺序同 NewsFragment 加入的顺序）
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"推荐", "凯迪动态", "行业资讯"};

    private ArrayList<Fragment> mFragmentList;

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the third get a null title instead of an out-of-range error.
        return position < TITLES.length ? TITLES[position] : null;
    }
}
