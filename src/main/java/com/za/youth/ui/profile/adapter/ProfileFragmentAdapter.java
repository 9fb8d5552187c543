/*
 * Pages over a caller-supplied fragment list, one page per fragment in list order, and gives the
 * first two pages fixed titles.
 */
package com.za.youth.ui.profile.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 个人主页adapter
 */
public class ProfileFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ProfileFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count is read from the caller's list on each call, so the list must not be
        // null.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 and 1 get fixed titles, and later positions fall back to
        // FragmentPagerAdapter's default title.
        if (position == 0) {
            return "战绩";
        } else if (position == 1) {
            return "资料";
        }
        return super.getPageTitle(position);
    }
}
