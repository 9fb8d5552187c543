/*
 * Keeps LiveMainActivity's tab styling and ViewPager in step with tab selection by writing into
 * the activity's shared fields initialPosition and tabHolder. A newly selected tab is restyled as
 * selected, the pager moves to its index and, at index 1, an access-point event is uploaded. A tab
 * that loses selection is restyled as unselected.
 */
package com.za.youth.ui.live_video.business.live_main;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.widget.tab_indicator.TabLayout;

class LiveMainTabListener implements TabLayout.OnTabSelectedListener {
    final LiveMainActivity activity;

    LiveMainTabListener(LiveMainActivity liveMainActivity) {
        activity = liveMainActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position is stored before the custom-view check, so a tab without a custom view
        // still updates initialPosition but neither restyles the tab nor moves the pager.
        activity.initialPosition = tab.getPosition();
        if (tab.getCustomView() == null) return;
        activity.tabHolder = new LiveMainActivity.TabHolder(tab.getCustomView());
        activity.updateTabStyle(activity.tabHolder, true);
        activity.viewPager.setCurrentItem(activity.initialPosition);
        if (activity.initialPosition == 1) {
            //上报语音直播Tab点击
            AccessPointEvent.newInstance()
                    .setResourceKey("SFLiveList")
                    .setAccessPoint(7)
                    .setAccessPointDesc("语音直播Tab点击")
                    .upload();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) return;
        // The shared tabHolder is overwritten here too, so after a tab switch it holds whichever
        // callback ran last.
        activity.tabHolder = new LiveMainActivity.TabHolder(tab.getCustomView());
        activity.updateTabStyle(activity.tabHolder, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
}
