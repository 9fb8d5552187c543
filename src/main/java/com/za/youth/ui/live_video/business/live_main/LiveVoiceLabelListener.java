/*
 * Applies a picked label to the voice fragment: stores the tag and refreshes the voice list from
 * the top.
 */
package com.za.youth.ui.live_video.business.live_main;

import com.za.youth.ui.live_video.business.live_main.adapter.MainLabelAdapter;

class LiveVoiceLabelListener implements MainLabelAdapter.OnLabelSelectedListener {
    final LiveVoiceFragment fragment;

    LiveVoiceLabelListener(LiveVoiceFragment liveVoiceFragment) {
        fragment = liveVoiceFragment;
    }

    @Override
    public void onLabelSelected(int i, String str) {
        // Refresh and scroll run only when selectItem returns true; otherwise the current filter
        // tag stays unchanged.
        if (fragment.labelAdapter.selectItem(i)) {
            fragment.filterTag = str;
            fragment.labelAdapter.selectItem(i);
            fragment.voiceList.setRefreshEnable(true);
            fragment.voiceList.refresh();
            // The scroll to position 0 follows the refresh call, so the new results start at the
            // top.
            fragment.voiceList.getRecyclerView().scrollToPosition(0);

        }
    }
}
