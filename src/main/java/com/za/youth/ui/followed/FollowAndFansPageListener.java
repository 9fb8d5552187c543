package com.za.youth.ui.followed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the tabs in step with a swipe of the pager; the tab listener then restyles the titles.
 */
class FollowAndFansPageListener implements ViewPager.OnPageChangeListener {
    final FollowAndFansActivity activity;

    FollowAndFansPageListener(FollowAndFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
