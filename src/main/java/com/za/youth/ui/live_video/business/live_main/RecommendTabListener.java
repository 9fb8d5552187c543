/*
 * Keeps RecommendMainFragment's tab styling, pager page and stored position in step with TabLayout
 * selection, and logs an access-point-7 event when tab 1 is chosen. Selection and unselection both
 * rebuild the fragment's shared tabViewHolder around the tab's custom view before styling it.
 */
package com.za.youth.ui.live_video.business.live_main;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.widget.tab_indicator.TabLayout;

class RecommendTabListener implements TabLayout.OnTabSelectedListener {
    final RecommendMainFragment fragment;

    RecommendTabListener(RecommendMainFragment recommendMainFragment) {
        fragment = recommendMainFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position is stored before the custom-view check, so a tab without a custom view
        // still updates position but does not restyle, move the pager or log.
        fragment.position = tab.getPosition();
        if (tab.getCustomView() == null) {
            return;
        }
        // tabViewHolder is replaced on every call, so after unselection it points at the old tab
        // until the next selection.
        fragment.tabViewHolder = new RecommendMainFragment.TabViewHolder(tab.getCustomView());
        fragment.styleTab(fragment.tabViewHolder, true);
        // The pager is moved to match the tab, which keeps tab and page index the same.
        fragment.viewPager.setCurrentItem(fragment.position);
        // Selecting tab 1 logs the voice live tab click with accessPoint 7.
        if (fragment.position == 1) {
            AccessPointEvent accessPointUploadEvent = AccessPointEvent.create();
            accessPointUploadEvent.setResourceKey("SFLiveList");
            accessPointUploadEvent.setAccessPoint(7);
            accessPointUploadEvent.setAccessPointDesc("语音直播Tab点击");
            accessPointUploadEvent.report();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Tabs without a custom view are not restyled when they lose selection.
        if (tab.getCustomView() == null) {
            return;
        }
        fragment.tabViewHolder = new RecommendMainFragment.TabViewHolder(tab.getCustomView());
        fragment.styleTab(fragment.tabViewHolder, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
