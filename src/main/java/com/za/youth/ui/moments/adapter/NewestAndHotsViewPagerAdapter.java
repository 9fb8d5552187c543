/*
 * Supplies a ViewPager with a single page: a newest-moments fragment set up with the given topic
 * id and page type, so getCount is one.
 */
package com.za.youth.ui.moments.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.za.youth.ui.moments.NewestFragment;

import java.util.ArrayList;

public class NewestAndHotsViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    private NewestFragment newestFragment;

    public NewestAndHotsViewPagerAdapter(FragmentManager fm, ArrayList<String> titles, long topicId, String pageType) {
        super(fm);
        this.titles = titles;
        fragments = new ArrayList<>();
        newestFragment = NewestFragment.newInstance();
        newestFragment.setTopicId(topicId);
        newestFragment.setPageType(pageType);
        fragments.add(newestFragment);
    }

    public ArrayList<Fragment> getFragments() {
        // Returns null rather than an empty list; with the one page added in the constructor it
        // returns that list.
        if (fragments != null && fragments.size() > 0) {
            return fragments;
        }
        return null;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
