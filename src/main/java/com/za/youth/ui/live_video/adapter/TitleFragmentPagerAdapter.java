/*
 * Backs a pager with a list of fragments and a parallel list of tab titles, both indexed by page
 * position.
 */
package com.za.youth.ui.live_video.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();

    public TitleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Pages given here get no titles, so titles.get in getPageTitle throws for their positions.
     */
    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Adds to both lists together so each title stays at its fragment's index; it does not notify
     * the pager.
     */
    public void addPage(Fragment fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);
    }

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


}
