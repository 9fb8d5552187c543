/*
 * Supplies the two pages of the follow/fans pager: a FollowFragment at position 0 and a
 * FansFragment at position 1, both created once in the constructor and returned by index. Page
 * titles are looked up by the same index in the caller's list, so that list needs at least two
 * entries in the same order.
 */
package com.za.youth.ui.followed.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.za.youth.ui.followed.FansFragment;
import com.za.youth.ui.followed.FollowFragment;

import java.util.ArrayList;

public class FollowAndFansViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Returns null instead of an empty list. With the two fragments the constructor adds, it
     * returns the list itself.
     */
    public ArrayList<Fragment> getFragments() {
        if (fragments != null && fragments.size() > 0) {
            return fragments;
        }
        return null;
    }

    public FollowAndFansViewPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
        fragments = new ArrayList<>();
        fragments.add(FollowFragment.newInstance());
        fragments.add(FansFragment.newInstance());
    }
}
