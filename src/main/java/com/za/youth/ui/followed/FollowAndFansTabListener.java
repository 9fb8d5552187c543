/*
 * Keeps the tab strip and the view pager in step. Selecting a tab styles its custom view as
 * selected and moves the pager to that tab's position, and unselecting a tab styles the old tab as
 * unselected.
 */
package com.za.youth.ui.followed;

import com.google.android.material.tabs.TabLayout;

class FollowAndFansTabListener implements TabLayout.OnTabSelectedListener {
    final FollowAndFansActivity activity;

    FollowAndFansTabListener(FollowAndFansActivity followAndFansActivity) {
        this.activity = followAndFansActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        activity.selectedTab = new FollowAndFansActivity.TabViewHolder(tab.getCustomView());
        activity.selectTab(activity.selectedTab);
        activity.viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // This also writes selectedTab, so the field holds whichever tab was handled last, not
        // always the selected one.
        activity.selectedTab = new FollowAndFansActivity.TabViewHolder(tab.getCustomView());
        activity.unselectTab(activity.selectedTab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
