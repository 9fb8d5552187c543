/*
 * Reacts to a label chip being picked by storing its filter key and refreshing the video list from
 * the top.
 */
package com.za.youth.ui.live_video.business.live_main;

import com.za.youth.ui.live_video.business.live_main.adapter.MainLabelAdapter;

class LiveVideoLabelListener implements MainLabelAdapter.OnLabelSelectedListener {
    final LiveVideoFragment fragment;

    LiveVideoLabelListener(LiveVideoFragment liveVideoFragment) {
        fragment = liveVideoFragment;
    }

    @Override
    public void onLabelSelected(int i, String str) {
        // Work is done only when selectItem returns true, so a pick it rejects causes no reload.
        if (fragment.labelAdapter.selectItem(i)) {
            fragment.filterKey = str;
            fragment.labelAdapter.selectItem(i);
            fragment.dragRecyclerView.setRefreshEnable(true);
            fragment.dragRecyclerView.refresh();
            // Scrolls to position 0 after the refresh starts, so the filtered results show from
            // the top.
            fragment.dragRecyclerView.getRecyclerView().scrollToPosition(0);
        }
    }
}
