package com.za.youth.ui.live_video.business.live_main.old;

import com.za.youth.ui.live_video.business.live_main.adapter.MainLabelAdapter;

/**
 * Applies a label choice to the video fragment.
 */
class LabelSelectListener implements MainLabelAdapter.OnLabelSelectedListener {
    final OldLiveVideoFragment fragment;

    LabelSelectListener(OldLiveVideoFragment liveVideoFragment) {
        this.fragment = liveVideoFragment;
    }

    @Override
    public void onLabelSelected(int i, String str) {
        // Only when selectItem returns true are the tag stored, pull refresh re-enabled, the list
        // reloaded for the new tag and scrolled to the top.
        if (this.fragment.labelAdapter.selectItem(i)) {
            this.fragment.liveTag = str;
            this.fragment.labelAdapter.selectItem(i);
            this.fragment.refreshRecycler.setRefreshEnable(true);;
            this.fragment.refreshRecycler.refresh();
            this.fragment.refreshRecycler.getRecyclerView().scrollToPosition(0);
        }
    }
}
