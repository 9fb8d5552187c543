/*
 * Reacts to a label tap on the voice fragment: when the adapter accepts the selection, it stores
 * the tag, enables refresh, reloads the list and scrolls back to the top.
 */
package com.za.youth.ui.live_video.business.live_main.old;

import com.za.youth.ui.live_video.business.live_main.adapter.MainLabelAdapter;

class VoiceLabelSelectListener implements MainLabelAdapter.OnLabelSelectedListener {
    final OldLiveVoiceFragment fragment;

    VoiceLabelSelectListener(OldLiveVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLabelSelected(int pos, String tag) {
        // A false result from selectItem ends here and leaves the tag and the list unchanged.
        if (!fragment.labelAdapter.selectItem(pos)) {
            return;
        }
        fragment.tag = tag;
        fragment.labelAdapter.selectItem(pos);
        fragment.dragRecyclerView.setRefreshEnable(true);
        fragment.dragRecyclerView.refresh();
        fragment.dragRecyclerView.getRecyclerView().scrollToPosition(0);
    }
}
