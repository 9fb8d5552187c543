/*
 * Supplies a ViewPager with three fixed pages built once in the constructor: followed, recommend
 * and newest, in that order. Page titles are read from the caller's list by the same index, so
 * that list needs at least three entries in the same order. clearFragments empties the page list,
 * after which getCount is zero and getFragments returns null.
 */
package com.za.youth.ui.moments.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.za.youth.ui.moments.FollowedFragment;
import com.za.youth.ui.moments.NewestFragment;
import com.za.youth.ui.moments.RecommendFragment;

import java.util.ArrayList;

public class MomentMainViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    private FollowedFragment followedFragment;
    private NewestFragment newestFragment;
    private RecommendFragment recommendFragment;

    public MomentMainViewPagerAdapter(FragmentManager fm, ArrayList<String> titles, long topicId, String pageType) {
        super(fm);
        this.titles = titles;
        fragments = new ArrayList<>();
        followedFragment = FollowedFragment.newInstance();
        newestFragment = NewestFragment.newInstance();
        recommendFragment = RecommendFragment.newInstance();
        // The topic id goes to the newest and recommend pages; only the newest page receives
        // pageType.
        newestFragment.setTopicId(topicId);
        recommendFragment.setTopicId(topicId);
        newestFragment.setPageType(pageType);
        fragments.add(followedFragment);
        fragments.add(recommendFragment);
        fragments.add(newestFragment);
    }

    public ArrayList<Fragment> getFragments() {
        // Returns null rather than an empty list, for example after clearFragments.
        if (fragments != null && fragments.size() > 0) {
            return fragments;
        }
        return null;
    }

    public void clearFragments() {
        if (fragments != null){
            fragments.clear();
        }
        followedFragment = null;
        newestFragment = null;
        recommendFragment = null;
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
